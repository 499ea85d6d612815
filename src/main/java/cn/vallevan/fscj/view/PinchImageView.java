/*
 * A plain AppCompatImageView with only the XML constructor; the shown code adds no pinch or zoom
 * handling of its own.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** 大图查看用的 ImageView */
public class PinchImageView extends AppCompatImageView {
    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
