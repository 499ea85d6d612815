/*
 * Reads asset text through the Application held by blankj utilcode, so callers need no Context.
 */
package cn.vallevan.fscj.base.manager.utils;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的文本文件
 */
public class ResourceUtils {

    /**
     * 以 UTF-8 读出 assets/fileName 的全部内容，读不到时返回 null
     */
    public static String readStringFromAssert(String fileName) {
        try (InputStream in = Utils.getApp().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding the whole byte stream at once keeps multi-byte UTF-8 characters intact even
            // when they are split across 4096-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
