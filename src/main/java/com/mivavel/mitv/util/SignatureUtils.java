/*
 * Derives the hsh credential from an account and serial number by chaining Md5Helper.hash and
 * Sha1Helper.hash, and returns an empty string when either input is empty.
 */
package com.mivavel.mitv.util;

import android.text.TextUtils;

import com.mivavel.mitv.hash.Md5Helper;
import com.mivavel.mitv.hash.Sha1Helper;

public class SignatureUtils {

    private static final String TAG = SignatureUtils.class.getSimpleName();

    public static String generateHash(String ac, String sn) {

        if (TextUtils.isEmpty(ac) || TextUtils.isEmpty(sn)) {
            return "";
        }

        String tempSn = Md5Helper.hash(ac, sn);
        String hsh = Sha1Helper.hash(tempSn, ac);
        LogUtils.logInfo(TAG, "ac ==" + ac + " sn == " + sn);
        return hsh;
    }
}
