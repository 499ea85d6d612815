/*
 * Formats numbers for display through one shared DecimalFormat. Each method applies its own
 * pattern just before formatting, because an earlier call may have left a different one. The
 * ten-thousand unit divides by 10000, reuses the grouping formatter and appends "W".
 */
package cn.bravalin.module_base.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatStringUtil {

    private static final DecimalFormat mDecimalFormat = new DecimalFormat();


    //每三位隔开数字
    public static String strAddComma(String str) {
        mDecimalFormat.applyPattern("#,###.#");
        // The pattern "#,###.#" groups digits by three and keeps at most one decimal, so
        // "1234567.89" gives "1,234,567.9". Text that is not a number makes BigDecimal throw
        // NumberFormatException.
        return mDecimalFormat.format(new BigDecimal(str));
    }


    //保留两位小数
    public static String value2NoMoreThanTwoDigits(double value) {
        // The pattern "0.##" keeps up to two decimals and drops trailing zeros, so 3.14159 gives
        // "3.14" and 2.0 gives "2".
        mDecimalFormat.applyPattern("0.##");
        return mDecimalFormat.format(value);
    }

    //每三位隔开数字
    public static String strAddComma(double value) {
        mDecimalFormat.applyPattern("#,###.#");
        return mDecimalFormat.format(BigDecimal.valueOf(value));
    }

    // 小于10000 原样显示
    // 10000及以上 按万
    public static String bigValueFormatTenThousandUnit(String str) {
        try {
            // Non-integer text, or a value outside int range, prints the stack trace and falls
            // through to "0".
            int param = Integer.parseInt(str);
            return bigValueFormatTenThousandUnit(param);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "0";

    }

    public static String bigValueFormatTenThousandUnit(int param) {
        String result;
        if (param <= 0) {
            result = "0";
        } else if (param < 10000) {
            result = String.valueOf(param);
        } else {
            // For example, 78556 becomes 7.8556, shown as "7.9W", and 286565444 gives "28,656.5W".
            // Because of the "#" digits, 100000 gives "10W".
            result = strAddComma(param / 10000.0) + "W";
        }
        return result;
    }


    /**
     * This prints sample values. The first four are below 10000 and are printed unchanged.
     */
    public static void test(){
        System.out.println(FormatStringUtil.bigValueFormatTenThousandUnit(99));
        System.out.println(FormatStringUtil.bigValueFormatTenThousandUnit(100));
        System.out.println(FormatStringUtil.bigValueFormatTenThousandUnit(582));
        System.out.println(FormatStringUtil.bigValueFormatTenThousandUnit(1456));
        System.out.println(FormatStringUtil.bigValueFormatTenThousandUnit(78556));
        System.out.println(FormatStringUtil.bigValueFormatTenThousandUnit(286565444));
    }
}
