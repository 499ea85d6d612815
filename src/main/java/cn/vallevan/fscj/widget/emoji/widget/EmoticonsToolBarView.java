/*
 * A HorizontalScrollView that adds nothing beyond its constructors; OnToolBarItemClickListener is
 * the callback type that hands over the PageSetEntity of a tapped tab.
 */
package cn.vallevan.fscj.widget.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;

/**
 * Bar of emoticon page-set tabs; the keyboard listens to it through OnToolBarItemClickListener.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {
    public EmoticonsToolBarView(Context context) {
        super(context);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
