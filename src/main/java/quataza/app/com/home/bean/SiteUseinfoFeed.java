/*
 * Response wrapper carrying the list of SiteUseinfoBean hourly rows in data.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

/**
 * 站点使用情况应答
 */
public class SiteUseinfoFeed extends BaseFeed {
    private List<SiteUseinfoBean> data;

    public List<SiteUseinfoBean> getData() {
        return data;
    }
}
