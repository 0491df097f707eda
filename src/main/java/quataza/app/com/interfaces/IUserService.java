package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.HuodongFeed;
import quataza.app.com.common.bean.TagFeed;
import quataza.app.com.home.bean.CommentsBean;
import quataza.app.com.my.bean.BalanceDetailBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.FeedbackBean;
import quataza.app.com.my.bean.IntegralBean;
import quataza.app.com.my.bean.NightRegisterInfoBean;
import quataza.app.com.my.bean.NightSubmitRegisterInfoFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.bean.VerifyCarTypeBean;
import quataza.app.com.my.bean.VerifyRealnameBean;
import quataza.app.com.my.bean.VerifyTaxiBean;

/**
 * 用户：个人信息、认证、余额与支付、优惠券、标签、评价与反馈、图片上传
 */
public interface IUserService {
    /**
     * 只看 code、msg 的提交（保存认证、保存个人信息、改密码、评价、反馈、支付结果、退出登录）
     */
    @FormUrlEncoded
    @POST
    Observable<BaseFeed> post(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 余额、充值卡面额、支付信息
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getCommonInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 我的页面的用户概要
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<UserInfoBean>> getUserInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 实名认证信息
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<VerifyRealnameBean>> getVerifyRealnameInfo(@Url String url,
                                                               @FieldMap Map<String, String> maps);

    /**
     * 车型认证信息
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<VerifyCarTypeBean>> getVerifyCarTypeInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 出租车司机认证信息
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<VerifyTaxiBean>> getVerifyTaxiInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 余额明细（分页）
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<List<BalanceDetailBean>>> getBalanceList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 积分明细（分页）
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<List<IntegralBean>>> getIntegralList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 我的评价（分页）
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<List<CommentsBean>>> getMyCommentList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 我的反馈（分页）
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<List<FeedbackBean>>> getFeedbackList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 夜间充电需求登记信息
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<NightRegisterInfoBean>> getNightInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 提交夜间充电需求登记
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<NightSubmitRegisterInfoFeed>> submitNightInfo(@Url String url,
                                                                  @FieldMap Map<String, String> maps);

    /**
     * 优惠券列表
     */
    @FormUrlEncoded
    @POST
    Observable<CouponBeanFeed> getCouponList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 评价、反馈标签
     */
    @FormUrlEncoded
    @POST
    Observable<TagFeed> getTagList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 活动列表
     */
    @FormUrlEncoded
    @POST
    Observable<HuodongFeed> getActivityList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 上传一张图片，data 为图片的地址；签名参数放在查询串里
     */
    @Multipart
    @POST
    Observable<Feed<String>> uploadImg(@Url String url, @QueryMap Map<String, String> args,
                                       @Part MultipartBody.Part file);
}
