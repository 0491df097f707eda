/*
 * Retrofit declaration of the register call, which posts to a URL supplied by the caller, with
 * args as query parameters, and emits a BaseFeed.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IRegisterService {
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST
    Observable<BaseFeed> register(@Url String url, @QueryMap Map<String, String> args);
}
