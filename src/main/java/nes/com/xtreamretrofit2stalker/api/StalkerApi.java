/*
 * Declares the Retrofit calls for a portal under /stalker_portal/server/load.php, mirroring the
 * sibling portal interfaces and adding a shorter live-link variant and a catch-up (tv_archive)
 * link call. Every method takes a caller-supplied header map and returns an RxJava 2 Observable
 * that emits the bean decoded from the response. GET calls fix type and action in the path, and
 * POST calls depend entirely on the caller's form fields. Absolute paths mean the base URL
 * supplies only the scheme, host and port.
 */
package nes.com.xtreamretrofit2stalker.api;

import io.reactivex.Observable;

import java.util.Map;

import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.CatchUpLinkBean;
import nes.com.xtreamretrofit2stalker.bean.CategoryList;
import nes.com.xtreamretrofit2stalker.bean.EPGBean;
import nes.com.xtreamretrofit2stalker.bean.EPGWeekBean;
import nes.com.xtreamretrofit2stalker.bean.ExpiredDateBean;
import nes.com.xtreamretrofit2stalker.bean.FavoriteBean;
import nes.com.xtreamretrofit2stalker.bean.LiveLinkBean;
import nes.com.xtreamretrofit2stalker.bean.LoginTokenBean;
import nes.com.xtreamretrofit2stalker.bean.ProfileBean;
import nes.com.xtreamretrofit2stalker.bean.RadioBean;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;
import nes.com.xtreamretrofit2stalker.bean.VodUrl;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StalkerApi {

    @GET("/stalker_portal/server/load.php?type=epg&action=get_week&JsHttpRequest=1-xml")
    Observable<EPGWeekBean> getEpgWeek(
            @HeaderMap Map<String, String> headers
    );

    /**
     * Paging is by p alone, with sortby=added, category=* and the zero ids fixed in the path.
     */
    @GET("/stalker_portal/server/load.php?type=vod&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&row=0&category=*&fav=0&sortby=added&hd=0&not_ended=0&JsHttpRequest=1-xml")
    Observable<VodListBean> getVodList(
            @HeaderMap Map<String, String> headers, @Query("p") String page
    );

    /**
     * series and cmd are both escaped by Retrofit, unlike the live-link cmd, and a null series is
     * left out rather than sent as an empty value.
     */
    @GET("/stalker_portal/server/load.php?type=vod&action=create_link&forced_storage=&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Observable<VodUrl> createVodLink(
            @HeaderMap Map<String, String> headers,
            @Query("series") String series,
            @Query("cmd") String cmd
    );

    /**
     * Each of channel id, date and page is optional to Retrofit: a null value simply drops that
     * parameter.
     */
    @GET("/stalker_portal/server/load.php?type=epg&action=get_simple_data_table&JsHttpRequest=1-xml")
    Observable<EPGBean> getEpgTable(
            @HeaderMap Map<String, String> headers,
            @Query("ch_id") String channelId,
            @Query("date") String date,
            @Query("p") String page
    );

    /**
     * Sends the caller's form fields unescaped to the shared load.php path. What the response
     * holds depends on the server accepting the action those fields name.
     */
    @FormUrlEncoded
    @POST("/stalker_portal/server/load.php")
    Observable<LoginTokenBean> login(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    /**
     * Goes to /portal.php at the host root instead of the /stalker_portal prefix.
     */
    @GET("/portal.php?type=account_info&action=get_main_info&JsHttpRequest=1-xml")
    Observable<ExpiredDateBean> getAccountInfo(
            @HeaderMap Map<String, String> headers
    );

    /**
     * Besides cmd, this request fixes series to empty, forced_storage to undefined, and disable_ad
     * and download to 0.
     */
    @GET("/stalker_portal/server/load.php?action=create_link&type=itv&JsHttpRequest=1-xml&series=&forced_storage=undefined&disable_ad=0&download=0")
    Observable<LiveLinkBean> createLiveLink(
            @HeaderMap Map<String, String> headers,
            @Query(value = "cmd", encoded = true) String cmd
    );

    @FormUrlEncoded
    @POST("/stalker_portal/server/load.php")
    Observable<ProfileBean> getProfile(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    /**
     * Same action and type as createLiveLink, but the query carries only JsHttpRequest and the
     * encoded cmd, without series, forced_storage, disable_ad or download.
     */
    @GET("/stalker_portal/server/load.php?action=create_link&type=itv&JsHttpRequest=1-xml")
    Observable<LiveLinkBean> createLiveLinkUrl(
            @HeaderMap Map<String, String> headers,
            @Query(value = "cmd", encoded = true) String cmd
    );

    @FormUrlEncoded
    @POST("/stalker_portal/server/load.php")
    Observable<AllChannelListBean> getAllChannels(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    @GET("/stalker_portal/server/load.php?&action=set_fav&type=itv&JsHttpRequest=1-xml")
    Observable<FavoriteBean> setFavorite(
            @HeaderMap Map<String, String> headers, @Query("fav_ch") String favChannel
    );

    /**
     * getCategories and getVodCategories post to the same path and share the CategoryList result,
     * so the caller's fields alone pick which list comes back.
     */
    @FormUrlEncoded
    @POST("/stalker_portal/server/load.php")
    Observable<CategoryList> getCategories(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    @GET("/stalker_portal/server/load.php?type=radio&action=get_ordered_list&all=0&JsHttpRequest=1-xml")
    Observable<RadioBean> getRadioList(
            @HeaderMap Map<String, String> headers, @Query("p") String page
    );

    @FormUrlEncoded
    @POST("/stalker_portal/server/load.php")
    Observable<VodUrl> getVodUrl(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    /**
     * Uses type=tv_archive. Here cmd is not marked encoded, so Retrofit escapes it; passing a
     * value that is already percent-encoded would encode it twice.
     */
    @GET("/stalker_portal/server/load.php?type=tv_archive&action=create_link&series=&forced_storage=&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Observable<CatchUpLinkBean> getCatchUpLink(
            @HeaderMap Map<String, String> headers, @Query("cmd") String cmd
    );

    @FormUrlEncoded
    @POST("/stalker_portal/server/load.php")
    Observable<CategoryList> getVodCategories(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );
}
