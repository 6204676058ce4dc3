/*
 * Singleton that extracts a host from a URL and picks a server address from IptvDataManager's
 * server list, with a fixed fallback host when the list is empty.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;

import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

public class ServerIpResolver {
    private static volatile ServerIpResolver instance = null;
    private static final String TAG = ServerIpResolver.class.getSimpleName();

    private int errorCount = 0;

    private ServerIpResolver() {
    }

    /**
     * Double-checked creation, locking on IptvDataManager.class.
     */
    public static ServerIpResolver getInstance() {
        if (instance == null) {
            synchronized (IptvDataManager.class) {
                if (instance == null) {
                    instance = new ServerIpResolver();
                }
            }
        }
        return instance;
    }
    public String parseIp(String url) {
        if (TextUtils.isEmpty(url) || url.length() < 8) {
            Logger.e("------getIP error = " + url);
            return url;
        }
        String ip = "";

        int idx = url.lastIndexOf("/");
        if (idx >= 7) {
            String ps = url.substring(7, idx);
            idx = ps.indexOf("/");
            ip = idx >= 0 ? ps.substring(0, idx) : ps;
            return ip;
        }
        Logger.e("------getIP error 1= " + url);
        return url;
    }


    public String getServerIp() {

        // A null or empty list falls back to the fixed host.
        if (IptvDataManager.getInstance().getServers() == null|| IptvDataManager.getInstance().getServers().isEmpty()){
            return "media.example";
        }
        // Reads index 1, the second server, or the only server when the list holds one entry.
        return ((ServerEntity) IptvDataManager.getInstance().getServers().get(Math.min(1, IptvDataManager.getInstance().getServers().size() - 1))).getIP();
    }

}
