/*
 * Gathers navigation-bar measurements and EditText input filters. The first pair of methods defers
 * to NavigationBarUtil, which measures the bar from display metrics, while the second pair reads
 * the platform's own config_showNavigationBar flag and navigation_bar_height dimension. The filter
 * setters go through addFilter, so filters already on the field keep running.
 */
package cn.vallevan.fscj.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 虚拟导航键与输入框的输入限制
 */
public class KeyUtil {

    /**
     * Matches any single character outside ASCII letters, digits, underscore and U+4E00 to U+9FA5,
     * so emoji, punctuation and spaces all match.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");

    /**
     * 导航栏当前是否显示（占用了屏幕高度）
     */
    public static boolean isNavigationBarShown(Activity activity) {
        return NavigationBarUtil.checkHasNavigationBar(activity);
    }

    public static int getNavigationBarHeight(Activity activity) {
        return NavigationBarUtil.getNavigationBarHeight(activity);
    }

    /**
     * 设备是否有虚拟导航键（系统配置里的 config_showNavigationBar）
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        // getIdentifier returns 0 when the platform lacks the resource, so a device without the
        // entry counts as having no bar.
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && activity.getResources().getBoolean(id);
    }

    /**
     * 虚拟导航键的高度（系统尺寸 navigation_bar_height）
     */
    public static int getVirtualBarHeigh(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 禁止输入空格与换行
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            String text = source.toString();
            // Returning null keeps the typed text as it is; otherwise the cleaned text replaces
            // it, e.g. pasting "ab c\n" enters "abc".
            return text.contains(" ") || text.contains("\n") ? text.replace(" ", "").replace("\n", "") : null;
        });
    }

    /**
     * 只许输入字母、数字、汉字和下划线（挡住表情与其他符号）
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Same rule: typing "a!b" enters "ab".
        addFilter(editText, (source, start, end, dest, dstart, dend) ->
                SPECIAL_CHAR.matcher(source).find() ? SPECIAL_CHAR.matcher(source).replaceAll("") : null);
    }

    /**
     * setFilters replaces the whole set, so the old filters are copied into an array one longer
     * and the new one goes last.
     */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
