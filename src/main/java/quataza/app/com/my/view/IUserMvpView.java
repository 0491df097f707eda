/*
 * View callbacks for a user screen: the fetched user record, a file path string, and the result of
 * a logout request.
 */
package quataza.app.com.my.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.my.bean.UserInfoBean;

public interface IUserMvpView extends IBaseMvpView {
    void getUser(Feed<UserInfoBean> data);
    void getFilepath(String path);
    void logout(BaseFeed baseFeed);
}
