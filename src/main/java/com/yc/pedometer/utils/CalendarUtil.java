/*
 * Date helpers on compact yyyyMMdd and yyyyMMddHHmmss strings. getCalendar works in the device
 * time zone, while parsing and display use UTC formats made on each call, so no formatter is
 * shared between threads. Text that does not parse comes out as IllegalArgumentException.
 */
package com.yc.pedometer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarUtil {

    /**
     * 距今天 offset 天的日期，yyyyMMdd；0 为今天，负数为之前
     */
    public static String getCalendar(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /**
     * day 在 now 之前多少天（两者都是 yyyyMMdd），day 在 now 之后时为负数
     */
    public static int getDayDistance(String now, String day) {
        Date nowDate = parse("yyyyMMdd", now);
        Date dayDate = parse("yyyyMMdd", day);
        // 按 UTC 解析，两天之间正好是整天数
        return (int) TimeUnit.MILLISECONDS.toDays(nowDate.getTime() - dayDate.getTime());
    }

    /**
     * yyyyMMddHHmmss 显示为 yyyy-MM-dd HH:mm:ss
     */
    public static String displayDateTimeSecond(String dateTime) {
        // Parse and format both use UTC, so the clock fields are copied as they are, with no zone
        // shift.
        return utcFormat("yyyy-MM-dd HH:mm:ss").format(parse("yyyyMMddHHmmss", dateTime));
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Date parse(String pattern, String text) {
        try {
            return utcFormat(pattern).parse(text);
        } catch (ParseException e) {
            // Turns the checked ParseException into an unchecked one with the bad text as its
            // message.
            throw new IllegalArgumentException(text, e);
        }
    }
}
