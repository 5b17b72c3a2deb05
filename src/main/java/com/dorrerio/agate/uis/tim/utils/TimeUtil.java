/*
 * Turns a time in seconds into a short label by comparing it with midnight today and midnight
 * yesterday in the device's time zone.
 */
package com.dorrerio.agate.uis.tim.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times of the conversation list.
 */
public class TimeUtil {

    /**
     * "HH:mm" today, "昨天" yesterday, "MM-dd" this year, else "yyyy-MM-dd"; "" for 0.
     */
    public static String getTimeStr(long timeSeconds) {
        if (timeSeconds <= 0) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        // The argument is in seconds and Calendar works in milliseconds.
        time.setTimeInMillis(timeSeconds * 1000);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String pattern;
        // Anything from midnight today onwards, including a time later than now, is shown as a
        // clock time.
        if (!time.before(day)) {
            pattern = "HH:mm";
        } else {
            // Moves the cut-off back to midnight yesterday for the second check.
            day.add(Calendar.DAY_OF_MONTH, -1);
            if (!time.before(day)) {
                return "昨天";
            }
            // Older times drop the year only when it matches the current year.
            pattern = time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }
}
