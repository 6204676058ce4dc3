/*
 * Declares the live host's GET endpoints under /ssl for Retrofit; each sends the credentials as
 * the ac, hsh and sn query parameters, the channel request adds cid, and results arrive as
 * Observables.
 */
package com.mivavel.mitv.api;

import com.mivavel.mitv.bean.IPTVChannelBean;
import com.mivavel.mitv.bean.LoginBean;
import com.mivavel.mitv.bean.PackageBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("/ssl/act.php")
    Observable<LoginBean> login(@Query("ac") String ac, @Query("hsh") String hsh, @Query("sn") String sn);

    @GET("/ssl/chn.php")
    Observable<IPTVChannelBean> getChannels(@Query("ac") String ac, @Query("hsh") String hsh, @Query("sn") String sn, @Query("cid") String cid);

    @GET("/ssl/cat.php")
    Observable<PackageBean> getPackages(@Query("ac") String ac, @Query("hsh") String hsh, @Query("sn") String sn);

}
