package com.apps.musicbooster.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConversionUtilities {

    public static long durationEraser = 1800000;
    /**
     * Builds a new SimpleDateFormat on every call because instances are not thread-safe;
     * Locale.ENGLISH keeps month and day names in English.
     */
    public static String convertMillsToDate(long DateInMills, String format){
        SimpleDateFormat date = new SimpleDateFormat(format,
                Locale.ENGLISH);
        String dateString = date.format(new Date(DateInMills));
        return dateString;
    }
    public static String convertMillsToTime(long TimeInMills, String format){
        SimpleDateFormat date = new SimpleDateFormat(format,
                Locale.ENGLISH);
        String dateString = date.format(new Date(TimeInMills));
        return dateString;
    }
}
