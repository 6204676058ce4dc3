/*
 * Reports a signal level for the current connection: 4 for Ethernet, an RSSI-based bucket for
 * Wi-Fi, otherwise 5. Each call caches its result in signalLevel.
 */
package com.mivavel.network.signal;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.mivavel.yakkatv.utils.net.NetworkUtils;

public class WifiSignalHelper {
    protected boolean available = true;
    protected int signalLevel;

    /**
     * calculateSignalLevel with 4 levels yields 0 through 3; an RSSI of Integer.MAX_VALUE is
     * mapped to 5 instead.
     */
    private static int rssiToLevel(int rssi) {
        return rssi == Integer.MAX_VALUE ? 5 : WifiManager.calculateSignalLevel(rssi, 4);
    }

    private void updateSignalLevel(Context context) {
        int rssi = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getRssi();
        this.signalLevel = rssi == Integer.MAX_VALUE ? 5 : rssiToLevel(rssi);
    }

    public int getSignalLevel(Context context) {
        if (NetworkUtils.isEthernetConnected(context)) {
            this.signalLevel = 4;
        } else if (NetworkUtils.isWifiConnected(context)) {
            updateSignalLevel(context);
        } else {
            this.signalLevel = 5;
        }
        return this.signalLevel;
    }
}
