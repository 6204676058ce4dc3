/*
 * Reads and writes string settings in the private preferences file "config": the user's active
 * code and its activation information. The SharedPreferences handle is opened from the first
 * Context passed in and cached in a static field, so later calls reuse it whatever context they
 * pass.
 */
package com.mivavel.vision.protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences数据使用工具类
public class SharedPreferencesUtil {
	private static SharedPreferences sSharedPreferences;
	private static final String SHARED_PREFERENCES_NAME = "config";
	private static final String CONFIG_CHANNEL_LIST_STATE = "config_channel_list_state";
	// 用户激活码
	private static final String CONFIG_USER_ACTIVE_CODE = "config_user_ative_code";

	// 用户激活时间信息
	private static final String INFORMATION_USER_ACTIVE_TIME = "information_user_active_time";

	/**
	 * Returns defaultValue when no code has been saved.
	 */
	public static String getActiveCode(Context context, String defaultValue) {
		return getString(context, CONFIG_USER_ACTIVE_CODE, defaultValue);
	}

	public static String getActiveInformation(Context context,
			String defaultValue) {
		return getString(context, INFORMATION_USER_ACTIVE_TIME, defaultValue);
	}

	private static int getInt(Context context, String key, int defaultValue) {
		// Only the first call opens the file; the same check repeats in each accessor, so any of
		// them can be called first.
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(
					SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		return sSharedPreferences.getInt(key, defaultValue);

	}

	private static String getString(Context context, String key,
			String defaultValue) {
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(
					SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		String str = sSharedPreferences.getString(key, defaultValue);

		return str;
	}

	public static void saveActiveCode(Context context, String activeCode) {

		saveString(context, CONFIG_USER_ACTIVE_CODE, activeCode);
	}

	public static void saveActiveInformation(Context context,
			String activeInfo) {
		saveString(context, INFORMATION_USER_ACTIVE_TIME, activeInfo);
	}

	private static void saveInt(Context context, String key, int value) {
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(
					SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		sSharedPreferences.edit().putInt(key, value).commit();
	}
	private static void saveString(Context context, String key, String content) {
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(
					SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		// commit writes synchronously on the calling thread, and its success result is not
		// checked.
		sSharedPreferences.edit().putString(key, content).commit();
	}
}
