// Replacement for GlideBitmapPool (com.amitshekhar.android:glide-bitmap-pool, not served by any registry here):
// a pool of bitmaps, backed by Glide's LruBitmapPool, that decoding reuses.
package com.glidebitmappool;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

public class GlideBitmapPool {

    private static final LruBitmapPool sPool = new LruBitmapPool(Runtime.getRuntime().maxMemory() / 8);

    /** Hands a bitmap that is no longer shown back to the pool (an immutable one is recycled). */
    public static void putBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            sPool.put(bitmap);
        }
    }

    /** A pooled bitmap of this size and config (contents undefined), or a new one. */
    static Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        return sPool.getDirty(width, height, config);
    }
}
