/*
 * Draws the source bitmap through a shader into a pooled bitmap of the same size, first as a
 * rounded rectangle, then by painting square patches back over the corners that should stay sharp.
 * One string built from the class id, the radius and the four flags serves as the disk cache key,
 * the equals test and the hash, so two instances with the same settings share cached results.
 */
package cn.vallevan.fscj.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners by radius px; corners named in
 * setExceptCorner stay square.
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "cn.vallevan.fscj.view.transformation.CornerTransform";
    private final float mRadius;
    private boolean mExceptLeftTop;
    private boolean mExceptRightTop;
    private boolean mExceptLeftBottom;
    private boolean mExceptRightBottom;

    public CornerTransform(Context context, float radius) {
        // The radius is used as pixels as it stands; it is not converted from dp.
        mRadius = radius;
    }

    /** true keeps that corner square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mExceptLeftTop = leftTop;
        mExceptRightTop = rightTop;
        mExceptLeftBottom = leftBottom;
        mExceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's own size; outWidth and outHeight are not used for sizing.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one onto canvas coordinates, so every shape drawn
        // with this paint shows the matching part of the picture.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        if (mExceptLeftTop) {
            // Repainting a radius-sized square with the same shader fills back the corner the
            // rounded rectangle cut off; e.g. radius 20 restores the 20 by 20 block at the top
            // left.
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (mExceptRightTop) {
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (mExceptLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (mExceptRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        return result;
    }

    private String key() {
        // E.g. radius 20 with only the top-left corner kept square appends
        // "20.0truefalsefalsefalse" to ID.
        return ID + mRadius + mExceptLeftTop + mExceptRightTop + mExceptLeftBottom + mExceptRightBottom;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is built from the current fields, so setExceptCorner has to be called before the
        // transformation is given to Glide for the cache key to match the drawing.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
