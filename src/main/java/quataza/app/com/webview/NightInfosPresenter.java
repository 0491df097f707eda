/*
 * Presenter for the night charging registration. It has one method for reading the saved entry and
 * one for submitting a new one. Instead of the generic succeed callback, each sends its result to
 * its own view method, getInfo or getResult. The caller supplies the path and params already
 * signed.
 */
package quataza.app.com.webview;

import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.interfaces.IUserService;
import quataza.app.com.my.bean.NightRegisterInfoBean;
import quataza.app.com.my.bean.NightSubmitRegisterInfoFeed;

/**
 * 夜间充电需求登记：读取已登记的信息、提交登记
 */
public class NightInfosPresenter extends BaseMvpPresenter<NightInfosMvpView> {
    /**
     * Created once per presenter and used for both requests.
     */
    private IUserService userService = RetrofitClient.create(IUserService.class);

    public void getPersonalStationRegister(String path, HashMap<String, String> params) {
        request(userService.getNightInfo(RetrofitClient.url(path), params),
                new Action1<Feed<NightRegisterInfoBean>>() {
                    @Override
                    public void call(Feed<NightRegisterInfoBean> feed) {
                        // Routed to getInfo, so the activity can fill the form without checking
                        // the feed type.
                        getMvpView().getInfo(feed);
                    }
                });
    }

    public void savePersonalStationRegister(String path, HashMap<String, String> params) {
        request(userService.submitNightInfo(RetrofitClient.url(path), params),
                new Action1<Feed<NightSubmitRegisterInfoFeed>>() {
                    @Override
                    public void call(Feed<NightSubmitRegisterInfoFeed> feed) {
                        // Routed to getResult, which is kept separate from the load result above.
                        getMvpView().getResult(feed);
                    }
                });
    }
}
