package nes.com.xstreamcode.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The last Xtream Codes login: server address, port, account and password.
 */
public class ConfigStore {

    private static final String PREFS = "xstream_server_config";

    public static void saveServerConfig(Context context, String url, String port, String account, String password) {
        prefs(context).edit()
                .putString("address", url)
                .putString("port", port)
                .putString("account", account)
                .putString("password", password)
                .commit();
    }

    /**
     * {address, port, account, password}, each defaulting to defaultValue; null when no address is
     * stored.
     */
    public static String[] loadServerConfig(Context context, String defaultValue) {
        SharedPreferences prefs = prefs(context);
        String address = prefs.getString("address", defaultValue);
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return new String[]{address, prefs.getString("port", defaultValue),
                prefs.getString("account", defaultValue), prefs.getString("password", defaultValue)};
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
