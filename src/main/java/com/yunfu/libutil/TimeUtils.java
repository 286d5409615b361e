/*
 * Compares two formatted time strings after parsing them with the caller's format.
 */
package com.yunfu.libutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间工具
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 结束时间须晚于开始时间；无法解析时为 false
     */
    public static boolean isValidDateRange(String start, String end, SimpleDateFormat format) {
        if (start == null || end == null) {
            return false;
        }
        try {
            // after is strict, so equal start and end give false.
            return format.parse(end).after(format.parse(start));
        } catch (ParseException e) {
            return false;
        }
    }
}
