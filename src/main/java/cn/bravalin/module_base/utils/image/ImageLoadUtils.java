/*
 * Wraps Glide loading into one-call helpers for plain, circular, bordered, rounded, blurred and
 * preloaded images. Most methods build the same kind of request: the main load gets a
 * transformation, and loadTransform builds a second request for the bundled placeholder drawable
 * with that same transformation. That second request is passed as thumbnail and error, so the
 * fallback image has the same shape as the result. Glide.with(view) ties each load to the view's
 * lifecycle, and into(view) replaces any earlier load on that view.
 */
package cn.bravalin.module_base.utils.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cn.bravalin.module_base.R;
import cn.bravalin.module_base.listener.ImageLoadFinishCallback;
import cn.bravalin.module_base.transformation.BlurTransformation;
import cn.bravalin.module_base.transformation.CropCircleTransformation;
import cn.bravalin.module_base.transformation.CropCircleWithBorderTransformation;
import cn.bravalin.module_base.transformation.GlideRoundTransform;
import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.log.CjLog;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * @Dec 图片加载辅助类
 */

public class ImageLoadUtils {
    private ImageLoadUtils() {
    }

    /**
     * 预加载图片 ,带加载完成监听
     */
    public static void loadImageCallback(Context context, Object model, final ImageLoadFinishCallback imageLoadFinishCallback) {
        // preload() fetches into Glide's caches without a view target. The listener reports
        // (false, null) on failure and (true, drawable) when ready, and skips a null callback.
        // Returning false lets Glide continue its own handling.
        Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (imageLoadFinishCallback != null) {
                    imageLoadFinishCallback.onFinishLoad(false, null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (imageLoadFinishCallback != null) {
                    imageLoadFinishCallback.onFinishLoad(true, resource);
                }
                return false;
            }
        }).preload();

    }

    /**
     * @Dec 加载图片,
     */
    public static void loadImage(Object model, ImageView view) {
        // Takes the rounded-corner centre-crop path with radius 0, so it gets that path's
        // placeholder and error images.
        loadRoundedCornersAndCenterCrop(view, model, 0);
    }

    /**
     * @Dec 加载图片，无占位图
     */
    public static void loadImageNoPlaceholder(Object model, ImageView view) {
        // No placeholder, error image or transformation is set, and dontAnimate drops the
        // transition.
        Glide.with(view)
                .load(model)
                .dontAnimate()
                .into(view);
    }

    /**
     * @Dec 加载圆形图片
     */
    public static void loadCircleImage(Object model, ImageView view) {
        Transformation<Bitmap> transformation = new CropCircleTransformation();
        // CenterCrop runs before the circle crop so non-square sources fill the circle. The
        // thumbnail and error requests apply the same circle to the placeholder drawable.
        Glide.with(view)
                .load(model)
                .dontAnimate()
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation))
                .into(view);
    }

    /**
     * 加载带边框的圆形
     */
    public static void loadCircleWithBorderImage(Context context, Object model, ImageView imageView, int borderSize, int colorId) {
        // borderSize is in dp and is converted with SizeUtils.dp2px, and colorId is a colour
        // resource id resolved through the context. This overload sets no placeholder or error
        // image.
        Glide.with(context)
                .load(model)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(SizeUtils.dp2px(borderSize), context.getResources().getColor(colorId))))
                .into(imageView);
    }

    /**
     * 加载带边框的圆形
     */
    public static void loadCircleWithBorderImage(Context context, Object model, ImageView imageView, int borderSize, int colorId, int placeholderId) {
        // The same resource serves as both placeholder and error image.
        Glide.with(context)
                .load(model)
                .placeholder(placeholderId)
                .dontAnimate()
                .error(placeholderId)
                .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(SizeUtils.dp2px(borderSize), context.getResources().getColor(colorId))))
                .into(imageView);
    }

    public static void loadBlurImageForBackground(Object model, ImageView view, int radius,
                                                  int blurRadius) {
        // The rounded-corner transformation applies only to the placeholder-based thumbnail and
        // error images. The loaded image gets centre crop, then BlurTransformation with radius and
        // blurRadius as given. It is set into the view, not its background.
        Transformation<Bitmap> transformation = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
        Glide.with(view)
                .load(model)
                .dontAnimate()
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(radius, blurRadius)))
                .into(view);
    }

    public static void loadRoundedCorners(ImageView view, Object model, @IntRange(from = 0) int radius) {
        Transformation<Bitmap> transformation = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
        // Unlike the centre-crop variants, the loaded image is not cropped first; only the
        // thumbnail and error images from loadTransform are centre-cropped.
        Glide.with(view)
                .load(model)
                .dontAnimate()
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .dontAnimate()
                .transform(transformation)
                .into(view);
    }

    /**
     * @Dec 加载圆角图片
     */
    public static void loadRoundedCornersAndCenterCrop(ImageView view, Object model, @IntRange(from = 0) int radius) {
        loadRoundedCornersAndCenterCrop(view, model, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void loadRoundedCornersBorderAndCenterCrop(ImageView view, Object model, @IntRange(from = 0) int radius, @IntRange(from = 0) int borderPx, int borderColor) {
        // borderColor is a colour resource id resolved here, and borderPx is passed on without dp
        // conversion. The main image gets only GlideRoundTransform; centre crop is applied only to
        // the thumbnail and error images.
        Transformation<Bitmap> transformation = new GlideRoundTransform(view.getContext(), radius, view.getContext().getResources().getColor(borderColor), borderPx);
        Glide.with(view)
                .load(model).dontAnimate()
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .dontAnimate()
                .transform(new MultiTransformation<Bitmap>(transformation))
                .into(view);
    }

    /**
     * @Dec 加载部分圆角图片
     */
    public static void loadRoundedCornersAndCenterCrop(ImageView view, Object model, @IntRange(from = 0) int radius, RoundedCornersTransformation.CornerType cornerType) {
        // cornerType picks which corners RoundedCornersTransformation rounds. The image is
        // centre-cropped first, so the corners fall on the cropped edges.
        Transformation<Bitmap> transformation = new RoundedCornersTransformation(radius, 0, cornerType);
        Glide.with(view).load(model)
                .dontAnimate()
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .dontAnimate()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation))
                .into(view);
    }


    /**
     * @Dec 加载圆角图片
     */
    public static void loadRoundedCornersAndCenterInside(ImageView view, Object model, @IntRange(from = 0) int radius) {
        // Rounds every corner by delegating with CornerType.ALL.
        loadRoundedCornersAndCenterInside(view, model, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void loadRoundedCornersAndCenterInside(ImageView view, Object model, @IntRange(from = 0) int radius, RoundedCornersTransformation.CornerType cornerType) {
        Transformation<Bitmap> transformation = new RoundedCornersTransformation(radius, 0, cornerType);
        // CenterInside scales the image down to fit the view without cropping before rounding. The
        // thumbnail and error images are still centre-cropped by loadTransform.
        Glide.with(view).load(model)
                .dontAnimate()
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .transform(new MultiTransformation<Bitmap>(new CenterInside(), transformation))
                .into(view);
    }

    /**
     * @Dec 加载部分圆角作为背景图片
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedCornersAndCenterCropToBackground(final ImageView view, Object model, @IntRange(from = 0) int radius, RoundedCornersTransformation.CornerType cornerType, int width, int height) {
        // Here radius is in dp and is converted with SizeUtils.dp2px, both for the thumbnail and
        // for the main transformation.
        Transformation<Bitmap> transformation = new RoundedCornersTransformation(SizeUtils.dp2px(radius), 0, cornerType);
        // The CustomTarget is sized by width and height, so Glide loads to those pixel sizes
        // rather than the view's measured size. The result becomes the view's background instead
        // of its image.
        Glide.with(view)
                .load(model)
                .thumbnail(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .error(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp))
                .placeholder(loadTransform(view.getContext(), transformation, R.drawable.kby_img_wjztp).getPlaceholderDrawable())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(SizeUtils.dp2px(radius), 0, cornerType)))
                .into(new CustomTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Glide does not start a drawable placed through setBackground, so an
                        // animated GIF is started here if it is not already running. The
                        // registered callback only logs start and end.
                        if (resource instanceof GifDrawable) {
                            final GifDrawable gifDrawable = (GifDrawable) resource;
                            gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                    CjLog.iTag("glide_load", "onAnimationStart");
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    CjLog.iTag("glide_load", "onAnimationEnd");
                                }
                            });
                            if (!gifDrawable.isRunning()) {
                                gifDrawable.start();
                            }
                        }
                        view.setBackground(resource);
                    }

                    // Glide calls this when the resource is cleared. Swapping in the placeholder
                    // keeps the view from holding the released drawable.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        view.setBackground(placeholder);
                    }
                });
    }

    /**
     * Loads the given drawable resource id with centre crop followed by the given transformation.
     * Callers pass the returned builder to thumbnail and error and read a placeholder drawable
     * from it.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, Transformation<Bitmap> transformation, int id) {
        return Glide.with(context)
                .load(id)
                .apply(new RequestOptions().centerCrop().transform(new MultiTransformation<>(new CenterCrop(), transformation)));
    }


}
