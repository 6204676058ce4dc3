/*
 * Keeps one shared Volley request queue and builds the GET requests for login, package lists,
 * sub-package lists and channel lists. init must be called with a context before any load method.
 * Until then each load method only logs a warning and sends nothing. Every URL comes from
 * URLManager, using the caller's base url plus the MAC address, serial and model from
 * UserLoginUtil. Parsing is handed to the request classes along with the caller's parser. deInit
 * stops and drops the queue, so init has to run again before more requests are sent.
 */
package com.mivavel.vision.protocol;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.mivavel.vision.protocol.request.ChannelListRequest;
import com.mivavel.vision.protocol.request.LoginRequest;
import com.mivavel.vision.protocol.request.PackageListRequest;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.vision.protocol.utils.URLManager;
import com.mivavel.vision.protocol.utils.UserLoginUtil;

import java.util.List;

public class LoadChannelUtil<K, V> {

    private static final String TAG = LoadChannelUtil.class.getSimpleName();
    /**
     * volatile makes sure a thread that sees a non-null value also sees a fully built object,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile LoadChannelUtil sLoadChannelUtil = null;
    private RequestQueue mRequestQueue = null;
    private Context mContext;

    private void LoadChannelUtil() {

    }

    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * racing threads from each creating one.
     */
    public static LoadChannelUtil getInstance() {
        if (sLoadChannelUtil == null) {
            synchronized (LoadChannelUtil.class) {
                if (sLoadChannelUtil == null) {
                    sLoadChannelUtil = new LoadChannelUtil();
                }
            }
        }
        return sLoadChannelUtil;
    }

    /**
     * Gate for every load method: false means the request is skipped with no callback, so neither
     * listener ever fires.
     */
    private boolean isInit() {
        if (mRequestQueue == null) {
            LogUtil.w(TAG, "Not init");
        }
        return mRequestQueue != null;
    }

    /**
     * Nulling the queue after stop lets a later init build a fresh one instead of reusing the
     * stopped queue.
     */
    public void deInit() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        mContext = null;
    }

    /**
     * Keeps the application context rather than the caller's, so the long-lived singleton holds no
     * Activity. A repeat call replaces the context but keeps the existing queue.
     */
    public void init(Context context) {
        if (context == null) {
            throw new RuntimeException("context must not null");
        }
        mContext = context.getApplicationContext();
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        } else {
            LogUtil.i(TAG, "LoadChannelUtil has already been initialized .");
        }
    }

    /**
     * parent.getId() goes into the URL, so a null parent throws NullPointerException here, before
     * anything is queued.
     */
    public void loadChannelList(String url, ChannelJSONParserUtil.PackageBean parent, ChannelJSONParserUtil parseUtil,
            Response.Listener<List<K>> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            ChannelListRequest request = new ChannelListRequest<K, V>(URLManager.getInstance().getChannelListURL(
                    url, "" + parent.getId(), UserLoginUtil.getMacAddress(), UserLoginUtil.getSerial(), UserLoginUtil.getStbModel()),
                    parent, parseUtil, listener, errorListener);
            mRequestQueue.add(request);
        }
    }

    /**
     * Unlike the sub-package variant, the URL has no parent id. Here parent only reaches the
     * parser through the request.
     */
    public void loadPacakgeList(String url, ChannelJSONParserUtil.PackageBean parent, ChannelJSONParserUtil parseUtil,
            Response.Listener<List<ChannelJSONParserUtil.PackageBean>> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            PackageListRequest request = new PackageListRequest(URLManager.getInstance().getPackageListURL(
                    url, UserLoginUtil.getMacAddress(), UserLoginUtil.getSerial(), UserLoginUtil.getStbModel()),
                    parent, parseUtil, listener, errorListener);
            mRequestQueue.add(request);
        }
    }

    /**
     * Same as loadPacakgeList except that the parent's id is added to the URL, so parent must be
     * non-null.
     */
    public void loadSubPacakgeList(String url, ChannelJSONParserUtil.PackageBean parent, ChannelJSONParserUtil parseUtil,
            Response.Listener<List<ChannelJSONParserUtil.PackageBean>> listener, Response.ErrorListener errorListener) {
        if (isInit()) {
            PackageListRequest request = new PackageListRequest(URLManager.getInstance().getSubPackageListURL(
                    url, "" + parent.getId(), UserLoginUtil.getMacAddress(), UserLoginUtil.getSerial(), UserLoginUtil.getStbModel()),
                    parent, parseUtil, listener, errorListener);
            mRequestQueue.add(request);
        }
    }

    /**
     * The parsed reply reaches the listener as an AuthentificationBean, built by
     * parseUtil.parseLogin.
     */
    public void login(String url, ChannelJSONParserUtil parseUtil,
            Response.Listener<ChannelJSONParserUtil.AuthentificationBean> listener,
            Response.ErrorListener errorListener) {
        if (isInit()) {
            LoginRequest request = new LoginRequest(URLManager.getInstance().getLoginURL(url,
                    UserLoginUtil.getMacAddress(), UserLoginUtil.getSerial(), UserLoginUtil.getStbModel()),
                    parseUtil, listener, errorListener);
            mRequestQueue.add(request);
        }
    }
}
