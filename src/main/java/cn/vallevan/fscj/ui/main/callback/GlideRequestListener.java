/*
 * Turns Glide's load callbacks for a drawable into one onLoadFinish hook that also carries the tag
 * given at construction. A subclass can then tell which request finished and whether it succeeded.
 */
package cn.vallevan.fscj.ui.main.callback;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class GlideRequestListener extends CustomTarget<Drawable> {
      private Object mTag;

      public GlideRequestListener(Object tag) {
            mTag = tag;
      }

      @Override
      public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            onLoadFinish(true, mTag, resource);
      }

      @Override
      public void onLoadCleared(@Nullable Drawable placeholder) {
            // A cleared load is reported the same way as a failure, with success false and no
            // drawable, so success false does not always mean an error.
            onLoadFinish(false, mTag, null);
      }

      @Override
      public void onLoadFailed(@Nullable Drawable errorDrawable) {
            onLoadFinish(false, mTag, null);
      }

      protected abstract void onLoadFinish(boolean success, Object tag, Drawable resource);
}
