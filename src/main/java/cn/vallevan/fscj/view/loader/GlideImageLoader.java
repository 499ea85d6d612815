/*
 * Starts the banner with an empty list of URL strings and loads each one into its holder's
 * ImageView with Glide, tied to that view.
 */
package cn.vallevan.fscj.view.loader;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

/**
 * Banner adapter that shows each image URL with Glide.
 */
public class GlideImageLoader extends BannerImageAdapter<String> {

    public GlideImageLoader() {
        super(new ArrayList<>());
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // Glide replaces an earlier load into the same view, so a recycled holder does not keep
        // showing the old image.
        Glide.with(holder.imageView).load(data).into(holder.imageView);
    }
}
