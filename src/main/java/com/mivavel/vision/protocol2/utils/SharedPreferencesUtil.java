package com.mivavel.vision.protocol2.utils;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences数据使用工具类 (v2: 账号登录的 token 与 CDN 选择)
public class SharedPreferencesUtil {
	private static SharedPreferences sSharedPreferences;
	private static final String SHARED_PREFERENCES_NAME = "config_v2";
	// 请求数据用的 token
	private static final String CONFIG_TOKEN = "config_token";
	// 再次登录用的 login token
	private static final String CONFIG_LOGIN_TOKEN = "config_login_token";
	// 选中的 CDN 服务器
	private static final String CONFIG_CDN_IP_POSITION = "config_cdn_ip_position";
	private static final String CONFIG_CDN_IP_NAME = "config_cdn_ip_name";
	private static final String CONFIG_SELECTED_IP = "config_selected_ip";
	private static final String CONFIG_FIRST_LOGIN = "config_first_login";

	public static String getToken(Context context, String defaultValue) {
		return getString(context, CONFIG_TOKEN, defaultValue);
	}

	public static void saveToken(Context context, String token) {
		saveString(context, CONFIG_TOKEN, token);
	}

	public static String getLoginToken(Context context, String defaultValue) {
		return getString(context, CONFIG_LOGIN_TOKEN, defaultValue);
	}

	public static void saveLoginToken(Context context, String loginToken) {
		saveString(context, CONFIG_LOGIN_TOKEN, loginToken);
	}

	public static int getCdnIPPosition(Context context, int defaultValue) {
		return getSharedPreferences(context).getInt(CONFIG_CDN_IP_POSITION, defaultValue);
	}

	public static void saveCdnIPPosition(Context context, int position) {
		getSharedPreferences(context).edit().putInt(CONFIG_CDN_IP_POSITION, position).commit();
	}

	public static String getCdnIPName(Context context, String defaultValue) {
		return getString(context, CONFIG_CDN_IP_NAME, defaultValue);
	}

	public static void saveCdnIPName(Context context, String name) {
		saveString(context, CONFIG_CDN_IP_NAME, name);
	}

	public static boolean getSelectedIP(Context context) {
		return getSharedPreferences(context).getBoolean(CONFIG_SELECTED_IP, false);
	}

	public static void saveSelectedIP(Context context, boolean selected) {
		getSharedPreferences(context).edit().putBoolean(CONFIG_SELECTED_IP, selected).commit();
	}

	public static boolean getFirstLogin(Context context, boolean defaultValue) {
		return getSharedPreferences(context).getBoolean(CONFIG_FIRST_LOGIN, defaultValue);
	}

	public static void saveFirstLogin(Context context, boolean firstLogin) {
		getSharedPreferences(context).edit().putBoolean(CONFIG_FIRST_LOGIN, firstLogin).commit();
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(
					SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		return sSharedPreferences;
	}

	private static String getString(Context context, String key,
			String defaultValue) {
		return getSharedPreferences(context).getString(key, defaultValue);
	}

	private static void saveString(Context context, String key, String content) {
		getSharedPreferences(context).edit().putString(key, content).commit();
	}
}
