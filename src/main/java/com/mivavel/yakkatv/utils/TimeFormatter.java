package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Times and dates as the EPG, info bars, PVR and account screens show them.
 */
public class TimeFormatter {
    /** Hour choices of the PVR duration and timer settings. */
    private static final List<Integer> HOUR_OPTIONS = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);

    /** Clock time in the device's 12/24-hour setting, e.g. "20:15" or "8:15 PM". */
    public static CharSequence formatClock(Context context, long millis) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return DateFormat.format(pattern, millis);
    }

    public static String formatTime(Context context, long millis) {
        return formatClock(context, millis).toString();
    }

    /** Date as "dd/MM/yyyy". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** A length of time as "HH:mm:ss" (hours may pass 24). */
    public static CharSequence formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60);
    }

    public static String formatElapsedTime(long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    /** Date and time as "yyyy-MM-dd HH:mm:ss" (the start time of a recording). */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The EPG day list: {@code days} days around today (today in the middle), in order, as
     * day of month -> short weekday name.
     */
    public static Map<Integer, String> getDateRange(int days) {
        Map<Integer, String> range = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -(days / 2));
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < days; i++) {
            range.put(calendar.get(Calendar.DAY_OF_MONTH), weekday.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return range;
    }

    /** The date pattern of account expiry dates: "dd/MM/yyyy HH:mm". */
    public static String getDateTimePattern(Context context) {
        return "dd/MM/yyyy HH:mm";
    }

    public static List<Integer> getMonthNumbers() {
        return new ArrayList<>(HOUR_OPTIONS);
    }

    /** Short weekday name of the nearest day (within a week) with this day of month. */
    public static String getShortWeekday(Integer dayOfMonth) {
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int offset = 0; offset <= 7; offset++) {
            for (int sign : new int[]{1, -1}) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, sign * offset);
                if (calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
                    return weekday.format(calendar.getTime());
                }
            }
        }
        return "";
    }
}
