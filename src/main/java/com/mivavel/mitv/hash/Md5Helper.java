/*
 * Returns a lowercase hex MD5 of the token bytes followed by the timestamp bytes, or null when
 * either input is null or empty.
 */
package com.mivavel.mitv.hash;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

    public static String hash(String token, String timestamp) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(timestamp)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(token.getBytes());
            messageDigest.update(timestamp.getBytes());
            byte[] digest = messageDigest.digest();
            for (byte b : digest) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff", and the
                // padding turns 10 into "0a", giving 32 characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
