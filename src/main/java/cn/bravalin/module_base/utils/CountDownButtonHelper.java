/*
 * Drives a countdown for a button. start disables the button and begins a one-second-interval
 * timer. Each tick reports whole seconds left to the listener, and onFinish re-enables the button.
 * The listener may be set or replaced at any time and is null-checked on every callback. recycle
 * stops the timer.
 */
package cn.bravalin.module_base.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: 计时中按钮不可点, 每秒回调剩余秒数, 结束后恢复可点
 */
public class CountDownButtonHelper {

    private final TextView mButton;
    private final CountDownTimer mCountDownTimer;
    private OnCountDownListener mListener;

    public CountDownButtonHelper(TextView button, int second) {
        mButton = button;
        // second is widened to long before multiplying, so large values don't overflow int.
        mCountDownTimer = new CountDownTimer(second * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    // Rounds up, so 59,990 ms left reports 60 and 400 ms reports 1.
                    mListener.onCountDown((int) Math.ceil(millisUntilFinished / 1000.0));
                }
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                if (mListener != null) {
                    mListener.onFinished();
                }
            }
        };
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        mButton.setEnabled(false);
        mCountDownTimer.start();
    }

    /**
     * 页面销毁时停止计时
     */
    public void recycle() {
        // A cancelled CountDownTimer does not call onFinish, so the button stays disabled after
        // recycle.
        mCountDownTimer.cancel();
    }

    public interface OnCountDownListener {

        void onCountDown(int second);

        void onFinished();
    }
}
