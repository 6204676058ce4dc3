/*
 * Stand-in for the older set-top box firmware's "sen5_service" system service (only on the box):
 * device identity from the running system.
 */
package android.sen5;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Sen5ServiceManager {

    public String getProductName() {
        return Build.PRODUCT;
    }

    public String getModelNumber() {
        return Build.MODEL;
    }

    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        return Build.SERIAL;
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

    /**
     * Build date of the firmware as yyyyMMdd.
     */
    public String getRlsDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(Build.TIME));
    }
}
