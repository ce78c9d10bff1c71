/*
 * Labels a yyyy-MM-dd date as today or yesterday by the device clock, and otherwise returns it
 * unchanged.
 */
package com.cyrofen.mkshop.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimestampTool {

    /**
     * @param date yyyy-MM-dd
     * @return 今天、昨天或原日期
     */
    public static String getDayOrDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // The match is an exact string comparison, so input without zero padding never matches.
        if (format.format(calendar.getTime()).equals(date)) {
            return "今天";
        }
        // Steps back one day; Calendar handles crossing a month or year boundary.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (format.format(calendar.getTime()).equals(date)) {
            return "昨天";
        }
        return date;
    }
}
