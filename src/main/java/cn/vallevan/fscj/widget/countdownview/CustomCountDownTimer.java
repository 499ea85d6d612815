package cn.vallevan.fscj.widget.countdownview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down millisInFuture on the main thread: onTick(remaining) right away and every
 * countDownInterval, onFinish() when the time is up. It can be stopped, paused and resumed
 * (restart), and started again from the full time.
 */
public abstract class CustomCountDownTimer {
    private static final int STATE_STOP = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSE = 2;

    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMillisUntilFinished;
    private long mNextTickTime;
    private int mState = STATE_STOP;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_RUNNING) {
                return;
            }
            if (mMillisUntilFinished <= 0) {
                mState = STATE_STOP;
                onFinish();
                return;
            }
            onTick(mMillisUntilFinished);
            long delay = Math.min(mCountDownInterval, mMillisUntilFinished);
            mMillisUntilFinished -= delay;
            mNextTickTime = SystemClock.uptimeMillis() + delay;
            mHandler.postDelayed(this, delay);
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Starts from the full time (also while running or paused). */
    public void start() {
        mHandler.removeCallbacks(mTick);
        mMillisUntilFinished = mMillisInFuture;
        mState = STATE_RUNNING;
        mTick.run();
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        mState = STATE_STOP;
    }

    public void pause() {
        if (mState == STATE_RUNNING) {
            mHandler.removeCallbacks(mTick);
            mMillisUntilFinished += Math.max(0, mNextTickTime - SystemClock.uptimeMillis());
            mState = STATE_PAUSE;
        }
    }

    /** Goes on from where pause() left off. */
    public void restart() {
        if (mState == STATE_PAUSE) {
            mState = STATE_RUNNING;
            mTick.run();
        }
    }

    public boolean isPause() {
        return mState == STATE_PAUSE;
    }

    public boolean isStop() {
        return mState == STATE_STOP;
    }
}
