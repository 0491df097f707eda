/*
 * Sends each charging and order request through one Retrofit service and passes the parsed result
 * to the attached view. Every method builds its call the same way: the relative path is resolved
 * by RetrofitClient.url, and the caller's params are sent unchanged. Results reach the view
 * through three callbacks. succeed takes the operator list, the stop result, the order list and
 * the order detail. responseSucceed takes the start, in-progress and receipt results. addData
 * takes only the pile lookup. A view that handles responseSucceed must tell the three feed types
 * apart itself.
 */
package quataza.app.com.order.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.util.HashMap;

import rx.functions.Action1;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.interfaces.IOrderService;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.bean.OrderPayInfoBean;
import quataza.app.com.order.view.IOrderMvpView;

/**
 * 充电（选运营商、扫码、启动、查询、停止）与订单（列表、详情、打印小票）。
 * 扫码余额不足（-2001）交给 addData，启动时已有充电中的订单（-1002）交给 responseSucceed，由页面自己处理
 */
public class OrderPresenter extends BaseMvpPresenter<IOrderMvpView> {
    /**
     * Created once per presenter instance and reused for every request below.
     */
    private IOrderService orderService = RetrofitClient.create(IOrderService.class);

    /**
     * 运营商列表
     */
    public void getChargeMerchantList(String path, HashMap<String, String> params) {
        // The result is sent to succeed as an OperatorFeed, not wrapped in Feed.
        request(orderService.getChargeMerchantList(RetrofitClient.url(path), params),
                new Action1<OperatorFeed>() {
                    @Override
                    public void call(OperatorFeed feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 扫码（或输入桩号）查询充电桩接口
     */
    public void getChargeInfo(String path, HashMap<String, String> params) {
        // This call and getCheckChargeWait are the only ones that pass an extra result code to
        // request. The result goes to addData instead of succeed, so the view can tell a pile
        // lookup from the other responses.
        request(orderService.getChargeInfo(RetrofitClient.url(path), params),
                new Action1<Feed<ChargeInfoBean>>() {
                    @Override
                    public void call(Feed<ChargeInfoBean> feed) {
                        getMvpView().addData(feed);
                    }
                }, "-2001");
    }

    /**
     * 启动充电
     */
    public void getCheckChargeWait(String path, HashMap<String, String> params) {
        // Shares responseSucceed with getChargeingInfo and getPrintTicket. The view tells them
        // apart by the feed's data type.
        request(orderService.getCheckChargeWait(RetrofitClient.url(path), params),
                new Action1<Feed<CommonFeed>>() {
                    @Override
                    public void call(Feed<CommonFeed> feed) {
                        getMvpView().responseSucceed(feed);
                    }
                }, "-1002");
    }

    /**
     * 查询充电中的数据
     */
    public void getChargeingInfo(String path, HashMap<String, String> params) {
        // Has no extra code, so any non-success result takes request's default handling.
        request(orderService.getChargeingInfo(RetrofitClient.url(path), params),
                new Action1<Feed<ChargeingInfoBean>>() {
                    @Override
                    public void call(Feed<ChargeingInfoBean> feed) {
                        getMvpView().responseSucceed(feed);
                    }
                });
    }

    /**
     * 停止充电
     */
    public void getChargeingStop(String path, HashMap<String, String> params) {
        // The returned OrderPayInfoBean carries the order number and state the view needs for the
        // next step.
        request(orderService.getChargeingStop(RetrofitClient.url(path), params),
                new Action1<Feed<OrderPayInfoBean>>() {
                    @Override
                    public void call(Feed<OrderPayInfoBean> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 订单列表
     */
    public void getOrderList(String path, HashMap<String, String> params) {
        // Arrives as OrderListFeed, whose data list can be null.
        request(orderService.getOrderList(RetrofitClient.url(path), params), new Action1<OrderListFeed>() {
            @Override
            public void call(OrderListFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 订单详情
     */
    public void getOrderDetailInfo(String path, HashMap<String, String> params) {
        request(orderService.getOrderDetailInfo(RetrofitClient.url(path), params),
                new Action1<Feed<OrderDetailInfoBean>>() {
                    @Override
                    public void call(Feed<OrderDetailInfoBean> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 打印小票
     */
    public void getPrintTicket(String path, HashMap<String, String> params) {
        // Returns a plain CommonFeed through responseSucceed, the same path used by starting a
        // charge.
        request(orderService.getPrintTicket(RetrofitClient.url(path), params),
                new Action1<Feed<CommonFeed>>() {
                    @Override
                    public void call(Feed<CommonFeed> feed) {
                        getMvpView().responseSucceed(feed);
                    }
                });
    }
}
