/*
 * Callback told whether an image load succeeded, together with the resulting Drawable.
 */
package cn.bravalin.module_base.listener;

import android.graphics.drawable.Drawable;

public interface ImageLoadFinishCallback {

    void onFinishLoad(boolean isSuccess, Drawable resDrawable);

}
