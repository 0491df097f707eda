/*
 * Reply to the map list request: the points to draw, under `data`.
 */
package quataza.app.com.map.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 地图站点应答
 */
public class MapFeed extends BaseFeed {
    private List<MapInfoBean> data;

    public List<MapInfoBean> getData() {
        return data;
    }
}
