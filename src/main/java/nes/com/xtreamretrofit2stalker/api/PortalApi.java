/*
 * Declares the portal's Retrofit calls with relative paths (server/load.php), so, unlike the
 * absolute paths used elsewhere, they resolve against the base URL's own path. The set of calls
 * covers EPG, VOD, live links, login, profile, favorites, channels, radio and categories, each
 * returning an RxJava 2 Observable and taking a caller-built header map. With a base URL whose
 * path is only the root, such as the form PortalConfig.buildUrl returns, server/load.php resolves
 * to /server/load.php on that host.
 */
package nes.com.xtreamretrofit2stalker.api;

import io.reactivex.Observable;

import java.util.Map;

import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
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

public interface PortalApi {

    @GET("server/load.php?type=epg&action=get_week&JsHttpRequest=1-xml")
    Observable<EPGWeekBean> getEpgWeek(
            @HeaderMap Map<String, String> headers
    );

    @GET("server/load.php?type=vod&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&row=0&category=*&fav=0&sortby=added&hd=0&not_ended=0&JsHttpRequest=1-xml")
    Observable<VodListBean> getVodList(
            @HeaderMap Map<String, String> headers, @Query("p") String page
    );

    @GET("server/load.php?type=vod&action=create_link&forced_storage=&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Observable<VodUrl> createVodLink(
            @HeaderMap Map<String, String> headers,
            @Query("series") String series,
            @Query("cmd") String cmd
    );

    /**
     * Retrofit escapes channelId, date and page before adding them after the fixed query, and it
     * drops any of them that is null.
     */
    @GET("server/load.php?type=epg&action=get_simple_data_table&JsHttpRequest=1-xml")
    Observable<EPGBean> getEpgTable(
            @HeaderMap Map<String, String> headers,
            @Query("ch_id") String channelId,
            @Query("date") String date,
            @Query("p") String page
    );

    /**
     * The POST calls share one relative path, and their fields map is sent without further
     * encoding, so values must be form-encoded before the call.
     */
    @FormUrlEncoded
    @POST("server/load.php")
    Observable<LoginTokenBean> login(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    @GET("/portal.php?type=account_info&action=get_main_info&JsHttpRequest=1-xml")
    Observable<ExpiredDateBean> getAccountInfo(
            @HeaderMap Map<String, String> headers
    );

    /**
     * cmd is taken as already encoded, and the fixed query sends series empty and forced_storage
     * as undefined.
     */
    @GET("server/load.php?action=create_link&type=itv&JsHttpRequest=1-xml&series=&forced_storage=undefined&disable_ad=0&download=0")
    Observable<LiveLinkBean> createLiveLink(
            @HeaderMap Map<String, String> headers,
            @Query(value = "cmd", encoded = true) String cmd
    );

    @FormUrlEncoded
    @POST("server/load.php")
    Observable<ProfileBean> getProfile(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    @GET("server/load.php?&action=set_fav&type=itv&JsHttpRequest=1-xml")
    Observable<FavoriteBean> setFavorite(
            @HeaderMap Map<String, String> headers, @Query("fav_ch") String favChannel
    );

    @FormUrlEncoded
    @POST("server/load.php")
    Observable<AllChannelListBean> getAllChannels(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    /**
     * Radio pages are chosen only by p, since all=0 is fixed in the path.
     */
    @GET("server/load.php?type=radio&action=get_ordered_list&all=0&JsHttpRequest=1-xml")
    Observable<RadioBean> getRadioList(
            @HeaderMap Map<String, String> headers, @Query("p") String page
    );

    @FormUrlEncoded
    @POST("server/load.php")
    Observable<CategoryList> getCategories(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("server/load.php")
    Observable<VodUrl> getVodUrl(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );

    /**
     * Shares its path and CategoryList return type with getCategories, so only the caller's fields
     * separate a VOD category request from a channel category request.
     */
    @FormUrlEncoded
    @POST("server/load.php")
    Observable<CategoryList> getVodCategories(
            @HeaderMap Map<String, String> headers,
            @FieldMap(encoded = true) Map<String, String> fields
    );
}
