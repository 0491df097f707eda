/*
 * Presenter for the map screen, with three requests that share one `IMapService` created when the
 * presenter is built. Each method turns a path into a full address with `RetrofitClient.url` and
 * passes the params unchanged to the service. It then hands the resulting observable to `request`.
 * The success action forwards the reply untouched to the matching `IMapListMvpView` callback:
 * `addData`, `addSiteInfoData` or `addStationData`.
 */
package quataza.app.com.map.presenter;

import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.interfaces.IMapService;
import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;
import quataza.app.com.map.view.IMapListMvpView;

/**
 * 地图上的站点、站点概要和站点搜索
 */
public class MapListPresenter extends BaseMvpPresenter<IMapListMvpView> {
    private IMapService mapService = RetrofitClient.create(IMapService.class);

    /**
     * 地图范围内的站点或聚合点
     */
    public void getList(String path, HashMap<String, String> params) {
        request(mapService.getList(RetrofitClient.url(path), params), new Action1<MapFeed>() {
            @Override
            public void call(MapFeed feed) {
                getMvpView().addData(feed);
            }
        });
    }

    /**
     * 站点概要
     */
    public void getSiteInfo(String path, HashMap<String, String> params) {
        request(mapService.getSiteInfo(RetrofitClient.url(path), params), new Action1<Feed<SiteInfoBean>>() {
            @Override
            public void call(Feed<SiteInfoBean> feed) {
                getMvpView().addSiteInfoData(feed);
            }
        });
    }

    /**
     * 按名称搜索站点
     */
    public void getStationList(String path, HashMap<String, String> params) {
        request(mapService.getStationList(RetrofitClient.url(path), params), new Action1<StationFeed>() {
            @Override
            public void call(StationFeed feed) {
                getMvpView().addStationData(feed);
            }
        });
    }
}
