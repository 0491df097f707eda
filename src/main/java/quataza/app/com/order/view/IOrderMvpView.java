/*
 * Contract an order screen implements to receive a Feed of ChargeInfoBean records to display.
 */
package quataza.app.com.order.view;

import business.com.lib_base.base.Feed;
import business.com.lib_mvp.view.IBaseMvpView;

import quataza.app.com.order.bean.ChargeInfoBean;

public interface IOrderMvpView extends IBaseMvpView {

    public void addData(Feed<ChargeInfoBean> list);

}
