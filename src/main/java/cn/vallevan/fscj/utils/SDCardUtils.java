/*
 * Creates directories and writes a Bitmap into them as a JPEG file.
 */
package cn.vallevan.fscj.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储目录与图片文件
 */
public class SDCardUtils {

    /**
     * 目录不存在时逐级建好
     */
    public static void makeRootDirectory(String filePath) {
        File file = new File(filePath);
        // mkdirs also creates missing parents; if it fails, opening the file below throws and
        // saveMyBitmap returns false.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 把图片以 JPEG 存为 dir/fileName，返回是否写成
     */
    public static boolean saveMyBitmap(String dir, String fileName, Bitmap bitmap) {
        makeRootDirectory(dir);
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // The stream is closed by try-with-resources; an IOException while opening or closing
            // yields false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
