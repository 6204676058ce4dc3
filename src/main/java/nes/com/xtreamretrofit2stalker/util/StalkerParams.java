package nes.com.xtreamretrofit2stalker.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.LoginTokenBean;

/**
 * Headers and form fields of the Stalker portal requests. The MAC comes from the current
 * PortalConfig and the token from the last handshake of ServiceClient. The form values are
 * percent-encoded here, because the APIs send them with FieldMap(encoded = true).
 */
public class StalkerParams {

    public static class StalkerRequests {

        private static final String USER_AGENT = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3";

        public static Map<String, String> getDefaultHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", USER_AGENT);
            headers.put("X-User-Agent", "Model: MAG250; Link: WiFi");
            headers.put("Cookie", "mac=" + encode(ServiceClient.getInstance().getServerConfig().getMac())
                    + "; stb_lang=en; timezone=GMT");
            return headers;
        }

        public static Map<String, String> getTokenHeaders() {
            Map<String, String> headers = getDefaultHeaders();
            headers.put("Authorization", "Bearer " + getToken());
            return headers;
        }

        public static Map<String, String> getBearerHeaders() {
            return getTokenHeaders();
        }

        public static Map<String, String> getHandshakeParams() {
            return fields("stb", "handshake");
        }

        public static Map<String, String> getProfileParams() {
            Map<String, String> fields = fields("stb", "get_profile");
            fields.put("hd", "1");
            fields.put("stb_type", "MAG250");
            return fields;
        }

        public static Map<String, String> getGenresParams() {
            return fields("itv", "get_genres");
        }

        public static Map<String, String> getCategoriesParams() {
            return fields("vod", "get_categories");
        }

        public static Map<String, String> getAllChannelsParams() {
            return fields("itv", "get_all_channels");
        }

        public static Map<String, String> getCreateLinkParams(String cmd) {
            Map<String, String> fields = fields("vod", "create_link");
            fields.put("cmd", encode(cmd));
            return fields;
        }

        private static Map<String, String> fields(String type, String action) {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("type", type);
            fields.put("action", action);
            fields.put("JsHttpRequest", "1-xml");
            return fields;
        }

        private static String getToken() {
            LoginTokenBean token = ServiceClient.getInstance().getLoginToken();
            return token == null || token.getJs() == null ? "" : token.getJs().getToken();
        }

        private static String encode(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }
    }
}
