/*
 * Retrofit call that posts args as query parameters to a given URL and emits a BaseFeed.
 */
package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface IVerifyService {
    @POST
    Observable<BaseFeed> verifyUser(@Url String url, @QueryMap Map<String, String> args);
}
