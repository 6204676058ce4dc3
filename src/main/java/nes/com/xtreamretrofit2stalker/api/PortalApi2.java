/*
 * Declares the Retrofit calls to a single portal.php endpoint, each returning an RxJava Observable
 * of the bean it decodes. Every call takes a caller-built header map. GET calls fix type, action
 * and defaults in the path query and add variable values through @Query. POST calls send
 * everything, including type and action, as form fields the caller puts in the map. Because those
 * fields use @FieldMap(encoded = true), Retrofit does not percent-encode them, so callers must
 * pass values that are already encoded.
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

public interface PortalApi2 {

    @GET("/portal.php?type=epg&action=get_week&JsHttpRequest=1-xml")
    Observable<EPGWeekBean> getEpgWeek(@HeaderMap Map<String, String> headers);

    /**
     * Series and forced_storage are sent empty, and Retrofit appends the caller's cmd after the
     * fixed parameters.
     */
    @GET("/portal.php?type=tv_archive&action=create_link&series=&forced_storage=&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Observable<CatchUpLinkBean> createCatchUpLink(@HeaderMap Map<String, String> headers, @Query("cmd") String channelCmd);

    /**
     * Both series and cmd come from the caller here, unlike the catch-up link, which fixes series
     * as empty.
     */
    @GET("/portal.php?type=vod&action=create_link&forced_storage=&disable_ad=0&download=0&JsHttpRequest=1-xml")
    Observable<VodUrl> createVodLink(@HeaderMap Map<String, String> headers, @Query("series") String series, @Query("cmd") String channelCmd);

    /**
     * Type is series with season_id and episode_id fixed at 0; category, movie_id and the page
     * number are sent as strings.
     */
    @GET("/portal.php?type=series&action=get_ordered_list&season_id=0&episode_id=0&row=0&fav=0&sortby=added&hd=0&not_ended=0&JsHttpRequest=1-xml")
    Observable<VodListBean> getVodList(@HeaderMap Map<String, String> headers, @Query("category") String genreId, @Query("movie_id") String showId, @Query("p") String page);

    /**
     * Request type and action travel inside the field map, so the same path serves login, profile
     * and the other POST calls.
     */
    @FormUrlEncoded
    @POST("/portal.php")
    Observable<LoginTokenBean> login(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> fields);

    @GET("/portal.php?type=series&action=get_categories&JsHttpRequest=1-xml")
    Observable<CategoryList> getSeriesCategories(@HeaderMap Map<String, String> headers);

    /**
     * The leading "?&" yields an empty first query parameter before action.
     */
    @GET("/portal.php?&action=set_fav&type=itv&JsHttpRequest=1-xml")
    Observable<FavoriteBean> setFavoriteChannel(@HeaderMap Map<String, String> headers, @Query("fav_ch") String channelId);

    /**
     * Type is vod with movie_id fixed at 0, so only the category and page vary, unlike getVodList,
     * which passes movie_id.
     */
    @GET("/portal.php?type=vod&action=get_ordered_list&movie_id=0&season_id=0&episode_id=0&row=0&fav=0&sortby=added&hd=0&not_ended=0&JsHttpRequest=1-xml")
    Observable<VodListBean> getVodOrderedList(@HeaderMap Map<String, String> headers, @Query("category") String seriesId, @Query("p") String page);

    @GET("/portal.php?type=epg&action=get_simple_data_table&JsHttpRequest=1-xml")
    Observable<EPGBean> getEpgData(@HeaderMap Map<String, String> headers, @Query("ch_id") String mChannelId, @Query("date") String mDateStr, @Query("p") String mPage);

    @FormUrlEncoded
    @POST("/portal.php")
    Observable<ProfileBean> getProfile(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);


    @GET("/portal.php?type=account_info&action=get_main_info&JsHttpRequest=1-xml")
    Observable<ExpiredDateBean> getAccountInfo(@HeaderMap Map<String, String> headers);

    /**
     * The radio id goes in fav_radio, while the channel variant uses fav_ch.
     */
    @GET("/portal.php?&action=set_fav&type=radio&JsHttpRequest=1-xml")
    Observable<FavoriteBean> setFavoriteRadio(@HeaderMap Map<String, String> headers, @Query("fav_radio") String radioId);

    /**
     * Channels come back sorted by number; genre and page p are caller-supplied strings.
     */
    @GET("/portal.php?type=itv&action=get_ordered_list&fav=0&sortby=number&hd=0&JsHttpRequest=1-xml")
    Observable<AllChannelListBean> getChannelList(@HeaderMap Map<String, String> headers, @Query("genre") String genreId, @Query("p") String page);

    /**
     * Decodes into the same bean as getChannelList, but every parameter, including type and
     * action, comes from the map.
     */
    @FormUrlEncoded
    @POST("/portal.php")
    Observable<AllChannelListBean> postChannelList(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);

    @GET("/portal.php?type=radio&action=get_ordered_list&all=0&JsHttpRequest=1-xml")
    Observable<RadioBean> getRadioList(@HeaderMap Map<String, String> headers, @Query("p") String page);

    /**
     * The action itself is a query parameter here, so the caller chooses which favourite operation
     * runs on video_id.
     */
    @GET("/portal.php?&type=vod&JsHttpRequest=1-xml")
    Observable<FavoriteBean> setFavoriteVod(@HeaderMap Map<String, String> headers, @Query("action") String action,  @Query("video_id")String videoId);

    @FormUrlEncoded
    @POST("/portal.php")
    Observable<CategoryList> postSeriesCategories(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);

    @FormUrlEncoded
    @POST("/portal.php")
    Observable<VodUrl> postVodLink(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);

    @FormUrlEncoded
    @POST("/portal.php")
    Observable<CategoryList> postGenreList(@HeaderMap Map<String, String> headers, @FieldMap(encoded = true) Map<String, String> map);

}
