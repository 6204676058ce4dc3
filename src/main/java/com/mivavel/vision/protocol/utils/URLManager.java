/*
 * Builds portal request URLs for login, package list, sub-package list and channel list by filling
 * an activation code, a MAC-style uid, a serial number and a model into positional format
 * templates. getInstance hands out one shared instance, and the class keeps no other mutable
 * state. Each builder first compares the activation code with one fixed code; on a match it
 * returns a preset test URL with fixed device values, passing through only the package id where
 * that template has one. Otherwise a null or empty required input logs a warning and returns an
 * empty string instead of a URL.
 */
package com.mivavel.vision.protocol.utils;

import android.text.TextUtils;

public class URLManager {
	private static final String TAG = URLManager.class.getSimpleName();
	/**
	 * This is volatile so that double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile URLManager sInstance = null;

	// 体验程序
	private static final String CHEAT_ACTIVE_CDOE = "3694";
	private static final String TEST_SERIAL = "12345654321";
	private static final String TEST_UID = "00:12:34:56:78";
	private static final String TEST_ACTIVE_CODE = "YOUR_ACTIVE_CODE";
	private static final String TEST_MODEL = "modelname";

	/**
	 * The placeholders are positional, so the String.format arguments must follow query order:
	 * login, then pack_id where present, then uid, serial and model.
	 */
	private static final String FORMATTER_LOGIN = "https://portal.example/act.php?login=%1$s&uid=%2$s&serial=%3$s&model=%4$s";
	private static final String FORMATTER_PACKAGE_LIST = "https://portal.example/pack.php?login=%1$s&uid=%2$s&serial=%3$s&model=%4$s";
	private static final String FORMATTER_SUB_PACKAGE_LIST = "https://portal.example/pack.php?login=%1$s&pack_id=%2$s&uid=%3$s&serial=%4$s&model=%5$s";
	private static final String FORMATTER_CHANNEL_LIST = "https://portal.example/channels.php?login=%1$s&pack_id=%2$s&uid=%3$s&serial=%4$s&model=%5$s";

	public static final String TEST_LOGIN = "http://portal.example/act.php?login=YOUR_ACTIVE_CODE&uid=00:12:34:56:78&serial=12345654321&model=modelname";
	public static final String TEST_PACKAGE_LIST = "http://portal.example/pack.php?login=YOUR_ACTIVE_CODE&uid=00:12:34:56:78&serial=12345654321&model=modelname";
	/**
	 * Only pack_id is left as a placeholder here; every other query value is fixed.
	 */
	public static final String TEST_SUB_PACKAGE_LIST = "http://portal.example/pack.php?login=YOUR_ACTIVE_CODE&pack_id=%1$s&uid=00:12:34:56:78&serial=12345654321&model=modelname";
	public static final String TEST_CHANNEL_LIST = "http://portal.example/channels.php?login=YOUR_ACTIVE_CODE&pack_id=%1$s&uid=00:12:34:56:78&serial=12345654321&model=modelname";

	/**
	 * The outer null test skips locking once the instance exists. The inner test stops two threads
	 * that both passed the outer test from each creating an instance.
	 */
	public static URLManager getInstance() {
		if (sInstance == null) {
			synchronized (URLManager.class) {
				if (sInstance == null) {
					sInstance = new URLManager();
				}
			}
		}
		return sInstance;
	}

	public String getChannelListURL(String activeCode, String packageId,
			String macAddress, String Serialnumber, String STBModelNumber) {
		// Calling equals on the constant means a null activeCode falls through to the empty check
		// instead of throwing.
		if (CHEAT_ACTIVE_CDOE.equals(activeCode)) {
			// String.format renders a null packageId as the text "null". For example, "7" yields
			// pack_id=7.
			return String.format(TEST_CHANNEL_LIST, packageId);
		}
		// TextUtils.isEmpty is true for both null and zero-length text, so any missing value makes
		// the method return "".
		if (TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(packageId)
				|| TextUtils.isEmpty(macAddress)
				|| TextUtils.isEmpty(Serialnumber)
				|| TextUtils.isEmpty(STBModelNumber)) {

			LogUtil.w(TAG,
					"TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(packId) || TextUtils.isEmpty(macAddress) "
							+ "|| TextUtils.isEmpty(serialNumber)|| TextUtils.isEmpty(STBModelNumber)");
			return "";
		}
		return String.format(FORMATTER_CHANNEL_LIST, activeCode, packageId,
				macAddress, Serialnumber, STBModelNumber);
	}

	public String getLoginURL(String activeCode, String macAddress,
			String serialNumber, String STBModelNumber) {
		if (CHEAT_ACTIVE_CDOE.equals(activeCode)) {
			// The device arguments are ignored here; the whole URL is fixed.
			return TEST_LOGIN;
		}
		LogUtil.i(TAG, "macAddress:" + macAddress + "  serialNumber:"
				+ serialNumber + " STBModelNumber:" + STBModelNumber);
		if (TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(macAddress)
				|| TextUtils.isEmpty(serialNumber)
				|| TextUtils.isEmpty(STBModelNumber)) {
			LogUtil.w(TAG,
					"TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(serialNumber)"
							+ "|| TextUtils.isEmpty(STBModelNumber)");
			return "";
		}
		return String.format(FORMATTER_LOGIN, activeCode, macAddress,
				serialNumber, STBModelNumber);
	}

	public String getPackageListURL(String activeCode, String macAddress,
			String Serialnumber, String STBModelNumber) {
		if (CHEAT_ACTIVE_CDOE.equals(activeCode)) {
			return TEST_PACKAGE_LIST;
		}
		if (TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(macAddress)
				|| TextUtils.isEmpty(Serialnumber)
				|| TextUtils.isEmpty(STBModelNumber)) {
			LogUtil.w(TAG,
					"TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(serialNumber)"
							+ "|| TextUtils.isEmpty(STBModelNumber)");
			return "";
		}
		return String.format(FORMATTER_PACKAGE_LIST, activeCode, macAddress,
				Serialnumber, STBModelNumber);
	}

	/** 得到某个场景下的分类包名列表 */
	public String getSubPackageListURL(String activeCode, String packageId,
			String macAddress, String Serialnumber, String STBModelNumber) {
		if (CHEAT_ACTIVE_CDOE.equals(activeCode)) {
			return String.format(TEST_SUB_PACKAGE_LIST, packageId);
		}
		// The check covers activeCode, macAddress, serial and model. packageId is not checked and
		// is formatted as given.
		if (TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(macAddress)
				|| TextUtils.isEmpty(Serialnumber)
				|| TextUtils.isEmpty(STBModelNumber)) {
			LogUtil.w(TAG,
					"TextUtils.isEmpty(activeCode) || TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(serialNumber)"
							+ "|| TextUtils.isEmpty(STBModelNumber)");
			return "";
		}
		// The argument order matches FORMATTER_SUB_PACKAGE_LIST: login, pack_id, uid, serial,
		// model.
		return String.format(FORMATTER_SUB_PACKAGE_LIST, activeCode, packageId,
				macAddress, Serialnumber, STBModelNumber);
	}
}
