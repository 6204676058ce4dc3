package com.mivavel.yakkatv.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeFormatterTest {

    @Test
    public void recordingDurationShowsHoursPastOneDay() {
        assertEquals("01:02:03", TimeFormatter.formatDuration(3723000L).toString());
        assertEquals("26:00:00", TimeFormatter.formatDuration(26 * 3600 * 1000L).toString());
    }

    @Test
    public void epgDayListHasTodayInTheMiddle() {
        List<Integer> days = new ArrayList<>(TimeFormatter.getDateRange(7).keySet());
        assertEquals(7, days.size());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), (int) days.get(3));
    }
}
