package quataza.app.com.interfaces;

import business.com.lib_base.base.Feed;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.order.bean.ChargeInfoBean;
import quataza.app.com.order.bean.ChargeingInfoBean;
import quataza.app.com.order.bean.OperatorFeed;
import quataza.app.com.order.bean.OrderDetailInfoBean;
import quataza.app.com.order.bean.OrderListFeed;
import quataza.app.com.order.bean.OrderPayInfoBean;

/**
 * 充电与订单
 */
public interface IOrderService {
    /**
     * 运营商列表
     */
    @FormUrlEncoded
    @POST
    Observable<OperatorFeed> getChargeMerchantList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 扫码（或输入桩号）查询充电桩接口
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<ChargeInfoBean>> getChargeInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 启动充电
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getCheckChargeWait(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 查询充电中的数据
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<ChargeingInfoBean>> getChargeingInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 停止充电
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<OrderPayInfoBean>> getChargeingStop(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST
    Observable<OrderListFeed> getOrderList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<OrderDetailInfoBean>> getOrderDetailInfo(@Url String url,
                                                             @FieldMap Map<String, String> maps);

    /**
     * 打印小票
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getPrintTicket(@Url String url, @FieldMap Map<String, String> maps);
}
