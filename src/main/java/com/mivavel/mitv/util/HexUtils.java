/*
 * Decodes a hexadecimal string into bytes, two characters per byte, and returns a zero-length
 * array if decoding throws.
 */
package com.mivavel.mitv.util;

import android.util.Log;

public class HexUtils {

    private static final String TAG = HexUtils.class.getSimpleName();

    public static byte[] hexToBytes(String hexStr) {
        try {
            hexStr = hexStr.toLowerCase();
            // An odd length drops the last character: "abc" yields one byte, decoded from "ab".
            int len = hexStr.length() / 2;
            byte[] des = new byte[len];

            for (int i = 0, idx = 0; i < des.length; i++, idx += 2) {
                byte high = (byte) (Character.digit(hexStr.charAt(idx), 16) & 0xff);
                byte low = (byte) (Character.digit(hexStr.charAt(idx + 1), 16) & 0xff);
                // The high digit is shifted left four bits and OR'd with the low digit: "7f" gives
                // 7 << 4 | 15 = 127.
                des[i] = (byte) ((high << 4) | low);

            }
            return des;
        } catch (Exception e) {
            // A null input ends up here through the NullPointerException from toLowerCase.
            Log.e(TAG, "read key error:" + e);
        }
        return "".getBytes();
    }
}
