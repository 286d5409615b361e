/*
 * Converts between date strings, Date, Calendar and Unix-second timestamps using SimpleDateFormat
 * patterns, computes the gap between two date strings, and renders relative Chinese labels such as
 * minutes or days ago. The shared static formats sdf through sdf5 are passed in by callers, and
 * strToCalendar(String) defaults to the yyyy-MM-dd pattern of sdf1. The Date-returning parse
 * helpers substitute the current time when the text does not match, so the Calendar helpers built
 * on them inherit that fallback. Timestamps cross the API as decimal strings of whole seconds.
 */
package com.zalvania.user.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Shared full date-time format; the date-time picker both parses its initial text and writes
     * its result with this same instance.
     */
    public static SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only format used by strToCalendar(String) and by the day picker's output, so text
     * written by one parses back through the other.
     */
    public static SimpleDateFormat sdf1 =new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat sdf2 =new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat sdf3 =new SimpleDateFormat("yyyyMM");
    public static SimpleDateFormat sdf4 =new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sdf5 =new SimpleDateFormat("yyyy-MM");

    /**
     * 将指定字符串按指定格式转换成Date
     * @param dateFormat 被转换字符串所采用的日期格式
     * @param dateStr 被转换的字符串
     * @return 返回转换后的Date
     */
    public static Date strToDate(SimpleDateFormat dateFormat ,String dateStr)
    {
        Date returnDate = null;
        try
        {
            returnDate = dateFormat.parse(dateStr);
        }
        catch (ParseException e)
        {
            // On a pattern mismatch the caller gets the current time rather than null, so the
            // result cannot tell bad input apart from now.
            returnDate = new Date();
            e.printStackTrace();
        }
        return returnDate;
    }

    /**
     * 将指定字符串按指定格式转换成Date
     * @param dateFormat 被转换字符串所采用的日期格式
     * @param dateStr 被转换的字符串
     * @return 返回转换后的Date
     */
    public static Date strToDate(String dateFormat ,String dateStr)
    {
        // A new formatter is built from the pattern text on each call instead of reusing one of
        // the shared fields.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat(dateFormat);
        Date returnDate = null;
        try
        {
            returnDate = simpleDateFormat.parse(dateStr);
        }
        catch (ParseException e)
        {
            returnDate = new Date();
            e.printStackTrace();
        }
        return returnDate;
    }

    /**
     * 将指定Date按指定格式转换成String
     * @param dateFormat 被转换字符串所采用的日期格式
     * @param date 被转换的Date
     * @return 返回转换后的String
     */
    public static String dateToStr(String dateFormat , Date date)
    {
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    /**
     * 将指定Date按指定格式转换成String
     * @param dateFormat 被转换字符串所采用的日期格式
     * @param date 被转换的Date
     * @return 返回转换后的String
     */
    public static String dateToStr(SimpleDateFormat dateFormat , Date date)
    {
        return dateFormat.format(date);
    }

    /**
     *将指定Calendar按指定格式转换成String
     * @param cal
     * @param timeFormat
     * @return
     */
    public static String clanderTodatetime(Calendar cal,String timeFormat){
        SimpleDateFormat df = new SimpleDateFormat(timeFormat);
        return df.format(cal.getTime());
    }

    /**
     *将指定Calendar按指定格式转换成String
     * @param cal
     * @param timeFormat
     * @return
     */
    public static String clanderTodatetime(Calendar cal,SimpleDateFormat timeFormat){
        return timeFormat.format(cal.getTime());
    }
    /**
     * 时间戳转换成字符窜
     * @param timeStamp
     * @param format format="yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String timeStamp2Date(String timeStamp,String format) {
        // A null, empty or literal "null" timestamp yields an empty string before any parsing.
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending three zeros turns seconds into milliseconds as text, e.g. "1700000000" becomes
        // "1700000000000" for the Date constructor; non-numeric input makes Long.valueOf throw
        // NumberFormatException.
        timeStamp = timeStamp + "000";
        return sdf.format(new Date(Long.valueOf(timeStamp)));
    }

    /**
     * 日期转换成时间戳
     * @param date_str
     * @param format format="yyyy-MM-dd HH:mm:ss";
     * @return
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Dividing epoch milliseconds by 1000 truncates to whole seconds, the unit
            // timeStamp2Date expects; any exception, including unparsable text, falls through to
            // the empty string.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前时间转成时间戳
     * @return
     */
    public static String timeStamp() {
        // Whole seconds since the epoch as text, the same unit date2TimeStamp returns.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Round-trips the current time through timeStamp2Date and date2TimeStamp, printing each step.
     */
    public static void main(String[] args) {
        String timeStamp = timeStamp();
        System.out.println("timeStamp="+timeStamp);
        System.out.println(System.currentTimeMillis());
        String date = timeStamp2Date(timeStamp,"yyyy-MM-dd HH:mm:ss");
        System.out.println("date=" + date);
        String date2 = date2TimeStamp(date,"yyyy-MM-dd HH:mm:ss");
        System.out.println(date2);
    }

    /**
     * 计算两个日期的时间差（date2 - date1）
     * @param date1 起始日期
     * @param date2 结束日期
     * @param format 日期格式
     * @param type 得到结果类型，h:时,min:分
     * @return
     */
    public static long dateDiff(String date1, String date2,String format,String type) {

        SimpleDateFormat df = new SimpleDateFormat(format);
        long between = 0;
        try {
            // date2 is parsed into d1 and date1 into d2, so between is date2 minus date1 and is
            // negative when date1 is later.
            Date d1 = df.parse(date2);
            Date d2 = df.parse(date1);
            //毫秒ms
            between = d1.getTime() - d2.getTime();

            // Splits the gap into whole days, leftover hours, minutes and seconds; e.g. 90,061,000
            // ms gives day 1, hour 1, min 1, s 1, and the "h" result is 1 + 1*24 = 25.
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            System.out.println("时间相差："+day+"天"+hour+"小时"+min+"分钟"+s+"秒。");
            System.out.println("hour="+(hour+day*24)+",min="+(min+day*24*60));
            // The match ignores case, and every type other than "h" takes the minutes branch.
            if(type.equalsIgnoreCase("h"))//小时
                return hour+day*24;
            else//分钟
                return min+day*24*60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure, when between is still 0, so either branch returns 0.
        if(type.equalsIgnoreCase("h"))//小时
            return between/(60 * 60 * 1000);
        else//分钟
            return between/(60 * 1000);
    }

    /**
     * 以友好的方式显示时间
     * @param source 时间
     * @param outFormat 未使用
     * @return
     */
    public static String showDifferentTime(Date source, String outFormat) {

        if (source == null) {
            return "";
        }

        long currentTime = System.currentTimeMillis();
        // The absolute difference means a future time is labelled the same way as a past one.
        long createTime = Math.abs(currentTime - source.getTime());


        // Buckets by size: under one second gives 刚刚, then seconds, minutes, hours and days below
        // 30 days; e.g. 5,400,000 ms (90 minutes) lands in the hour bucket and prints 1小时前 because
        // integer division truncates.
        if(createTime < 60 * 1000l) {
            if(createTime / 1000l == 0) {
                return "刚刚";
            } else {
                return createTime / 1000l + "秒前";
            }
        } else if(createTime < 60 * 60 * 1000l && createTime >= 60 * 1000l) {
            return createTime / (60 * 1000l) + "分钟前";
        } else if(createTime < 24 * 60 * 60 * 1000l && createTime >= 60 * 60 * 1000l) {
            return createTime / (60 * 60 * 1000l) + "小时前";
        } else if(createTime < 24 * 60 * 60 * 1000L * 30l && createTime >= 24l * 60 * 60 * 1000l) {
            return createTime / (60 * 60 * 1000 * 24l) + "天前";
        } else {
            // At 30 days or more the month, day and time are shown without a year, and outFormat
            // plays no part.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            return simpleDateFormat.format(source).toString();

        }
    }

    /**
     * 判断指定日期是否早于今日
     * @param dateStr
     * @param format
     * @return
     */
    public static boolean isPastDate(String dateStr,String format) {
        Date dateNow = new Date();
        // The comparison is against the current instant, not the start of today, so a date-only
        // string for the current day parses to its midnight and reports true once that midnight
        // has passed.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        boolean isPastDate = false;
        // Null or empty text and a parse failure both leave the result false.
        if (dateStr != null && !"".equals(dateStr) ) {
            Date date = null;
            try {
                date = sdf.parse(dateStr);
                isPastDate = date.before(dateNow);
                if (isPastDate) {
                    System.out.println("该日期早于今日");
                } else {
                    System.out.println("该日期晚于今日");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("日期参数不可为空");
        }
        return isPastDate;

    }

    public static Calendar dataToCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
    /**
     * Parses with the shared yyyy-MM-dd format; mismatched text yields a Calendar set to now
     * through strToDate's fallback.
     */
    public static Calendar strToCalendar(String dateStr){
        Date date = DateUtils.strToDate(sdf1,dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
    /**
     * Same as above but with a caller-chosen format, which the date-time picker uses with the full
     * sdf pattern.
     */
    public static Calendar strToCalendar(SimpleDateFormat format,String dateStr){
        Date date = DateUtils.strToDate(format,dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }


}
