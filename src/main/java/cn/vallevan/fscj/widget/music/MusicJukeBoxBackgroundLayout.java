/*
 * Loads a cover picture through Glide as a tiny bitmap and, when it arrives, cross-fades the
 * layout's background from what it showed before to that picture, optionally under a dark layer.
 * Each call starts a new load bound to this view. The fade starts from the current background's
 * end state, so quick successive covers chain from one to the next. Failed or cleared loads leave
 * the background as it is.
 */
package cn.vallevan.fscj.widget.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A layout whose background is a blurred copy of a cover picture (the cover shrunk to a few pixels
 * and stretched back), faded in over duration ms; darkMask lays a dark veil over it for light text:
 * 81.6% black keeps #999999 at 4.5 or more even over a white cover.
 */
public class MusicJukeBoxBackgroundLayout extends ConstraintLayout {
    /**
     * Width and height in pixels that Glide scales the cover to; stretching this small bitmap over
     * the whole layout is what blurs it, and a larger value keeps more detail.
     */
    private static final int BLUR_SIZE = 24;

    public MusicJukeBoxBackgroundLayout(@NonNull Context context) {
        super(context);
    }

    public MusicJukeBoxBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicJukeBoxBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundCover(String coverUrl, int duration) {
        setBackgroundCover(coverUrl, duration, false);
    }

    public void setBackgroundCover(String coverUrl, final int duration, final boolean darkMask) {
        // override makes Glide decode the cover at BLUR_SIZE by BLUR_SIZE, so the bitmap handed to
        // onResourceReady is tiny.
        Glide.with(this).asBitmap().load(coverUrl).override(BLUR_SIZE, BLUR_SIZE)
                .into(new CustomViewTarget<MusicJukeBoxBackgroundLayout, Bitmap>(this) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable blurred = new BitmapDrawable(getResources(), resource);
                        // Filtering smooths pixels when the tiny bitmap is scaled up; without it
                        // the stretched cover shows hard blocks instead of a blur.
                        blurred.setFilterBitmap(true);
                        Drawable cover = darkMask
                                ? new LayerDrawable(new Drawable[]{blurred, new ColorDrawable(0xD0000000)}) : blurred;
                        // With no background yet, the fade starts from transparent, so the
                        // TransitionDrawable always gets two layers.
                        Drawable old = getBackground() != null ? getBackground() : new ColorDrawable(Color.TRANSPARENT);
                        // A previous fade may still be running; taking its second layer starts the
                        // new fade from the last cover instead of nesting transitions inside each
                        // other.
                        if (old instanceof TransitionDrawable) {
                            old = ((TransitionDrawable) old).getDrawable(1);
                        }
                        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{old, cover});
                        // Cross-fading also fades the old layer out, so transparent parts of the
                        // new cover don't show the old one through them.
                        fade.setCrossFadeEnabled(true);
                        setBackground(fade);
                        fade.startTransition(duration);
                    }
                });
    }
}
