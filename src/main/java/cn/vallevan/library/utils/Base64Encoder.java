/*
 * Encodes bytes with Android's Base64 and the NO_WRAP flag, giving one unbroken line.
 */
package cn.vallevan.library.utils;

import android.util.Base64;

/**
 * 把字节数组编成标准 Base64 文本（不换行），用于上传文件内容
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
