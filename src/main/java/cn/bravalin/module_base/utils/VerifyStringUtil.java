/*
 * Finds whether a string holds any of a fixed set of Chinese and English punctuation, symbols or
 * whitespace.
 */
package cn.bravalin.module_base.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyStringUtil {

    /**
     * 中英文标点、符号和空白
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"\\-_！￥…（）—【】‘’；：“”。，、？《》·\\s]");

    private VerifyStringUtil() {
    }

    /**
     * 含有特殊字符时返回 true
     */
    public static boolean isSpecialChar(String str) {
        // find succeeds on any single matching character anywhere, so "ab c" gives true because of
        // the space. null gives false.
        return str != null && SPECIAL_CHAR.matcher(str).find();
    }
}
