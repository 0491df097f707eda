/*
 * Callbacks RegisterPresenter uses. Register gets both registration and phone change replies, and
 * login gets the follow-up login reply.
 */
package quataza.app.com.account.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.common.bean.CommonFeed;

/**
 * 注册、修改手机号的回调
 */
public interface IRegisterMvpView extends IBaseMvpView {
    void Register(BaseFeed feed);

    void login(Feed<LoginFeed> feed);

    void checkMobile(Feed<CommonFeed> feed);

    void getAgreement(Feed<CommonFeed> feed);
}
