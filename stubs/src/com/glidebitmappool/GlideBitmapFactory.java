// Replacement for GlideBitmapPool (com.amitshekhar.android:glide-bitmap-pool, not served by any registry here):
// decodes into a bitmap taken from GlideBitmapPool when one of the right size is there.
package com.glidebitmappool;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GlideBitmapFactory {

    public static Bitmap decodeResource(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        if (options.outWidth > 0 && options.outHeight > 0) {
            Bitmap reuse = GlideBitmapPool.getDirtyBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
            options.inBitmap = reuse;
            try {
                return BitmapFactory.decodeResource(res, id, options);
            } catch (IllegalArgumentException e) {
                // the pooled bitmap did not fit this image: give it back and decode into a new one
                GlideBitmapPool.putBitmap(reuse);
                options.inBitmap = null;
            }
        }
        return BitmapFactory.decodeResource(res, id, options);
    }
}
