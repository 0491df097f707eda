/*
 * Response wrapper carrying the list of DianliuBean connector rows in data.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 充电桩接口列表应答
 */
public class DianliuFeed extends BaseFeed {
    private List<DianliuBean> data;

    public List<DianliuBean> getData() {
        return data;
    }
}
