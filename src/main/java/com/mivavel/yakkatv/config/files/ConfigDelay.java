/*
 * Converts a timeout choice index to milliseconds: 0, 1 and 2 give 5000, 10000 and 20000, and 3
 * gives Integer.MAX_VALUE.
 */
package com.mivavel.yakkatv.config.files;

public class ConfigDelay {
    private static final String[] timeoutLabels = new String[]{"5S", "10S", "20S", "Never"};

    public static int indexToMillis(int index){
        switch (index){
            case 0:
                return 5000;
            case 1:
                return 10000;
            case 2:
                return 20000;
            case 3:
                return Integer.MAX_VALUE;
        }
        // Any index outside 0 to 3, such as -1 or 7, falls back to 10000 ms.
        return 10000;
    }
}
