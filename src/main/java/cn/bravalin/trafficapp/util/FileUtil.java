/*
 * Converts half-width characters to full-width for text layout.
 */
package cn.bravalin.trafficapp.util;

/**
 * 文本工具。
 */
public class FileUtil {

    /** 把半角字符（含空格）转成全角，使中英文混排的文字在 TextView 里换行整齐；null 原样返回。 */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                // 65248 is the offset from ASCII 33–126 to the full-width forms, so 'A' (65)
                // becomes U+FF21 (65313); control characters and codes from 127 up stay as they
                // are.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
