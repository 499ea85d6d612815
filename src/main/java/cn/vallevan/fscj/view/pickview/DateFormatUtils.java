/*
 * Formats and parses timestamps with a new SimpleDateFormat per call in the device's default time
 * zone, so conversions round-trip only to the minute or the day; a fresh formatter per call also
 * avoids sharing the non-thread-safe SimpleDateFormat.
 */
package cn.vallevan.fscj.view.pickview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 日期选择器的时间戳与文字互转：“yyyy-MM-dd”，showTime 时为“yyyy-MM-dd HH:mm” */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean showTime) {
        // With showTime false, every moment of a day formats to the same date string, e.g. both
        // morning and evening give that day's yyyy-MM-dd.
        return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(new Date(timestamp));
    }

    /** 读不出来时为 0 */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
