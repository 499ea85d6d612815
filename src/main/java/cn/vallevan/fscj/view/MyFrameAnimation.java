package cn.vallevan.fscj.view;

import android.os.Handler;
import android.os.Looper;

import cn.bravalin.module_config.animation.FrameAnimation;

/**
 * FrameAnimation that tells a listener when it starts and, for a one-shot run, when its last
 * frame has shown (after the sum of the frame durations).
 */
public class MyFrameAnimation extends FrameAnimation {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnFrameAnimationListener mListener;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onEnd();
            }
        }
    };

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onStart();
        }
        if (isOneShot()) {
            int duration = 0;
            for (int i = 0; i < getNumberOfFrames(); i++) {
                duration += getDuration(i);
            }
            mHandler.removeCallbacks(mEnd);
            mHandler.postDelayed(mEnd, duration);
        }
    }

    @Override
    public void stop() {
        super.stop();
        mHandler.removeCallbacks(mEnd);
    }
}
