/*
 * Answers device-model checks by reading the product name system property. getSystemProperty
 * starts a getprop process on each call and scans its output, and the match and mismatch methods
 * compare the value it returns with a product string.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceProps {
    private static final String TAG = DeviceProps.class.getSimpleName();
    /**
     * Closing errors are printed and ignored so cleanup of the remaining streams continues.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when the build suffix equals the compared variant and the device's product name
     * lacks the upper-cased suffix; otherwise false.
     */
    public static boolean isProductMismatch() {

        if (!TextUtils.isEmpty("_eu095")) {
            if ("_eu095".equals("_me036")) {
                return !getSystemProperty("ro.sen5.product.name").contains("_eu095".toUpperCase());
            }
        }
        return false;
    }

    public static boolean matches(String product) {
        return matchesProduct(product);
    }

    /**
     * Substring test, so an empty product matches any name, including the empty string returned
     * when the property is missing.
     */
    public static boolean matchesProduct(String product) {
        if ("AS113".equals(product) || "AS122".equals(product)) {
            // no special handling for these products
        }
        return getSystemProperty("ro.sen5.product.name").contains(product);
    }

    /**
     * Takes the first output line containing propName anywhere, splits it at colons and strips
     * brackets and spaces from the second piece; "[ro.x.name]: [AB 12]" gives "AB12", and a value
     * containing a colon keeps only its text before that colon. An empty name, an I/O error or no
     * matching line returns an empty string.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        InputStream inputstream = null;
        InputStreamReader inputreader = null;
        try {
            if (TextUtils.isEmpty(propName))
                return "";
            java.lang.Process p = null;
            p = Runtime.getRuntime().exec("getprop");
            inputstream = p.getInputStream();
            inputreader = new InputStreamReader(inputstream);
            input = new BufferedReader(inputreader);
            while ((line = input.readLine()) != null) {
                line = line.trim();
                if (line.contains(propName)) {
                    String[] splits = line.split(":");
                    if (null != splits && !TextUtils.isEmpty(splits[1])) {
                        splits[1] = splits[1].replace("[", "");
                        splits[1] = splits[1].replace("]", "");
                        splits[1] = splits[1].replace(" ", "");
                        return splits[1];
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(input);
            closeQuietly(inputreader);
            closeQuietly(inputstream);
        }
        return "";
    }
    /**
     * Same test as isProductMismatch against a different variant name, after logging the suffix
     * and the product name.
     */
    public static boolean isAs063Device() {
        Logger.d(TAG, "isAS063 : " + "_eu095".toUpperCase());
        Logger.d(TAG, "isAS063 : " + getSystemProperty("ro.sen5.product.name"));
        if (!TextUtils.isEmpty("_eu095")) {
            if ("_eu095".equals("_as063")) {
                return !getSystemProperty("ro.sen5.product.name").contains("_eu095".toUpperCase());
            }
        }
        return false;
    }

}
