/*
 * Callbacks ForgetPasswordPresenter uses for the phone check and verification code replies. A
 * password reset reports through succeed.
 */
package quataza.app.com.account.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.common.bean.CommonFeed;

/**
 * 忘记密码的回调
 */
public interface IForgetPasswordMvpView extends IBaseMvpView {
    void checkMobile(Feed<CommonFeed> feed);

    void getVerificationCode(BaseFeed feed);
}
