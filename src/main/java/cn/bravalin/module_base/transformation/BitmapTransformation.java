/*
 * Adapts Glide's Transformation<Bitmap> into a simpler bitmap-in, bitmap-out hook. The final
 * transform fetches the shared BitmapPool and turns SIZE_ORIGINAL into the source's own size. It
 * then calls the subclass's abstract transform and wraps whatever bitmap comes back as a Glide
 * resource.
 */
package cn.bravalin.module_base.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * Bitmap 变换的基类: 子类的 transform 多拿到一个 Context
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // SIZE_ORIGINAL 表示按原图大小
        int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        // The application context is passed down, so a subclass never receives the context handed
        // to this method.
        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);
        // If the subclass returns the very input bitmap, the original resource goes back
        // unchanged. Otherwise the new bitmap is wrapped in a BitmapResource tied to the pool, so
        // Glide can recycle it later.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    protected abstract Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                                        @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
