/*
 * Blurs an image cheaply by shrinking it first and then running a box blur twice: once along rows
 * and once along columns. Results are pooled bitmaps at the reduced size, and Glide scales them
 * back up for display. equals, hashCode and the disk cache key all depend on radius and sampling,
 * so two instances with the same pair share cached results.
 */
package cn.bravalin.module_base.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 模糊: 先按 sampling 缩小, 再做 radius 半径的横竖两遍均值模糊
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Prefix of the disk cache key; changing it makes earlier cached blurs unreachable.
     */
    private static final String ID = "cn.bravalin.module_base.transformation.BlurTransformation.1";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // Clamped to at least 1 so the divisions and the 1f / sampling scale below never divide by
        // zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 400x300 source with sampling 4 gives 100x75. Math.max keeps a tiny source
        // from producing a zero-sized bitmap.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, exactly
        // fill the smaller bitmap. The filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // The horizontal pass writes temp: each row is width points long, with step 1, and there
        // are height rows, width apart.
        blur(pixels, temp, width, height, 1, width);
        // The vertical pass reads temp back into pixels: each column is height points long, width
        // apart, and there are width columns, 1 apart. Swapping the arrays leaves the final result
        // in pixels.
        blur(temp, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 沿一个方向做均值模糊: length 为一行的点数, lines 为行数, step 行内相邻点的间隔, lineStep 行间隔
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // A negative radius counts as 0, which copies the pixels unchanged.
        int r = Math.max(0, radius);
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the line's ends, so edge points average fewer samples.
                // With r = 2 and i = 0, k runs from 0 to 2 and n is 3. n is never 0 because the
                // window always includes i.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged separately with integer division, which truncates.
                // Alpha is read with >>> so it stays non-negative.
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, radius 25 and sampling 3 give ID followed by 25_3.
        messageDigest.update((ID + radius + "_" + sampling).getBytes(CHARSET));
    }
}
