/*
 * Declares Retrofit endpoints. Every method sends a GET to player_api.php with username and
 * password as query parameters, resolved against the base URL of whichever Retrofit instance
 * builds the interface. Each call returns an RxJava Observable, so no request is made until
 * something subscribes.
 */
package nes.com.xstreamcode.api;

import io.reactivex.Observable;

import java.util.List;

import nes.com.xstreamcode.bean.Category;
import nes.com.xstreamcode.bean.EntityEPG;
import nes.com.xstreamcode.bean.UserInfoEntity;
import nes.com.xstreamcode.bean.VodChannelEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamApi {
    /**
     * No action here: the trailing "?" is followed only by the credential pairs, and the reply
     * maps to UserInfoEntity.
     */
    @GET("player_api.php?")
    Observable<UserInfoEntity> getUserInfo(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_simple_data_table")
    Observable<EntityEPG> getSimpleDataTable(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamID);

    @GET("player_api.php?action=get_live_categories")
    Observable<List<Category>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Observable<List<Category>> getVodCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Observable<List<Category>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Observable<List<VodChannelEntity>> getVodStreams(@Query("username") String username, @Query("password") String password);

    /**
     * Unlike the other calls, the body comes back as a raw String, so parsing is left to the
     * subscriber.
     */
    @GET("player_api.php?action=get_series")
    Observable<String> getSeries(@Query("username") String username, @Query("password") String password);
}
