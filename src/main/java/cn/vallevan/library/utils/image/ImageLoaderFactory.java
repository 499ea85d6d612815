/*
 * One shared instance whose loadImg starts a Glide request for the URL with the ImageView's
 * context and loads it into that view.
 */
package cn.vallevan.library.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 旧版页面加载网络图片的入口，交给 Glide
 */
public class ImageLoaderFactory {

    private static final ImageLoaderFactory sInstance = new ImageLoaderFactory();

    public static ImageLoaderFactory getInstance() {
        return sInstance;
    }

    public void loadImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
