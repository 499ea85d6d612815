/*
 * Crops an image to a circle and strokes a ring of borderColor over its outer edge. Glide's
 * circleCrop does the crop into a pooled bitmap, and the ring is then painted directly onto that
 * bitmap. The result keeps circleCrop's size rather than growing by the border. equals, hashCode
 * and the cache key depend on borderSize and borderColor.
 */
package cn.bravalin.module_base.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形裁剪并描边: borderSize 描边宽度(px), borderColor 描边颜色
 */
public class CropCircleWithBorderTransformation extends BitmapTransformation {

    private static final String ID = "cn.bravalin.module_base.transformation.CropCircleWithBorderTransformation.1";

    private final int borderSize;
    private final int borderColor;

    public CropCircleWithBorderTransformation(int borderSize, int borderColor) {
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        // Uses the shorter side, so the ring fits inside whatever size circleCrop returned.
        float half = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        // A stroke is centred on its path, so a radius of half minus borderSize/2 puts the
        // stroke's outer edge on the circle's edge. For a 200px bitmap with border 8, half is 100
        // and the radius is 96, so the stroke covers 92 to 100. A borderSize of 0 is Android's
        // hairline width, so a one-pixel ring still appears.
        new Canvas(bitmap).drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, half - borderSize / 2f, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleWithBorderTransformation
                && ((CropCircleWithBorderTransformation) o).borderSize == borderSize
                && ((CropCircleWithBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same size and color always give the same hash.
        return ID.hashCode() + borderSize * 100 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins size and color with an underscore, for example ID followed by 4_-1 for a
        // white 4px border.
        messageDigest.update((ID + borderSize + "_" + borderColor).getBytes(CHARSET));
    }
}
