/*
 * Image helpers for uploads and storage: JPEG Base64 text, byte size, sampled decoding of large
 * files, matrix scaling and saving to the cache directory. The methods share no state.
 */
package cn.vallevan.fscj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩放、压缩、转 Base64 与存文件
 */
public class BitmapUtil {

    /** compress 解码后图片的目标上限（字节） */
    private static final int MAX_BYTES = 1024 * 1024;

    /**
     * JPEG（质量 100）的 Base64 文本，不换行；bitmap 为 null 时为 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the whole text on one line, with no embedded line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片占用的字节数，bitmap 为 null 时为 0
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // getByteCount is the size of the pixels in memory, not the size of any encoded file.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /**
     * 按原图大小 size（字节）选采样率重新解码 imagePath，使结果不超过约 1MB
     */
    public static Bitmap compress(String imagePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Each doubling of inSampleSize quarters the pixel count, so size is divided by its
        // square. 5,000,000 bytes is still above 1,048,576 at 1 and at 2, and the loop stops at 4
        // (312,500). A size of zero or less leaves the sample at 1.
        while (size / (options.inSampleSize * options.inSampleSize) > MAX_BYTES) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 缩放到 newWidth × newHeight
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio changes unless the target sizes
        // match it.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 存到应用缓存目录下的 fileName
     */
    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(Utils.getApp().getCacheDir(), fileName);
        // The stream is closed even if compress throws, and a file with the same name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
