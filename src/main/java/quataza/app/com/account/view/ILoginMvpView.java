/*
 * Callbacks LoginPresenter uses. login receives replies from both password login and third-party
 * binding.
 */
package quataza.app.com.account.view;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.common.bean.CommonFeed;

/**
 * 登录、第三方绑定的回调
 */
public interface ILoginMvpView extends IBaseMvpView {
    void login(Feed<LoginFeed> feed);

    void getAgreement(Feed<CommonFeed> feed);
}
