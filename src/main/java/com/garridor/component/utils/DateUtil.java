/*
 * Formats millisecond timestamps and Date objects as strings through SimpleDateFormat.
 * getCurrentTime reads the system clock and formats it with the millisecond pattern below. The two
 * formatters differ on empty input: null Date gives null, while null or 0 millis gives an empty
 * string.
 */
package com.garridor.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 精确到毫秒的完整时间   yyyy-MM-dd HH:mm:ss:SSS
     */
    public static final String WITHMILLISECOND = "yyyy-MM-dd HH:mm:ss:SSS";

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        return getFormatTime(getCurrentTimeMillis(), WITHMILLISECOND);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String format(Date date, String format) {
        if (date == null) {
            return null;
        }
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(format).format(date);
    }

    // Long类型时间转换格式化类型时间
    public static String getFormatTime(Long time, String format) {
        // Zero is treated like null, so the epoch instant itself is never formatted.
        if (time == null || time == 0) {
            return "";
        }
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(new Date(time));
    }
}
