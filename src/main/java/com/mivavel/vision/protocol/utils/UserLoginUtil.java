/*
 * Keeps device identity values used at login as process-wide static state: an address string, a
 * serial number and a model name, each with a getter and a setter, plus an activation code stored
 * in shared preferences. The address and serial are computed on first read and then cached, so a
 * setter called earlier wins, and setting one back to null makes the next read compute it again.
 */
package com.mivavel.vision.protocol.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class UserLoginUtil {

	private static final String TAG = UserLoginUtil.class.getSimpleName();

	private static final String SYSTEM_PROPERTIES_ACTIVE_CODE = "com.drabenex.iptv.active";
	public static final String CHEAT_CODE = "3694";
	public static final String ACTIVE_CODE_DEFAULT = "";

	private static final String MODEL_EV9PRO = "EV9Pro";
	private static final String MODEL_EV9PLUS = "EV9Plus";

	private static final String MODEL_ECHOLINK_V9_PRO = "Echolink V9 Pro";
	private static final String MODEL_ECHOLINK_V9_PLUS = "Echolink V9 Plus";

	public static final String TEST_MAC_ADDRESS = "00:12:34:56:78";
	public static final String TEST_SERIAL = "12345654321";
	public static final String TEST_MODEL = "stb-model";

	private static String sModelName = TEST_MODEL;
	private static String sMacAdress = null;
	private static String sSerialNumber = null;

	private static final String MAC_ADDRESS_MAC0 = "%wlan0";

	/**
	 * Returns the text of the first non-loopback address across all interfaces, IPv4 or IPv6 in
	 * whatever order the system lists them; with none, or if listing fails, it returns the test
	 * address constant.
	 */
	private static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = (NetworkInterface)en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			LogUtil.e("Preference IpAddress", ex.toString());
		}
		return TEST_MAC_ADDRESS;
	}

	/**
	 * The value is an interface address, not read from hardware: "fe80::1%wlan0" is cached as
	 * "fe80::1". An empty cached value yields the test constant but stays cached.
	 */
	public static String getMacAddress() {
		if (sMacAdress == null) {
			String localIp = getLocalIpAddress();
			sMacAdress = localIp.replace(MAC_ADDRESS_MAC0, "");
		}

		if (!sMacAdress.isEmpty()) {
			return sMacAdress;
		} else {
			LogUtil.i(TAG, "sMacAdress ==" + sMacAdress);
			return TEST_MAC_ADDRESS;
		}
	}

	public static String getSerial() {
		return getSerialNumber();
	}

	/**
	 * Reads ro.serialno via reflection on the hidden SystemProperties class, falling back to
	 * Build.SERIAL on any failure; a null result is not cached, so the lookup repeats on the next
	 * call.
	 */
	private static String getSerialNumber() {
		if (sSerialNumber != null) {
			return sSerialNumber;
		}

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			sSerialNumber = (String) get.invoke(c, "ro.serialno");
		} catch (Exception ignored) {
			ignored.printStackTrace();
			sSerialNumber = Build.SERIAL;
		}

		return sSerialNumber;
	}

	public static String getStbModel() {
		return sModelName;
	}

	public static String getActiveCode(Context context) {
		return SharedPreferencesUtil.getActiveCode(context, ACTIVE_CODE_DEFAULT);
	}

	public static void setActiveCode	(Context context, String activeCode) {
		LogUtil.i(TAG, "active code == " + activeCode);
		SharedPreferencesUtil.saveActiveCode(context, activeCode);
	}

	public static void setMacAddress(String macAddress) {
		sMacAdress = macAddress;
	}

	public static void setSerialNumber(String serialNumber) {
		sSerialNumber = serialNumber;
	}

	/**
	 * For non-empty input, the two long model names map to their short forms ignoring case, then
	 * spaces become underscores, so "Box Model 2" becomes "Box_Model_2"; null or empty input is
	 * stored as given.
	 */
	public static void setStbModel(String modelName) {
		sModelName = modelName;
		if (!TextUtils.isEmpty(sModelName)) {
			if (MODEL_ECHOLINK_V9_PRO.equalsIgnoreCase(sModelName)) {
				sModelName = MODEL_EV9PRO;
			} else if (MODEL_ECHOLINK_V9_PLUS.equalsIgnoreCase(sModelName)) {
				sModelName = MODEL_EV9PLUS;
			}
			sModelName = sModelName.replaceAll(" ", "_");
		}
		LogUtil.i(TAG, "Current model == " + sModelName);
	}

}
