/*
 * Sends registration requests for IRegisterMvpView: the user agreement, the phone-number check,
 * verification codes, registration or phone change, and the login that follows. Each method
 * expands the path with RetrofitClient.url and hands the call to BaseMvpPresenter.request. Only
 * code "0" replies reach the named view callback; any other code or a network failure goes to
 * showErrorMsg.
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.view.IRegisterMvpView;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.interfaces.IAccountService;
import quataza.app.com.interfaces.ILoginService;
import quataza.app.com.interfaces.IRegisterService;
import quataza.app.com.interfaces.IVerifyService;

/**
 * 注册（修改手机号也走 register）及注册后的登录
 */
public class RegisterPresenter extends BaseMvpPresenter<IRegisterMvpView> {
    /**
     * Four service proxies, built once when PresenterFactory creates the presenter.
     */
    private IRegisterService registerService = RetrofitClient.create(IRegisterService.class);
    private ILoginService loginService = RetrofitClient.create(ILoginService.class);
    private IVerifyService verifyService = RetrofitClient.create(IVerifyService.class);
    private IAccountService accountService = RetrofitClient.create(IAccountService.class);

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
     * 手机号是否已注册
     */
    public void checkMobile(String path, HashMap<String, String> params) {
        request(accountService.checkMobile(RetrofitClient.url(path), params),
                new Action1<Feed<CommonFeed>>() {
                    @Override
                    public void call(Feed<CommonFeed> feed) {
                        // The view gets the whole reply and reads the check result from its data
                        // itself.
                        getMvpView().checkMobile(feed);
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
     * 注册或修改手机号
     */
    public void register(String path, HashMap<String, String> params) {
        request(registerService.register(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                // Both registration and phone-number change report success here.
                getMvpView().Register(feed);
            }
        });
    }

    /**
     * 帐号密码登录
     */
    public void Login(String path, HashMap<String, String> params) {
        // Uses the same login service call as LoginPresenter.login and reports to view.login, so
        // one handler can store the session after registering.
        request(loginService.login(RetrofitClient.url(path), params), new Action1<Feed<LoginFeed>>() {
            @Override
            public void call(Feed<LoginFeed> feed) {
                getMvpView().login(feed);
            }
        });
    }
}
