/*
 * Supplies a pull-to-refresh header whose only visual is a frame animation. Construction inflates
 * the loading layout and takes the AnimationDrawable from the ivLoading background; the refresh
 * layout then drives it through the RefreshHeader callbacks. onStartAnimator toggles the animation
 * and onFinish stops it. The drag, release and colour callbacks do nothing, so drag distance never
 * changes what is drawn.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.R;

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * desc:下拉刷新头
 */
public class CjRefreshHeader extends RelativeLayout implements RefreshHeader {

    private ImageView mAlarmReachOn;
    private ProgressDrawable mProgressDrawable;
    private ImageView mProgressView;
    private View view;
    private AnimationDrawable ad;

    public CjRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CjRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CjRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The ivLoading background must be an AnimationDrawable, otherwise the cast throws during
     * construction.
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        view = LayoutInflater.from(getContext()).inflate(R.layout.comm_loading_refresh, null);
        mAlarmReachOn = view.findViewById(R.id.ivLoading);
        addView(view);
        ad = (AnimationDrawable) mAlarmReachOn.getBackground();
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedBehind keeps the header fixed behind the content, which is revealed as the content
        // is pulled down.
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Toggles rather than always starting: if the animation is already running when a refresh
        // begins, it is stopped instead.
        if (ad != null) {
            if (!ad.isRunning()) {
                ad.start();
            } else {
                ad.stop();
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (ad != null) {
            ad.stop();
        }
        // The returned 0 is how many milliseconds the refresh layout waits before closing the
        // header, so it closes right after the animation stops.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Both listed branches only make the image visible; any other state leaves its visibility
        // unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mAlarmReachOn.setVisibility(VISIBLE);
                break;
            case Refreshing:
                mAlarmReachOn.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
}
