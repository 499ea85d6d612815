/*
 * An AppCompatEditText with one addition, a listener for the back key; text handling and emoticon
 * drawing are left to the base class and CommEmoticonsUtil.
 */
package cn.vallevan.fscj.widget.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText for text with emoticons (see CommEmoticonsUtil.initEmoticonsEditText) that tells its
 * OnBackKeyClickListener when the back key is pressed while it has the soft keyboard.
 */
public class EmoticonsEditText extends AppCompatEditText {
    private OnBackKeyClickListener mOnBackKeyClickListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        mOnBackKeyClickListener = onBackKeyClickListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the input method handles the key, and checking ACTION_DOWN makes
        // one press call the listener once rather than again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mOnBackKeyClickListener != null) {
            mOnBackKeyClickListener.onBackKeyClick();
        }
        // Passing the key on to the base class lets the back key still close the keyboard as
        // usual.
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }
}
