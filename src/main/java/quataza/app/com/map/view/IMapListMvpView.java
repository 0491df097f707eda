/*
 * Screen callbacks fed by `MapListPresenter`, one for each reply type: map points, a station
 * summary and station search results.
 */
package quataza.app.com.map.view;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;

/**
 * 地图与站点搜索的回调
 */
public interface IMapListMvpView extends IBaseMvpView {
    void addData(MapFeed feed);

    void addSiteInfoData(Feed<SiteInfoBean> feed);

    void addStationData(StationFeed feed);
}
