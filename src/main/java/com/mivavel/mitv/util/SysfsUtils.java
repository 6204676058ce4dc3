/*
 * Reads and writes small sysfs text nodes and uses them to fetch device identity. getOtp selects a
 * key by writing its name to the unifykeys name node and then reads the value from the read node,
 * so the write must come first. The serial number is read this way and hex-decoded; the Ethernet
 * MAC comes from the key named mac or, if that is empty, from eth0's address node. Failures are
 * logged and returned as -1 or an empty string rather than thrown.
 */
package com.mivavel.mitv.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SysfsUtils {


    private static final String TAG = SysfsUtils.class.getSimpleName();

    /**
     * Returns 0 on success and -1 when the path does not exist or writing fails; the value is
     * written without a trailing newline.
     */
    public static int writeSysfs(String path, String value) {
        Log.i(TAG, "writeSysfs path:" + path + " value:" + value);
        if (!new File(path).exists()) {
            Log.e(TAG, "File not found: " + path);
            return -1;
        }
        try {
            BufferedWriter bwriter = new BufferedWriter(new FileWriter(path), 64);
            try {
                bwriter.write(value);
            } finally {
                bwriter.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "IO Exception when write: " + path, e);
            return -1;
        }

        return 0;
    }

    /**
     * An empty OTP value, including one caused by a failed key selection, falls back to the eth0
     * address node.
     */
    public static String getEthernetMacAddress() {
        String macAddrStr;
        macAddrStr = getOtp("mac", false);
        if (macAddrStr.length() == 0) {
            macAddrStr = readSysfs("/sys/class/net/eth0/address");
        }
        Log.i(TAG, "getEthernetMacAddr in:" + macAddrStr);
        return macAddrStr;
    }

    /**
     * Joins all lines with no separator, so a trailing newline in the node is dropped; a missing
     * file or a read error gives an empty string.
     */
    public static String readSysfs(String path) {
        StringBuilder sb = new StringBuilder();
        if (!new File(path).exists()) {
            Log.e(TAG, "File not found: " + path);
            return "";
        }
        Log.i(TAG, "readSysfs path:" + path);
        FileReader fr = null;
        try {
            fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            String temp = "";
            try {
                while ((temp = br.readLine()) != null) {
                    if (temp != null) {
                        sb.append(temp);
                    }
                }
                fr.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }


    private static String getOtp(String name, boolean isHex) {
        String val = "";
        String otp = "";
        // If selecting the key fails, the read is skipped and an empty string is returned.
        if (writeSysfs("/sys/class/unifykeys/name", name) == 0) {
            otp = readSysfs("/sys/class/unifykeys/read");
            Log.i(TAG, "getOtp in = " + otp);
            if (isHex) {
                // Hex values are decoded to bytes, and those bytes are read as text in the
                // platform default charset.
                val = new String(HexUtils.hexToBytes(otp));
            } else {
                val = otp;
            }
        }
        return val;
    }

    public static String getSerialNumber() {
        String val = getOtp("SERIALNO", true);
        if (val.length() == 0) {
            val = "";
        }
        Log.i(TAG, "getSerialNumber in = " + val);
        return val;
    }

}
