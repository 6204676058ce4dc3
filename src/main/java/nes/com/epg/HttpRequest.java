/*
 * Holds a server host and derives from it the base, guide and playlist URLs, whose form depends on
 * whether getprop reports a legacy product name when the class loads.
 */
package nes.com.epg;

import nes.com.epg.util.SystemProperties2;
import nes.com.epg.util.UrlUtils;

public class HttpRequest {

    public final static boolean isLegacyDevice = SystemProperties2.matchesProductName("AS113") || SystemProperties2.matchesProductName("AS122");

    private String host;

    private HttpRequest(Builder builder) {
        this.host = builder.host;
    }

    public String getBaseUrl() {
        return "https://%1$s/".contains(UrlUtils.getScheme(host)) ?
                String.format("https://%1$s/", UrlUtils.stripScheme(host)) :
                String.format("http://%1$s/", UrlUtils.stripScheme(host));
    }

    public String getEpgUrl() {
        return isLegacyDevice ? getBaseUrl() + "EPG/" : getBaseUrl().substring(0, getBaseUrl().length() - 1);
    }

    public String getM3uUrl() {
        return isLegacyDevice ? getBaseUrl() + "M3U/playlist.m3u" : getBaseUrl().substring(0, getBaseUrl().length() - 1);
    }


    public static class Builder {

        private String host;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
