/*
 * Reads Android system properties by running the getprop command and scanning its output, and uses
 * that to test the device's product name.
 */
package nes.com.epg.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SystemProperties2 {

    private static final String TAG = SystemProperties2.class.getSimpleName();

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
     * Возвращает true, если название "ro.sen5.product.name" устройства содержит переданное значение
     */
    public static boolean matchesProductName(String value) {
        return getProperty("ro.sen5.product.name").contains(value);
    }

    /**
     * Возвращает значение свойства по ключу, если такое свойство есть в системе, иначе возвращает пустую строку
     */
    public static String getProperty(String key) {

        // An empty or null key returns an empty string without starting a process.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        Runtime runtime = Runtime.getRuntime();
        InputStream in = null;
        InputStreamReader inReader = null;
        BufferedReader bufferedReader = null;
        String result = "";
        String line = null;
        try {
            Process process = runtime.exec("getprop");
            in = process.getInputStream();
            inReader = new InputStreamReader(in);
            bufferedReader = new BufferedReader(inReader);
            // Takes the first line containing the key anywhere, so a longer key that includes it
            // can match first. A line such as "[k]: [v]" splits on ':' into "[k]" and " [v]", and
            // stripping brackets and spaces leaves "v"; a value holding ':' keeps only its part
            // before that colon.
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (line.contains(key)) {
                    String[] array = line.split(":");
                    if (!TextUtils.isEmpty(array[1])) {
                        result = array[1];
                        result = result.replace("[", "")
                                .replace("]", "")
                                .replace(" ", "");
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes from the outermost reader inward; each close failure is only printed.
            closeQuietly(bufferedReader);
            closeQuietly(inReader);
            closeQuietly(in);
        }
        return result;
    }
}
