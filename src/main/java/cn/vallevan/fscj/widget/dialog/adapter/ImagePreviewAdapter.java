/*
 * Loads a list of image paths or URLs into zoomable PhotoView items with Glide, logging each path
 * as it is bound. A tap on the photo is registered as a child click for the host to handle.
 */
package cn.vallevan.fscj.widget.dialog.adapter;

import android.graphics.drawable.Drawable;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ImagePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImagePreviewAdapter(List<String> files) {
        super(R.layout.comm_image_preview_item, files);
        addChildClickViewIds(R.id.iv_photo_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        CjLog.i("ImagePreviewAdapter url:"+path);
        PhotoView photoView = helper.getView(R.id.iv_photo_view);
        // Fallback request for a local image, shown centre-cropped if loading the path fails.
        final RequestBuilder<Drawable> defPicRequest = Glide.with(photoView).load(R.drawable.kby_img_wjztp).apply(new RequestOptions().centerCrop().transform(new CenterCrop()));
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    // The real image cross-fades in, is disk-cached in both its original and transformed forms,
    // and is fitted with CenterInside, so the whole picture stays in view for zooming.
    Glide.with(photoView).load(path).transition(DrawableTransitionOptions.withCrossFade(factory)).diskCacheStrategy(DiskCacheStrategy.ALL).error(defPicRequest).placeholder(defPicRequest.getPlaceholderDrawable()).transform(new CenterInside()).into(photoView);
    }

}
