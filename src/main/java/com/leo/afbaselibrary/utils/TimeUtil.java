package com.leo.afbaselibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds and durations for display.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getYMdTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getYMdTimeDot(long time) {
        return format("yyyy.MM.dd", time);
    }

    public static String getAllTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String getAllTimeNoSecond(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** "刚刚", "n分钟前", "n小时前", then the date. */
    public static String getRecentlyTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return getYMdTime(time);
    }

    /** A duration as "x天x小时x分", leading zero units left out; under a minute "x秒". */
    public static String getRemainingTimeFormat(long duration) {
        long d = Math.max(duration, 0);
        if (d < MINUTE) {
            return d / 1000 + "秒";
        }
        StringBuilder sb = new StringBuilder();
        if (d >= DAY) {
            sb.append(d / DAY).append("天");
        }
        if (d >= HOUR) {
            sb.append(d % DAY / HOUR).append("小时");
        }
        return sb.append(d % HOUR / MINUTE).append("分").toString();
    }

    /** A countdown as "mm分ss秒" (minutes may pass 59); zero or less gives "00分00秒". */
    public static String getRemainingTimeSecond(long duration) {
        long s = Math.max(duration, 0) / 1000;
        return String.format(Locale.CHINA, "%02d分%02d秒", s / 60, s % 60);
    }

    /** The start moment as "MM月dd日 HH:mm", or "" when unknown. */
    public static String getStartTime(long time) {
        return time <= 0 ? "" : format("MM月dd日 HH:mm", time);
    }
}
