/*
 * Glide transformation that crops each bitmap to a circle sized to the requested output,
 * delegating to TransformationUtils.circleCrop. All instances are equal and share one hash code
 * and one disk-cache key, so Glide can reuse cached results across instances.
 */
package cn.bravalin.module_base.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CropCircleTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.CropCircleTransformation." + VERSION;

    @Override protected Bitmap transform(Context context, BitmapPool pool,
       Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override public int hashCode() {
        return 1288474723;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Bumping VERSION changes this key and so stops earlier cached circle crops from matching.
        messageDigest.update((ID).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }
}
