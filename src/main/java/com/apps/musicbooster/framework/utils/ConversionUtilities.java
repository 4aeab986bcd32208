package com.apps.musicbooster.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConversionUtilities {

    public static long durationEraser = 1800000;
    /**
     * Builds a new SimpleDateFormat on every call because instances are not thread-safe;
     * Locale.ENGLISH keeps month and day names in English.
     */
    public static String convertMillsToDate(long DateInMills, String format){
        SimpleDateFormat date = new SimpleDateFormat(format,
                Locale.ENGLISH);
        return date.format(new Date(DateInMills));
    }
    /**
     * Formats in +05:30, the zone that durationEraser is made for: a duration less durationEraser
     * reads as the duration's own mm:ss whatever the device's zone.
     */
    public static String convertMillsToTime(long TimeInMills, String format){
        SimpleDateFormat date = new SimpleDateFormat(format,
                Locale.ENGLISH);
        date.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        return date.format(new Date(TimeInMills));
    }
}
