/*
 * Holds one portal's settings (host, MAC address, Android context and an enabled flag) as
 * immutable fields that are filled only through the nested Builder. build() first puts in a
 * default MAC and then copies the builder's fields into the new object, and buildUrl() turns the
 * stored host into an http base URL.
 */
package nes.com.xtreamretrofit2stalker;

import android.content.Context;
import android.text.TextUtils;

import nes.com.epg.util.UrlUtils;

public final class PortalConfig {
    private static final String TAG = PortalConfig.class.getSimpleName();

    final String mac;
    final String host;
    final Context context;
    final boolean enabled;

    private PortalConfig(Builder builder) {
        this.mac = builder.mac;
        this.host = builder.host;
        this.context = builder.context;
        this.enabled = builder.enabled;
    }

    public String getMac() {
        return mac;
    }

    public String buildUrl() {
        return String.format("http://%1$s/", UrlUtils.stripScheme(host));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private String host;
        private String mac;
        private Context context;
        /**
         * Starts as true, so a built config is enabled unless setEnabled(false) is called first.
         */
        private boolean enabled = true;

        /**
         * Start building a new {@link nes.com.xtreamretrofit2stalker.PortalConfig} object.
         *
         * @param context The Android context; its application context is kept
         */
        public Builder(Context context) {
            // A null context throws NullPointerException here, before any setter can run.
            this.context = context.getApplicationContext();
        }

        private void applyDefaults() {
            // TextUtils.isEmpty treats both null and "" as empty, so either one gets the fixed
            // fallback MAC, while a whitespace-only value such as " " is kept as given.
            if (TextUtils.isEmpty(mac)) {
                mac = "d3:02:10:af:a8:dc";
            }
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public PortalConfig build() {
            applyDefaults();
            return new PortalConfig(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
