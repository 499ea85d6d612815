/*
 * Puts a drawable resource at the left of a TextView's text.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** 换按钮文字左边的小图（发新鲜事页用它把图片、视频按钮标成可点或不可点） */
public class TextViewBgUtil {

    public static void setDrawableLeft(TextView textView, int res, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
