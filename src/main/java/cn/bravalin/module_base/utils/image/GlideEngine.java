/*
 * Lazily created singleton; the synchronized getInstance ensures only one instance is built even
 * under concurrent first calls. loadPhoto hands the uri straight to Glide.
 */
package cn.bravalin.module_base.utils.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 相册选择页的图片加载(Glide)
 */
public class GlideEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 加载相册里的图片或视频封面
     */
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with ties the request to the given context's lifecycle, so it stops when that
        // context is destroyed.
        Glide.with(context).load(uri).into(imageView);
    }
}
