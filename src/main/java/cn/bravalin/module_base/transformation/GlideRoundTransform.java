/*
 * Center-crops an image to the requested size and redraws it as a rounded rectangle, optionally
 * stroked with a border. The cropped bitmap is painted through a BitmapShader onto a fresh pooled
 * ARGB bitmap, so pixels outside the rounded shape stay transparent. equals, hashCode and the
 * cache key cover radius, borderColor and borderWidth.
 */
package cn.bravalin.module_base.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 居中裁剪、圆角并描边: radius 圆角(px), borderColor 描边颜色, borderWidth 描边宽度(px)
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "cn.bravalin.module_base.transformation.GlideRoundTransform.1";

    private final int radius;
    private final int borderColor;
    private final int borderWidth;

    public GlideRoundTransform(Context context, int radius, int borderColor, int borderWidth) {
        this.radius = radius;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Scales and crops to fill exactly outWidth by outHeight. The sizes below come from this
        // result.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha so the cut-away corners stay transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader maps source pixels to the same coordinates, so filling the round
        // rectangle reproduces the image inside that shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Widths of 0 or less skip the border entirely, so no hairline is drawn.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setColor(borderColor);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            // Insetting by half the stroke width keeps the whole stroke inside the bitmap. For
            // 100x100 with width 4, the rect becomes 2 to 98 and the stroke covers 0 to 4 and 96
            // to 100.
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform
                && ((GlideRoundTransform) o).radius == radius
                && ((GlideRoundTransform) o).borderColor == borderColor
                && ((GlideRoundTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10000 + borderWidth * 100 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the three values in the same order as equals, separated by underscores.
        messageDigest.update((ID + radius + "_" + borderColor + "_" + borderWidth).getBytes(CHARSET));
    }
}
