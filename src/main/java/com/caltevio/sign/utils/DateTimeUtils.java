/*
 * Formats epoch milliseconds, or the current time, with a caller's pattern in the device's default
 * time zone.
 */
package com.caltevio.sign.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /** 当前时间按 format 格式化 */
    public static String getNow(String format) {
        return transFormat(System.currentTimeMillis(), format);
    }

    /** 毫秒时间戳按 format 格式化 */
    public static String transFormat(long millis, String format) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }
}
