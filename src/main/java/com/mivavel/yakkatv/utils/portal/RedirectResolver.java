/*
 * Turns a portal address into the address it redirects to. resolveRedirect adds a scheme if none
 * is present, makes one GET without following redirects, and takes the Location header, falling
 * back to the input. It then removes the stalker portal path. The singleton has no state, and the
 * call opens a blocking connection, so keep it off the UI thread.
 */
package com.mivavel.yakkatv.utils.portal;

import android.text.TextUtils;

import com.mivavel.yakkatv.utils.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

public class RedirectResolver {
    public static final String TAG = RedirectResolver.class.getSimpleName();
    private static RedirectResolver instance = null;

    private RedirectResolver() { }

    public static RedirectResolver getInstance() {
        if (instance == null) {
            synchronized (RedirectResolver.class) {
                if (instance == null) {
                    instance = new RedirectResolver();
                }
            }
        }
        return instance;
    }

    /**
     * replace removes every occurrence of the path, not only a trailing one, e.g.
     * "X/stalker_portal/c/" becomes "X". Null or empty input is returned unchanged.
     */
    private String stripPortalPath(String location) {
        // strip the stalker portal path from the redirect target.
        Logger.print("location: " + location);
        if (!TextUtils.isEmpty(location) && location.contains("/stalker_portal/c/")) {
            location = location.replace("/stalker_portal/c/", "");
        }
        return location;
    }

    public String resolveRedirect(String baseUrl) {
        Logger.debug(TAG,"baseUrl : " + baseUrl);
        String location = "";
        if (!TextUtils.isEmpty(baseUrl)) {
            // 没有http://或https://时补上http://
            if (!baseUrl.contains("http://") && !baseUrl.contains("https://")) {
                baseUrl = "http://" + baseUrl;
                Logger.debug(TAG," httpUrl : " + baseUrl);
            }
            try {
                Logger.debug(TAG,"访问地址:"+baseUrl);
                HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl).openConnection();
                conn.setRequestMethod("GET");

                // 关闭自动重定向，以便读取Location头
                conn.setInstanceFollowRedirects(false);
                conn.connect();

                // No Location header means the server did not redirect, so the prefixed baseUrl is
                // used. Any exception, including connect failures, also falls back to it.
                location = conn.getHeaderField("Location");
                if (TextUtils.isEmpty(location)) {
                    location = baseUrl;
                }
                Logger.print("location: " + location);
            } catch (Exception e) {
                Logger.debug(TAG,"location : " + e.getMessage());
                e.printStackTrace();
                location = baseUrl;
            }
        }
        Logger.print("location: " + location);
        return stripPortalPath(location);
    }
}
