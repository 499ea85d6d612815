/*
 * Builds the text the edit would produce and lets it through only if it matches MONEY and parses
 * to no more than maxValue.
 */
package cn.vallevan.fscj.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入框的过滤：只收数字和一个小数点（点前要有数字），小数最多两位，数值不超过 maxValue（如可提现的余额）。
 * 不合规的输入不进框；删除总是可以。
 */
public class CashierInputFilter implements InputFilter {
    private static final Pattern MONEY = Pattern.compile("\\d+(\\.\\d{0,2})?");
    private final double mMaxValue;

    public CashierInputFilter(double maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means a deletion, and it passes without any check.
        if (start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (MONEY.matcher(result).matches() && Double.parseDouble(result) <= mMaxValue) {
            return null;
        }
        // Returning the replaced span leaves the field unchanged: with "12.3" and a max of 100,
        // typing "4" gives "12.34" and passes, while a further digit gives "12.345", fails and
        // inserts nothing.
        return dest.subSequence(dstart, dend);
    }
}
