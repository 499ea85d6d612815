// Stand-in for Umeng share (needs the social apps and their servers): an image to share, from a URL,
// a resource or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public UMImage(Context context, int resId) {
        mUrl = "res:" + resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mUrl = bitmap == null ? null : "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
