package nes.com.xstreamcode.helper;

import android.content.Context;
import android.net.Uri;

/**
 * Xtream Codes URLs. Where host, port, account or password is null, the saved login from
 * ConfigStore is used.
 */
public class UrlBuilder {

    /** http://host:port/{type}/{user}/{pass}/{streamId}.{ext} */
    public static String streamUrl(Context context, String host, String port, String type, String user, String pass, String streamId, String ext) {
        String[] saved = ConfigStore.loadServerConfig(context, "");
        if (saved != null) {
            host = host == null ? saved[0] : host;
            port = port == null ? saved[1] : port;
            user = user == null ? saved[2] : user;
            pass = pass == null ? saved[3] : pass;
        }
        return serverUrl(host, port) + "/" + type + "/" + user + "/" + pass + "/" + streamId + "." + ext;
    }

    public static String panelLoginUrl(String host, String port, String user, String pass) {
        return serverUrl(host, port) + "/panel_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
    }

    public static String seriesListUrl(Context context, String host, String port, String user, String pass) {
        return playerApiUrl(host, port, user, pass) + "&action=get_series";
    }

    public static String seriesInfoUrl(Context context, int seriesId) {
        return savedPlayerApiUrl(context) + "&action=get_series_info&series_id=" + seriesId;
    }

    public static String vodInfoUrl(Context context, String vodId) {
        return savedPlayerApiUrl(context) + "&action=get_vod_info&vod_id=" + vodId;
    }

    /** "http://host:port" ("http://host" without a port); a host with its own scheme keeps it. */
    public static String serverUrl(String host, String port) {
        String base = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
        return port == null || port.isEmpty() ? base : base + ":" + port;
    }

    private static String playerApiUrl(String host, String port, String user, String pass) {
        return serverUrl(host, port) + "/player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
    }

    private static String savedPlayerApiUrl(Context context) {
        String[] saved = ConfigStore.loadServerConfig(context, "");
        return saved == null ? playerApiUrl("", "", "", "") : playerApiUrl(saved[0], saved[1], saved[2], saved[3]);
    }
}
