package com.mivavel.yakkatv.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Download speed of the app, from TrafficStats, as text such as "256 KB/s".
 */
public class TrafficMonitor {
    private long lastBytes = -1;
    private long lastTime;

    public TrafficMonitor() {
    }

    /** Speed since the previous call, for the given uid. */
    public String getSpeed(int uid) {
        long bytes = TrafficStats.getUidRxBytes(uid);
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        if (speed >= 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1f MB/s", speed / (1024f * 1024f));
        }
        return (speed / 1024) + " KB/s";
    }

    public String getNetworkSpeed(int uid) {
        return getSpeed(uid);
    }
}
