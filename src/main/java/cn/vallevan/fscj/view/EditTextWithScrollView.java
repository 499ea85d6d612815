package cn.vallevan.fscj.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that scrolls its own text inside a scrolling parent: while its text can scroll, a drag
 * on it moves the text instead of the parent.
 */
public class EditTextWithScrollView extends AppCompatEditText {
    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (getParent() != null) {
            int action = event.getActionMasked();
            boolean holding = canScroll && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
            getParent().requestDisallowInterceptTouchEvent(holding);
        }
        return super.onTouchEvent(event);
    }
}
