package com.mivavel.yakkatv.utils;

import android.content.Context;

/**
 * Holds a flavour's preset portal credentials in encrypted form (the preset-portal flavour only,
 * which this build is not). Compile-only: it carries no key and no ciphertext, so every value is
 * null and that preset path stays shut.
 */
public class CipherKeys {
    private String key;
    private String address;
    private String port;
    private String account;
    private String password;
    private String value;

    public CipherKeys(Context context) {
    }

    /** Loads the encrypted values; this build has none. */
    public void load() {
    }

    public String getKey() {
        return key;
    }

    public String getAddress() {
        return address;
    }

    public String getPort() {
        return port;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getValue() {
        return value;
    }

    /** The stored portal value as the URL field shows it; null stays null. */
    public static CharSequence toServerUrl(String value) {
        return value;
    }
}
