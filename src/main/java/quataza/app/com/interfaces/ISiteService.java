package quataza.app.com.interfaces;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

import quataza.app.com.home.bean.CommentListFeed;
import quataza.app.com.home.bean.DianjiaFeed;
import quataza.app.com.home.bean.DianliuFeed;
import quataza.app.com.home.bean.FeiyongInfoBean;
import quataza.app.com.home.bean.ServiceInfoBean;
import quataza.app.com.home.bean.SiteDetailBean;
import quataza.app.com.home.bean.SiteListFeed;
import quataza.app.com.home.bean.SiteUseinfoFeed;

/**
 * 站点列表、详情、收藏与费用、使用、服务信息
 */
public interface ISiteService {
    /**
     * 站点列表
     */
    @FormUrlEncoded
    @POST
    Observable<SiteListFeed> getList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 站点详情
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<SiteDetailBean>> getSiteDetailInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 充电桩接口列表
     */
    @FormUrlEncoded
    @POST
    Observable<DianliuFeed> getEquipmentsList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 收藏或取消收藏
     */
    @FormUrlEncoded
    @POST
    Observable<BaseFeed> sitCollect(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 当前时段费用
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<FeiyongInfoBean>> getFeiyongInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 分时电价
     */
    @FormUrlEncoded
    @POST
    Observable<DianjiaFeed> getDianjiaList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 服务信息
     */
    @FormUrlEncoded
    @POST
    Observable<Feed<ServiceInfoBean>> getServiceInfo(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 使用情况
     */
    @FormUrlEncoded
    @POST
    Observable<SiteUseinfoFeed> getSiteUseinfoList(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * 评价列表
     */
    @FormUrlEncoded
    @POST
    Observable<CommentListFeed> getCommentList(@Url String url, @FieldMap Map<String, String> maps);
}
