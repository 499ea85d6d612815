/*
 * Parses server time text in the yyyy-MM-dd HH:mm:ss pattern and derives checks and timestamps
 * from it. isToday, isThisYear and strToTimeStamp all go through toDate, so null or unparseable
 * text becomes false or 0.
 */
package cn.vallevan.fscj.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 接口时间文本（yyyy-MM-dd HH:mm:ss）的解析与格式化
 */
public class DataUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，解析不了时返回 null
     */
    public static Date toDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            // A fresh SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 pattern 格式化，date 为 null 时为空串
     */
    public static String dateFormat(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isToday(String str) throws ParseException {
        Date date = toDate(str);
        // DateUtils.isToday compares against the device's current day in its default time zone.
        return date != null && DateUtils.isToday(date.getTime());
    }

    public static boolean isThisYear(String str) throws ParseException {
        Date date = toDate(str);
        if (date == null) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Both years are read in the device's default time zone.
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 时间文本对应的毫秒时间戳，解析不了时为 0
     */
    public static long strToTimeStamp(String str) {
        Date date = toDate(str);
        // 0 is returned both for unparseable text and for the epoch instant itself, so callers
        // can't tell the two apart.
        return date == null ? 0 : date.getTime();
    }
}
