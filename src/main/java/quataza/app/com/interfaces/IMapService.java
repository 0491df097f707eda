/*
 * Retrofit declarations for map data: each call posts to a URL supplied by the caller and emits
 * the parsed reply through an RxJava Observable.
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

import quataza.app.com.map.bean.MapFeed;
import quataza.app.com.map.bean.SiteInfoBean;
import quataza.app.com.map.bean.StationFeed;

public interface IMapService {

    /**
     * Sends args as query parameters, and the reply is parsed straight into MapFeed rather than
     * into a Feed wrapper.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST
    Observable<MapFeed> getList(@Url String url, @QueryMap Map<String, String> args);

    /**
     * Form-encoded, so maps is sent as fields in the request body, unlike the query-parameter
     * calls around it.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST
    Observable<StationFeed> getStationList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 查找充电桩
     */
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST
    Observable<Feed<SiteInfoBean>> getSiteInfo(@Url String url, @QueryMap Map<String, String> map);
}
