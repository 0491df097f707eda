/*
 * Callbacks the presenter uses to hand a site list reply or a city list reply to the screen.
 */
package quataza.app.com.home.view;

import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.common.bean.CityFeed;
import quataza.app.com.home.bean.SiteListFeed;

/**
 * 站点列表与站点详情的回调
 */
public interface ISiteListMvpView extends IBaseMvpView {
    void addData(SiteListFeed feed);

    void addCityData(CityFeed feed);
}
