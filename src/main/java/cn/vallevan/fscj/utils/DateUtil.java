/*
 * Parses time text with a pattern the caller gives and turns dates into display text: relative
 * ages for posts and day-aware times for chat. MINUTE, HOUR and DAY are in milliseconds and set
 * the thresholds in getInvitationTime.
 */
package cn.vallevan.fscj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的解析与显示：帖子的相对时间、聊天消息时间
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按 format 解析时间文本，解析不了或为空时返回 null
     */
    public static Date string2Date(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 帖子时间：1 分钟内“刚刚”，1 小时内“x分钟前”，1 天内“x小时前”，30 天内“x天前”，更早为 yyyy-MM-dd；date 为 null 时为空串
     */
    public static String getInvitationTime(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff and therefore shows as "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division truncates: 90 minutes is 5,400,000 ms, past HOUR, so it shows as
            // "1小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 聊天时间：今天 HH:mm，昨天“昨天 HH:mm”，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String getChatTime(Date date) {
        // date must not be null here, unlike in getInvitationTime; setTime and format both use it.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }
        // Days are compared by DAY_OF_YEAR within the same year, so calendar days count rather
        // than 24-hour spans: 23:50 yesterday, seen at 00:10 today, gives 1 and shows as "昨天
        // 23:50".
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        }
        // Any other day of this year, including later days, gets the month and day.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
