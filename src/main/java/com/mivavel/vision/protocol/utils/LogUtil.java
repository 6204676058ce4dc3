/*
 * Static wrappers around android.util.Log that do nothing while sIsDebug is false and prefix each
 * message with the calling file, method and line. Each level has a form that takes a tag and a
 * form that derives the tag from the caller's file name.
 */
package com.mivavel.vision.protocol.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * <p>
 * 功能描述：打印有关的事情
 * </p>
 */
public class LogUtil {
	/**
	 * On by default; isDebug(false) silences every method.
	 */
	private static boolean sIsDebug = true;

	public static void d(String message) {
		if (sIsDebug) {
			String[] logText = getLogTextAndFileName(message);
			Log.d(logText[0], logText[1]);
		}
	}

	public static void d(String tag, String message) {
		if (sIsDebug) {
			Log.d(tag, getLogText(message));
		}
	}

	public static void e(String message) {
		if (sIsDebug) {
			String[] logText = getLogTextAndFileName(message);
			Log.e(logText[0], logText[1]);
		}
	}

	public static void e(String tag, String message) {
		if (sIsDebug) {
			Log.e(tag, getLogText(message));
		}
	}

	private static String getLogText(String message) {
		// Index 2 is the code that called the public logging method: 0 is this helper and 1 is the
		// d, e, i, v or w wrapper, so this holds only when a wrapper calls the helper directly.
		StackTraceElement stackTraceElement = new Throwable()
				.fillInStackTrace().getStackTrace()[2];
		String logText = " [" + stackTraceElement.getFileName() + "."
				+ stackTraceElement.getMethodName() + "#"
				+ stackTraceElement.getLineNumber() + "]" + message;
		return logText;
	}

	/**
	 * 得到打印内容以及文件名
	 * 
	 * @param message
	 */
	private static String[] getLogTextAndFileName(String message) {
		StackTraceElement stackTraceElement = new Throwable()
				.fillInStackTrace().getStackTrace()[2];

		String fileName = stackTraceElement.getFileName();
		// The tag is the second dot-separated piece of the file name, so "Player.java" gives
		// "java"; a null or empty name, or one without a dot, gives an empty tag.
		if (!TextUtils.isEmpty(fileName)
				&& (fileName == null || fileName.contains("."))) {
			fileName = stackTraceElement.getFileName().split("\\.")[1];
		} else {
			fileName = "";
		}

		String logText = " [" + stackTraceElement.getFileName() + "."
				+ stackTraceElement.getMethodName() + "#"
				+ stackTraceElement.getLineNumber() + "]" + message;
		String[] logString = new String[] { fileName, logText };
		return logString;
	}

	public static void i(String message) {
		if (sIsDebug) {
			String[] logText = getLogTextAndFileName(message);
			Log.i(logText[0], logText[1]);
		}
	}

	public static void i(String tag, String message) {
		if (sIsDebug) {
			Log.i(tag, getLogText(message));
		}
	}

	public static void isDebug(boolean isDebug) {
		sIsDebug = isDebug;
	}

	public static void v(String message) {
		if (sIsDebug) {
			String[] logText = getLogTextAndFileName(message);
			Log.v(logText[0], logText[1]);
		}
	}

	public static void v(String tag, String message) {
		if (sIsDebug) {
			Log.v(tag, getLogText(message));
		}
	}

	public static void w(String message) {
		if (sIsDebug) {
			String[] logText = getLogTextAndFileName(message);
			Log.w(logText[0], logText[1]);
		}
	}

	public static void w(String tag, String message) {
		if (sIsDebug) {
			Log.w(tag, getLogText(message));
		}
	}
}
