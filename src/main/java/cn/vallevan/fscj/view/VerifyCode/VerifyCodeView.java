/*
 * Adapts VerificationCodeInputView's two-method input listener to a one-method callback.
 */
package cn.vallevan.fscj.view.VerifyCode;

import android.content.Context;
import android.util.AttributeSet;

import cn.vallevan.fscj.widget.VerificationCodeInputView;

/** 短信验证码输入框（一位一格），填满时把验证码交给 OnAllFilledListener */
public class VerifyCodeView extends VerificationCodeInputView {

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAllFilledListener(OnAllFilledListener listener) {
        // Per-digit onInput events are dropped; only onComplete is forwarded, passing the entered
        // code to the given listener.
        setOnInputListener(new OnInputListener() {
            @Override
            public void onComplete(String code) {
                listener.onAllFilled(code);
            }

            @Override
            public void onInput() {
            }
        });
    }

    public interface OnAllFilledListener {
        void onAllFilled(String text);
    }
}
