/*
 * Reply to the station search, carrying the matched stations under `data`.
 */
package quataza.app.com.map.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 站点搜索应答
 */
public class StationFeed extends BaseFeed {
    private List<StationInfoBean> data;

    public List<StationInfoBean> getData() {
        return data;
    }
}
