/*
 * Sends every station-related request through one Retrofit service and forwards each parsed
 * response to the attached view. getList alone calls addData; every other method passes its
 * response to succeed, so a view that uses several of them has to tell the responses apart itself.
 * Each method takes a path resolved by RetrofitClient.url and a parameter map the caller has
 * already prepared. No failure handling is added here beyond what the inherited request helper
 * does.
 */
package quataza.app.com.home.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.home.bean.CommentListFeed;
import quataza.app.com.home.bean.DianjiaFeed;
import quataza.app.com.home.bean.DianliuFeed;
import quataza.app.com.home.bean.FeiyongInfoBean;
import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteDetailBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoFeed;
import quataza.app.com.home.view.ISiteListMvpView;
import quataza.app.com.interfaces.ISiteService;

/**
 * 站点列表、详情、收藏，以及详情页的费用、使用情况和服务信息
 */
public class SiteListPresenter extends BaseMvpPresenter<ISiteListMvpView> {
    /**
     * Created once per presenter instance and shared by every method below.
     */
    private ISiteService siteService = RetrofitClient.create(ISiteService.class);

    /**
     * 站点列表（分页、筛选）
     */
    public void getList(String path, HashMap<String, String> params) {
        // The list goes to addData rather than succeed, so a list screen can leave succeed empty,
        // as SearchSiteActivity does.
        request(siteService.getList(RetrofitClient.url(path), params), new Action1<SiteListFeed>() {
            @Override
            public void call(SiteListFeed feed) {
                getMvpView().addData(feed);
            }
        });
    }

    /**
     * 站点详情
     */
    public void getSiteDetailInfo(String path, HashMap<String, String> params) {
        // Feed<SiteDetailBean>, Feed<FeiyongInfoBean> and Feed<ServiceInfoBean> all reach succeed
        // as plain Feed. Generics are erased at run time, so instanceof cannot separate them, and
        // the view has to go by the request it sent or by the payload.
        request(siteService.getSiteDetailInfo(RetrofitClient.url(path), params),
                new Action1<Feed<SiteDetailBean>>() {
                    @Override
                    public void call(Feed<SiteDetailBean> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 直流或交流桩的接口列表
     */
    public void getEquipmentsList(String path, HashMap<String, String> params) {
        // The same DianliuFeed comes back whichever charger kind the params ask for, and
        // DianliuBean has no kind field, so the caller must remember which kind it requested.
        request(siteService.getEquipmentsList(RetrofitClient.url(path), params), new Action1<DianliuFeed>() {
            @Override
            public void call(DianliuFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    public void sitCollect(String path, HashMap<String, String> params) {
        // Adding and removing use the same call and both return a bare BaseFeed with no payload,
        // so the caller must track which of the two it sent.
        request(siteService.sitCollect(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 当前时段费用
     */
    public void getFeiyongInfo(String path, HashMap<String, String> params) {
        request(siteService.getFeiyongInfo(RetrofitClient.url(path), params),
                new Action1<Feed<FeiyongInfoBean>>() {
                    @Override
                    public void call(Feed<FeiyongInfoBean> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 分时电价
     */
    public void getDianjiaList(String path, HashMap<String, String> params) {
        // DianjiaFeed is its own class, so succeed can pick it out with instanceof, unlike the
        // Feed responses.
        request(siteService.getDianjiaList(RetrofitClient.url(path), params), new Action1<DianjiaFeed>() {
            @Override
            public void call(DianjiaFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 服务信息
     */
    public void getServiceInfo(String path, HashMap<String, String> params) {
        request(siteService.getServiceInfo(RetrofitClient.url(path), params),
                new Action1<Feed<ServiceInfoBean>>() {
                    @Override
                    public void call(Feed<ServiceInfoBean> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 某天各小时的使用情况
     */
    public void getSiteUseinfoList(String path, HashMap<String, String> params) {
        // The date and station go in params, and the hourly rows come back as SiteUseinfoFeed.
        request(siteService.getSiteUseinfoList(RetrofitClient.url(path), params),
                new Action1<SiteUseinfoFeed>() {
                    @Override
                    public void call(SiteUseinfoFeed feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 电站的评价（分页）
     */
    public void getCommentList(String path, HashMap<String, String> params) {
        // Paging values are whatever the caller put in params; each page is passed on as it
        // arrives, with no merging here.
        request(siteService.getCommentList(RetrofitClient.url(path), params), new Action1<CommentListFeed>() {
            @Override
            public void call(CommentListFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }
}
