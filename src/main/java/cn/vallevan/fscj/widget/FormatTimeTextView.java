/*
 * Shows date-time strings as display text. Input strings are parsed with a pattern chosen by
 * getPattern. They are then either turned into relative wording by getPostsTimeFormat or
 * reformatted into a fixed pattern by setAssignFormat. Both relative formatters compare against
 * the current clock and the default time zone, so the same input reads differently as time passes.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.bravalin.module_base.utils.log.CjLog;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Locale;

public class FormatTimeTextView extends AppCompatTextView {
    public FormatTimeTextView(Context context) {
        super(context);
    }

    public FormatTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty or null input clears the text; otherwise the parsed millisecond value goes through
     * getPostsTimeFormat.
     */
    public void setFriendlyTime(String byIndustryTime) {
        String text = "";
        if (StringUtils.isEmpty(byIndustryTime)) {
            text = "";
        } else {
            text = getPostsTimeFormat(TimeUtils.string2Millis(byIndustryTime, getPattern(byIndustryTime)));
        }
        CjLog.i("格式化前时间:" + byIndustryTime, "格式化后时间:" + text);
        setText(text);
    }

    public void setFormatToHHmmTime(String millText) {
        setAssignFormat(millText, "HH:mm");
    }

    public void setFormatToHHmmSsTime(String millText) {
        setAssignFormat(millText, "HH:mm:ss");
    }

    public void setFormatToYyyyMmDd(String millText) {
        setAssignFormat(millText, "yyyy-MM-dd");
    }

    public void setFormatToYyyyMmDdHhMmSs(String millText) {
        setAssignFormat(millText, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * millText is a date-time string, not milliseconds. It is parsed with getPattern and
     * reformatted, e.g. with HH:mm, an input ending in 15:40:10 shows 15:40.
     */
    public void setAssignFormat(String millText, String assignFormat) {
        setText(StringUtils.isEmpty(millText) ? "" : TimeUtils.millis2String(TimeUtils.string2Millis(millText, getPattern(millText))
                , TimeUtils.getSafeDateFormat(assignFormat)));
    }

    private String getPattern(String dateStr) {
        // Any 'T' anywhere in the string selects the pattern with a literal T between date and
        // time. Neither pattern includes a zone, so values are read in the device's default time
        // zone.
        return dateStr.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
    }


    /**
     * Returns midnight at the start of today in the default time zone; getFriendlyTimeSpanByNow
     * uses it to tell today from yesterday.
     */
    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 相对于现在的时差
     */
    public String getFriendlyTimeSpanByNow(long millis) {
        long currentTimeMillis = System.currentTimeMillis();
        long span = currentTimeMillis - millis;
        CjLog.i("millis:" + millis, "currentTimeMillis:" + currentTimeMillis, "span:" + span);
        // Future times give a negative span and fall into 刚刚. Up to an hour, the span is divided
        // down, e.g. 150000 ms gives 2分钟前.
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60000L) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 3600000L) {
            return String.format(Locale.getDefault(), "%d分钟前", span / 60000L);
        }
        // 获取当天00:00
        long wee = getWeeOfToday();
        // After the first hour, calendar days decide. A time on or after midnight is today, a time
        // in the 24 hours before midnight is yesterday, and anything older uses the library's
        // default pattern.
        if (millis >= wee) {
            return String.format("今天%tR", millis);
        } else if (millis >= wee - 86400000L) {
            return String.format("昨天%tR", millis);
        } else {
            return TimeUtils.millis2String(millis);
        }
    }


    /**
     * 时间显示规则：
     * 不足3分钟：“刚刚”（时差小于3分钟）
     * 3分钟---一小时以内：“xx分钟前”（3分钟以上一小时以内，精确到分钟）
     * 一小时---一天：“15:40”（一小时以上到一天以内）
     * 一天---两天：“昨天15:40”（一天以上到两天以内）
     * 两天以上且在今年：“11.11 12:20”（精确时间到分钟）
     * 不在今年：“2019.11.11”（精确到天）
     */
    public String getPostsTimeFormat(long millis) {
        long currentTimeMillis = System.currentTimeMillis();
        long span = currentTimeMillis - millis;
        CjLog.i("millis:" + millis, "currentTimeMillis:" + currentTimeMillis, "span:" + span);
        // Unlike getFriendlyTimeSpanByNow, these are rolling windows from now, not calendar days.
        // A post 5 hours old shows only its HH:mm time even if it was made before midnight, and
        // one 1 to 2 days old shows 昨天 plus the time. Negative spans from future times also give
        // 刚刚.
        if (span < 180000L)
            return "刚刚";
        // For example, a span of 1500000 ms is 25 minutes and gives 25分钟前; integer division drops
        // the remainder.
        if (span < 3600000L)
            return String.format(Locale.getDefault(), "%d分钟前", span / 60000L);
        if (span < 86400000L)
            return String.format("%tR", millis);
        if (span < 172800000L)
            return String.format("昨天%tR", millis);
//        当前操作系统默认时区下纪元时间毫秒值 获取年份
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(currentTimeMillis);
        int currentYear = calendarCurrent.get(Calendar.YEAR);
//        返回此日历的默认时区下纪元时间毫秒值 获取年份
        Calendar calendarOfMillis = Calendar.getInstance();
        calendarOfMillis.setTimeInMillis(millis);
        int yearOfMillis = calendarOfMillis.get(Calendar.YEAR);

        // Beyond two days the year decides, compared in the default time zone: the same year gives
        // MM.dd HH:mm, otherwise yyyy.MM.dd.
        if (currentYear == yearOfMillis)
            return TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("MM.dd HH:mm"));
        else
            return TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("yyyy.MM.dd"));
    }
}
