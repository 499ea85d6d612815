/*
 * Draws a row of rounded bars along the bottom edge, one for each value passed to addBody, each in
 * an equal slot of the view's width. start() runs an endless ValueAnimator whose phase goes
 * through one full sine cycle every 900 ms and redraws on each frame. onDraw scales each bar by
 * that phase, shifted per bar. stop() and detaching from the window cancel the animator and redraw
 * the bars at full height.
 */
package cn.vallevan.fscj.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * "Now playing" sound bars: one bar per addBody(height in % of the view), standing on the bottom
 * edge. While started the bars rise and fall out of step; stopped they rest at their given height.
 */
public class VoiceWaveView extends View {
    /**
     * Bar heights as a percentage of the view height, capped at 100 when drawn.
     */
    private final List<Integer> mBodies = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    /**
     * Current angle in radians, between 0 and 2π while animating and reset to 0 by stop().
     */
    private float mPhase;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#FD4A00"));
    }

    public VoiceWaveView addBody(int heightPercent) {
        mBodies.add(heightPercent);
        // Redraws so the new bar shows at once; every bar's slot gets narrower as the count grows.
        invalidate();
        return this;
    }

    public boolean isBodyEmpty() {
        return mBodies.isEmpty();
    }

    public boolean isStart() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void start() {
        // Keeps a second call from starting another animator on top of the running one.
        if (isStart()) {
            return;
        }
        // One cycle runs from 0 to 2π, and linear timing keeps the bars moving at an even pace
        // through it.
        mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so isStart() reports false and onDraw draws the bars at full height.
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not go on invalidating the view after it leaves
        // the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mBodies.size();
        if (count == 0) {
            return;
        }
        // Each bar takes 60% of its slot, centred in it; for example, width 100 with 5 bars gives
        // 20 px slots, 12 px bars and 4 px on each side.
        float slot = getWidth() / (float) count;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < count; i++) {
            // While running, the scale moves between 0.55 and 1 as |sin| goes from 0 to 1; the 1.3
            // radian shift per index keeps neighbouring bars out of step.
            float scale = isStart() ? 0.55f + 0.45f * (float) Math.abs(Math.sin(mPhase + i * 1.3f)) : 1f;
            float height = getHeight() * Math.min(100, mBodies.get(i)) / 100f * scale;
            float left = i * slot + (slot - barWidth) / 2;
            mRect.set(left, getHeight() - height, left + barWidth, getHeight());
            // A corner radius of half the bar width fully rounds both ends.
            canvas.drawRoundRect(mRect, barWidth / 2, barWidth / 2, mPaint);
        }
    }
}
