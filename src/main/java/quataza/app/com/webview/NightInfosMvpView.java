/*
 * Callbacks through which a view receives a Feed carrying NightRegisterInfoBean data or a
 * NightSubmitRegisterInfoFeed result.
 */
package quataza.app.com.webview;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.my.bean.NightRegisterInfoBean;
import quataza.app.com.my.bean.NightSubmitRegisterInfoFeed;

public interface NightInfosMvpView extends IBaseMvpView{
    void getInfo(Feed<NightRegisterInfoBean> feed);
    void getResult(Feed<NightSubmitRegisterInfoFeed> feed);

}
