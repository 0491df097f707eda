package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.HuodongFeed;
import quataza.app.com.common.bean.TagFeed;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.bean.VerifyRealnameBean;

/**
 * 用户：个人信息、认证、余额与支付、优惠券、标签、评价与反馈、图片上传
 */
public interface IUserService {
    /**
     * 只看 code、msg 的提交（保存认证、改密码、评价、反馈、支付结果）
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
     * 可用优惠券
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
     * 上传一张图片，data 为图片的地址
     */
    @Multipart
    @POST
    Observable<Feed<String>> uploadImg(@Url String url, @Part MultipartBody.Part file);
}
