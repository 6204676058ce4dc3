/*
 * Declares the VOD host's login, channel and package GET endpoints under /nssl, in the same shape
 * as ApiService: credentials go as ac, hsh and sn, channel requests add cid, and results arrive as
 * Observables.
 */
package com.mivavel.mitv.api;

import com.mivavel.mitv.bean.LoginBean;
import com.mivavel.mitv.bean.PackageBean;
import com.mivavel.mitv.bean.VodBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodApiService {

    @GET("/nssl/act.php")
    Observable<LoginBean> vodLogin(@Query("ac") String ac, @Query("hsh") String hsh, @Query("sn") String sn);

    @GET("/nssl/chn.php")
    Observable<VodBean> getVodChannels(@Query("ac") String ac, @Query("hsh") String hsh, @Query("sn") String sn, @Query("cid") String cid);

    @GET("/nssl/cat.php")
    Observable<PackageBean> getVodPackages(@Query("ac") String ac, @Query("hsh") String hsh, @Query("sn") String sn);

}
