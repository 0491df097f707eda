/*
 * Response for the station list; SearchSiteActivity.addData treats a null data list as an empty
 * page.
 */
package quataza.app.com.home.bean;

import business.com.lib_base.base.BaseFeed;

import java.util.List;

import quataza.app.com.map.bean.SiteInfoBean;

/**
 * 站点列表应答
 */
public class SiteListFeed extends BaseFeed {
    private List<SiteInfoBean> data;

    public List<SiteInfoBean> getData() {
        return data;
    }
}
