package com.mivavel.vision.protocol2.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.vision.protocol2.request.CDNRequest;
import com.mivavel.vision.protocol2.request.LoginRequest;
import com.mivavel.vision.protocol2.request.PackageListRequest;
import com.mivavel.vision.protocol2.request.VODListRequest;
import com.mivavel.vision.protocol2.request.VODMovieRequest;

import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of one Volley queue for the v2 account portal. Every load method only logs a
 * warning and sends nothing until init has run, and again after deInit. The data requests carry
 * the token saved in SharedPreferencesUtil.
 */
public class LoadChannelUtils {

    private static final String TAG = LoadChannelUtils.class.getSimpleName();
    private static volatile LoadChannelUtils sLoadChannelUtils = null;
    private RequestQueue mRequestQueue = null;
    private Context mContext;

    private LoadChannelUtils() {
    }

    public static LoadChannelUtils getInstance() {
        if (sLoadChannelUtils == null) {
            synchronized (LoadChannelUtils.class) {
                if (sLoadChannelUtils == null) {
                    sLoadChannelUtils = new LoadChannelUtils();
                }
            }
        }
        return sLoadChannelUtils;
    }

    public boolean isInit() {
        if (mRequestQueue == null) {
            LogUtil.w(TAG, "Not init");
        }
        return mRequestQueue != null;
    }

    public void deInit() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        mContext = null;
    }

    public void init(Context context) {
        if (context == null) {
            throw new RuntimeException("context must not null");
        }
        mContext = context.getApplicationContext();
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        } else {
            LogUtil.i(TAG, "LoadChannelUtils has already been initialized .");
        }
    }

    public void loginV2(Map<String, String> params, JSONParseUtils parseUtils,
            Response.Listener<JSONParseUtils.LoginBean> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            mRequestQueue.add(new LoginRequest(URLManager.LOGIN_URL, params, parseUtils, listener, errorListener));
        }
    }

    public void loadPackageList(JSONParseUtils parseUtils,
            Response.Listener<List<JSONParseUtils.PackageBean>> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            mRequestQueue.add(new PackageListRequest(URLManager.getInstance().getPackageUrl(mContext),
                    parseUtils, listener, errorListener));
        }
    }

    public void loadCdnData(JSONParseUtils parseUtils,
            Response.Listener<List<JSONParseUtils.CDNBean>> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            mRequestQueue.add(new CDNRequest(URLManager.getInstance().getCdnUrl(mContext),
                    parseUtils, listener, errorListener));
        }
    }

    public void loadVODList(JSONParseUtils parseUtils, String categoryId,
            Response.Listener<List<JSONParseUtils.VODBean>> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            mRequestQueue.add(new VODListRequest(URLManager.getInstance().getVodUrl(mContext, categoryId),
                    parseUtils, listener, errorListener));
        }
    }

    public void loadVodMovie(JSONParseUtils parseUtils, String movieId,
            Response.Listener<JSONParseUtils.VODChannelBean> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            mRequestQueue.add(new VODMovieRequest(URLManager.getInstance().getVodMovieUrl(mContext, movieId),
                    parseUtils, listener, errorListener));
        }
    }
}
