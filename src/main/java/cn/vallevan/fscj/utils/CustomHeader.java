/*
 * A pull-to-refresh header for SmartRefreshLayout that plays a frame animation on the ivLoading
 * image of the loading_resh layout. Each constructor inflates that layout and takes the image's
 * background as an AnimationDrawable. The refresh layout then calls onStartAnimator to run the
 * animation, onFinish to stop it and onStateChanged to keep the image visible.
 */
package cn.vallevan.fscj.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.drawable.ProgressDrawable;

@SuppressLint("RestrictedApi")
public class CustomHeader extends RelativeLayout implements RefreshHeader {
    private ImageView mProgressView;
    private ProgressDrawable mProgressDrawable;
    private ImageView mAlarmReachOn;
    private View view;
    private AnimationDrawable ad;

    public CustomHeader(Context context) {
        super(context);
        initView(context);
    }


    public CustomHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Inflated with a null root, so the root LayoutParams from the layout file are ignored and
        // addView applies this RelativeLayout's defaults. The gravity set above centres the
        // inflated view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.loading_resh, null);
        mAlarmReachOn = (ImageView) view.findViewById(R.id.ivLoading);
        addView(view);
        // The ivLoading background must be an AnimationDrawable, or this cast throws
        // ClassCastException while the header is being built.
        ad = (AnimationDrawable) mAlarmReachOn.getBackground();
    }


    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {//改变刷新视图弹出方式
        // Scale has the refresh layout resize the header with the pull rather than move it at a
        // fixed size.
        return SpinnerStyle.Scale;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        // Acts as a toggle: a stopped animation starts and a running one stops. Two calls with no
        // onFinish between them therefore leave it stopped.
        if (ad != null) {
            if (!ad.isRunning()) {
                ad.start();
            } else {
                ad.stop();
            }
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (ad != null) {
            ad.stop();
        }
        // The returned 0 is the delay, in milliseconds, the refresh layout waits before closing
        // the header.
        return 0;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only ever makes the image visible. ReleaseToRefresh and any other state leave its
        // visibility as it was, and nothing in this class hides it.
        switch (newState) {
            case None:
            case PullDownToRefresh:
            case Refreshing:
                mAlarmReachOn.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        // The header is this layout itself, so the refresh layout measures and moves this view.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
