/*
 * Returns a lowercase hex SHA-1 of the device id bytes followed by the salt bytes, or null when
 * either input is null or empty; if no SHA1 provider exists the result is an empty string.
 */
package com.mivavel.mitv.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Helper {

    public static String hash(String deviceId, String salt) {
        if (deviceId == null || deviceId.length() == 0 || salt == null || salt.length() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(deviceId.getBytes());
            messageDigest.update(salt.getBytes());
            byte[] digest = messageDigest.digest();
            for (byte b : digest) {
                // Each of the 20 digest bytes becomes two hex digits, so a full result is 40
                // characters.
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
