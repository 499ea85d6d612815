/*
 * Cuts out the centred square of the source, draws it as a filled circle into a pooled bitmap of
 * the square's size, and strokes a ring on top when a border width was given. The border width and
 * colour are turned into pixels and an ARGB colour when the object is built, and those two values
 * alone make up the disk cache key, the equals test and the hash.
 */
package cn.vallevan.fscj.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the picture to a centred circle, with an optional ring of
 * borderWidth dp in the given colour.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "cn.vallevan.fscj.view.transformation.GlideCircleTransform";
    private final float mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidthDp, int borderColorRes) {
        // E.g. 2 dp at density 3 gives a 6 px ring; 0 dp means no ring is drawn.
        mBorderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        // A resource id of 0 skips the lookup and leaves the colour as 0.
        mBorderColor = borderColorRes == 0 ? 0 : ContextCompat.getColor(context, borderColorRes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Offsets of the centred square; e.g. a 300 by 200 source gives size 200, x 50 and y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples from this cropped copy, so the circle centred at (radius, radius)
        // lines up with the centre of the square.
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(mBorderWidth);
            border.setColor(mBorderColor);
            // A stroke straddles its path, so shrinking the circle by half the stroke width keeps
            // the ring inside the bitmap; e.g. size 200 with a 6 px border draws at radius 97.
            canvas.drawCircle(radius, radius, radius - mBorderWidth / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth + "_" + mBorderColor).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // The comparison uses the resolved pixel width and colour, so instances built from
        // different dp or resource ids are equal when those values come out the same.
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransform) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + mBorderColor).hashCode();
    }
}
