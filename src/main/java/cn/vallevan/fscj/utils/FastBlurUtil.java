/*
 * Downloads an image, shrinks it eightfold per side while decoding, and applies a separable box
 * blur: one pass along rows, then one along columns. Any download or decode failure returns null.
 * The call blocks on the network, so it must run off the main thread.
 */
package cn.vallevan.fscj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 话题页头部的模糊背景：在后台线程里下载图片，缩小后做横竖两遍均值模糊；取不到图返回 null */
public class FastBlurUtil {

    public static Bitmap GetUrlBitmap(String url, int radius) {
        Bitmap source;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sampling at 8 cuts the pixel count by 64 before the blur, whose cost grows with
                // pixels times radius.
                options.inSampleSize = 8;
                source = BitmapFactory.decodeStream(in, null, options);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        // The mutable ARGB_8888 copy is what allows setPixels at the end.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // The first pass walks each row (step 1, next row a width away) from pixels into temp. The
        // second treats columns as lines (step width, next column 1 away) and writes back into
        // pixels.
        blur(pixels, temp, width, height, 1, width, radius);
        blur(temp, pixels, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 沿一个方向求 radius 以内各点的均值：length 一行的点数，lines 行数，step 点间隔，lineStep 行间隔 */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so border points average fewer values: with
                // radius 2, i = 0 averages 3 points. A radius of 0 leaves the pixels unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in the range 0 to 255, and the other channels
                    // are masked to the same range.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
