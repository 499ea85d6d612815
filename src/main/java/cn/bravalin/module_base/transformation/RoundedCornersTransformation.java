/*
 * Rounds either all four corners or only the top two, inside an optional transparent margin. The
 * source is painted through a BitmapShader into a path built from a per-corner radius array, on a
 * pooled ARGB bitmap of the source's own size. outWidth and outHeight are not used here. equals,
 * hashCode and the cache key cover radius, margin and cornerType.
 */
package cn.bravalin.module_base.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 圆角: radius 圆角半径(px), margin 四周留白(px), cornerType 哪些角变圆
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "cn.bravalin.module_base.transformation.RoundedCornersTransformation.1";

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the corners and the margin stay transparent.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader keeps the image at its own coordinates, so the margin trims the image rather
        // than shifting it. For example, 200x100 with margin 10 gives a rect of 10,10 to 190,90.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        float r = radius;
        // 左上, 右上, 右下, 左下 各两个值
        float[] radii = cornerType == CornerType.TOP
                ? new float[]{r, r, r, r, 0, 0, 0, 0}
                : new float[]{r, r, r, r, r, r, r, r};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // ordinal separates ALL (0) from TOP (1). A null cornerType would throw here.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // margin and cornerType are joined without a separator, so radius 8, margin 4 and ALL give
        // ID followed by 8_4ALL.
        messageDigest.update((ID + radius + "_" + margin + cornerType).getBytes(CHARSET));
    }
}
