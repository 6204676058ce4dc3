/*
 * Stand-in for the set-top box firmware's NesKeyManager (device identity service, only on the
 * box): reads the same facts from the running system.
 */
package com.mivavel.services;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NesKeyManager {
    public NesKeyManager(Context context) {
    }

    /**
     * MAC address of the Ethernet port eth0, as "aa:bb:cc:dd:ee:ff"; null without one.
     */
    public String getEthernetMacAddr() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        return Build.SERIAL;
    }
}
