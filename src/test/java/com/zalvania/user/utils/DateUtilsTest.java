/*
 * Robolectric test of DateUtils parsing and formatting: a date-only string, a string that does not
 * match the given format, and a full date-time reformatted without seconds.
 */
package com.zalvania.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void pickerDatesParseAndUnreadableTextFallsBackToNow() {
        Calendar set = DateUtils.strToCalendar("2024-03-01");
        // The date-only parse lands at midnight, so sdf4 prints "00:00".
        assertEquals("2024-03-01 00:00", DateUtils.clanderTodatetime(set, DateUtils.sdf4));
        long before = System.currentTimeMillis();
        // "2024-03-01" does not match sdf, so the result falls back to the current time, which is
        // at or after the moment taken just before.
        assertTrue(DateUtils.strToCalendar(DateUtils.sdf, "2024-03-01").getTimeInMillis() >= before);
        // A time parsed with sdf, including seconds, is printed by sdf4 with the seconds dropped.
        assertEquals("2024-03-01 08:30",
                DateUtils.dateToStr(DateUtils.sdf4, DateUtils.strToDate(DateUtils.sdf, "2024-03-01 08:30:00")));
    }
}
