/*
 * Decodes Base64 text from the server into a UTF-8 string, returning an empty string instead of
 * failing.
 */
package cn.bravalin.trafficapp.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 服务器以 Base64 传来的配置项（盐值、存储和直播参数）的解码。
 */
public class Base64Util {

    /** 解出 UTF-8 文本；为空或不是 Base64 时返回 ""。 */
    public static String decode64(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than raising an
            // exception.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
