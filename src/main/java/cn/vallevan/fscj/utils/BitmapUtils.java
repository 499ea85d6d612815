/*
 * Loads local images at a size bounded by the screen, and squeezes bitmaps under a byte limit by
 * first lowering JPEG quality and then shrinking.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

/** 本地图片的读入与压缩 */
public class BitmapUtils {

    /** 按屏幕大小缩小读入一张本地图片；读不出来时为 null */
    public static Bitmap DecodLocalFileImage(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels; sizes of
        // zero or less mean the file could not be read.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sample = 1;
        // Doubles the sample while one more halving still covers the screen in both directions: a
        // 4320×7680 file on a 1080×1920 screen goes 1, 2, 4 and decodes at 1080×1920.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 压到 JPEG 后不超过 maxSizeMb 兆：先降质量（不低于 50），还大就按比例缩小 */
    public static Bitmap comp(Bitmap image, double maxSizeMb) {
        long maxBytes = (long) (maxSizeMb * 1024 * 1024);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90 and so on down to 50, so there are at most five extra
        // encodes.
        while (out.size() > maxBytes && quality > 50) {
            quality -= 10;
            out.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        Bitmap result = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        if (out.size() > maxBytes) {
            // Scaling both sides by the square root shrinks the pixel count by the byte ratio: 4
            // MB against a 1 MB limit gives 0.5, which turns 2000×1000 into 1000×500.
            double scale = Math.sqrt((double) maxBytes / out.size());
            result = Bitmap.createScaledBitmap(result, Math.max(1, (int) (result.getWidth() * scale)),
                    Math.max(1, (int) (result.getHeight() * scale)), true);
        }
        return result;
    }
}
