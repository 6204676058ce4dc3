/*
 * Encodes a string in a given charset, using the charset's name below API level GINGERBREAD and
 * the Charset object otherwise; an unsupported name yields null.
 */
package com.eric.xlee.lib.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class EncodingUtils {
	public static byte[] getBytes(String data, Charset charset) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			try {
				return data.getBytes(charset.name());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			return data.getBytes(charset);
		}
		return null;
	}
}
