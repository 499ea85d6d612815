/*
 * Builds a popup window from a layout resource through a fluent Builder. The caller sets Builder
 * fields in any order, then create() hands the Builder to the private constructor. The constructor
 * inflates the layout with no parent, sizes the window and applies each option. The layout must be
 * chosen with setView before create, because the constructor inflates mLayoutResId at once. The
 * ViewInterface callback runs after inflation, so it can find child views and attach listeners
 * before the window is shown.
 */
package cn.vallevan.fscj.widget.popwindow.comm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout: the Builder inflates the layout, hands it to the
 * ViewInterface (getChildView) so the caller can set it up, and applies size, animation, soft input
 * mode and whether a touch outside closes it.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Builder builder) {
        // Because there is no root, the layout's own root layout params are ignored. The window
        // size comes only from the Builder width and height, which default to wrap-content.
        super(LayoutInflater.from(builder.mContext).inflate(builder.mLayoutResId, null), builder.mWidth, builder.mHeight);
        if (builder.mViewInterface != null) {
            builder.mViewInterface.getChildView(getContentView(), builder.mLayoutResId);
        }
        // 0 and -1 mark options left unset, so the platform defaults stay in place.
        if (builder.mAnimationStyle != 0) {
            setAnimationStyle(builder.mAnimationStyle);
        }
        if (builder.mSoftInputMode != -1) {
            setSoftInputMode(builder.mSoftInputMode);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.mOutsideTouchable);
        // Focusable follows the same flag as outside-touchable. With the default true, the window
        // also takes focus.
        setFocusable(builder.mOutsideTouchable);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mAnimationStyle;
        /**
         * -1 means no soft input mode was chosen, and the constructor then leaves the window's own
         * mode.
         */
        private int mSoftInputMode = -1;
        private boolean mOutsideTouchable = true;
        private ViewInterface mViewInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setSoftInputMode(int softInputMode) {
            mSoftInputMode = softInputMode;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            mViewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
