/*
 * Retrofit declarations for login calls: each posts to a URL given per call and returns an RxJava
 * Observable of a Feed wrapping LoginFeed.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.Feed;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

import quataza.app.com.account.bean.LoginFeed;

public interface ILoginService {
    /**
     * The args map goes out as URL query parameters, not as a form body, even though the header
     * names a form content type.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST
    Observable<Feed<LoginFeed>> login(@Url String url, @QueryMap Map<String, String> args);

    /**
     * 绑定第三方登录
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST
    Observable<Feed<LoginFeed>> bindThirdparty(@Url String url,
                                               @FieldMap Map<String, String> maps);
}
