package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.VersionBean;

/**
 * 账户：协议、手机号检查、找回密码；最新版本
 */
public interface IAccountService {
    /**
     * 用户协议地址
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> getAgreement(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 手机号是否已注册
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<CommonFeed>> checkMobile(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseFeed> forgetPassword(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 最新版本
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<VersionBean>> getVersionInfo(@Url String url, @FieldMap Map<String, String> maps);
}
