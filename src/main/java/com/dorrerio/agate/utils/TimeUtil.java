package com.dorrerio.agate.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own date formats (times are epoch millis). Relative and countdown times are in
 * com.leo.afbaselibrary.utils.TimeUtil.
 */
public class TimeUtil {

    public static String getAllTimeNoSecond(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** "yyyy年MM月", the month group key of the record lists. */
    public static String getYmCh(long time) {
        return format("yyyy年MM月", time);
    }

    /** Chart label of a month. */
    public static String getYmChart(long time) {
        return format("yyyy.MM", time);
    }

    /** Chart label of a day. */
    public static String getYmdChart(long time) {
        return format("MM.dd", time);
    }

    public static String getYmdWithDot(long time) {
        return format("yyyy.MM.dd", time);
    }

    /** Millis of a "y-M-d" date at local midnight, 0 if it can't be read. */
    public static long getLongTime(String date) {
        try {
            return new SimpleDateFormat("y-M-d", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
