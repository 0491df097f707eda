/*
 * Sends login-related requests for ILoginMvpView: password login, binding a third-party account to
 * a phone number, verification codes, the user agreement and version info. Every method takes the
 * same path: RetrofitClient.url expands the path, the matching service builds the call, and
 * BaseMvpPresenter.request delivers only code "0" replies to the view. Password login and phone
 * binding both end in view.login, so one handler stores the session for either flow.
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.view.ILoginMvpView;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.VersionBean;
import quataza.app.com.interfaces.IAccountService;
import quataza.app.com.interfaces.ILoginService;
import quataza.app.com.interfaces.IVerifyService;

/**
 * 帐号密码登录、第三方账号绑定手机号
 */
public class LoginPresenter extends BaseMvpPresenter<ILoginMvpView> {
    /**
     * Three service proxies, built once when the presenter is created.
     */
    private ILoginService loginService = RetrofitClient.create(ILoginService.class);
    private IVerifyService verifyService = RetrofitClient.create(IVerifyService.class);
    private IAccountService accountService = RetrofitClient.create(IAccountService.class);

    /**
     * 帐号密码登录
     */
    public void login(String path, HashMap<String, String> params) {
        request(loginService.login(RetrofitClient.url(path), params), new Action1<Feed<LoginFeed>>() {
            @Override
            public void call(Feed<LoginFeed> feed) {
                // Only called for code "0" replies, since no pass codes are given.
                getMvpView().login(feed);
            }
        });
    }

    /**
     * 绑定手机号，成功后得到会话
     */
    public void bindThirdparty(String path, HashMap<String, String> params) {
        request(loginService.bindThirdparty(RetrofitClient.url(path), params),
                new Action1<Feed<LoginFeed>>() {
                    @Override
                    public void call(Feed<LoginFeed> feed) {
                        // Same callback as password login, so the view cannot tell which of the
                        // two flows produced the reply.
                        getMvpView().login(feed);
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void verificationCode(String path, HashMap<String, String> params) {
        request(verifyService.verifyUser(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                // A successful verification code request is reported through the generic succeed
                // callback.
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 用户协议地址
     */
    public void getAgreement(String path, HashMap<String, String> params) {
        request(accountService.getAgreement(RetrofitClient.url(path), params),
                new Action1<Feed<CommonFeed>>() {
                    @Override
                    public void call(Feed<CommonFeed> feed) {
                        getMvpView().getAgreement(feed);
                    }
                });
    }

    /**
     * 最新版本，交给 responseSucceed
     */
    public void getVersionInfo(String path, HashMap<String, String> params) {
        request(accountService.getVersionInfo(RetrofitClient.url(path), params),
                new Action1<Feed<VersionBean>>() {
                    @Override
                    public void call(Feed<VersionBean> feed) {
                        // Version info reaches the view through the generic responseSucceed, which
                        // takes a raw Feed.
                        getMvpView().responseSucceed(feed);
                    }
                });
    }
}
