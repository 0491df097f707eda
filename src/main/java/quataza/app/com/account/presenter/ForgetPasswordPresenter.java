/*
 * Runs the forgot-password requests: checking whether a phone number is registered, sending a
 * verification code, and setting a new password. Each method expands the given path with
 * RetrofitClient.url and builds the call with a service from RetrofitClient.
 * BaseMvpPresenter.request then sends code "0" replies to the matching view callback and
 * everything else to showErrorMsg.
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.account.view.IForgetPasswordMvpView;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.interfaces.IAccountService;
import quataza.app.com.interfaces.IVerifyService;

/**
 * 忘记密码
 */
public class ForgetPasswordPresenter extends BaseMvpPresenter<IForgetPasswordMvpView> {
    /**
     * Service proxies are created once per presenter, when PresenterFactory builds it.
     */
    private IAccountService accountService = RetrofitClient.create(IAccountService.class);
    private IVerifyService verifyService = RetrofitClient.create(IVerifyService.class);

    /**
     * 手机号是否已注册
     */
    public void checkMobile(String path, HashMap<String, String> params) {
        request(accountService.checkMobile(RetrofitClient.url(path), params),
                new Action1<Feed<CommonFeed>>() {
                    @Override
                    public void call(Feed<CommonFeed> feed) {
                        // getMvpView is not null here, because request drops replies once the view
                        // is detached.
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
                // The view gets the plain reply, whose code is already "0" at this point.
                getMvpView().getVerificationCode(feed);
            }
        });
    }

    /**
     * 重设密码
     */
    public void forgetPassword(String path, HashMap<String, String> params) {
        request(accountService.forgetPassword(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                // A successful password reset goes to the generic succeed callback rather than a
                // dedicated one.
                getMvpView().succeed(feed);
            }
        });
    }
}
