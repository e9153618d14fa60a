package com.calderio.qbzy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String Dateformat(Date date, String pattern) {
        // A new SimpleDateFormat per call, since one instance must not be shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Server time "yyyy-MM-dd HH:mm:ss" shown as "yyyy-MM-dd HH:mm"; other text is returned as is,
     * null as "".
     */
    public static String formatDate(String serverDate) {
        if (serverDate == null) {
            return "";
        }
        try {
            // parse(String) reads from the start, ignores trailing text and is lenient, so an
            // out-of-range month rolls over instead of failing.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(serverDate);
            return Dateformat(date, "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
