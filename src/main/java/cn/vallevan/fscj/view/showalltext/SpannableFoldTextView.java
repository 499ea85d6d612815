package cn.vallevan.fscj.view.showalltext;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that folds a text longer than FOLD_LINES lines, ending it with "…全文"; a tap on 全文
 * shows the whole text followed by 收起, a tap on that folds it again. With setParentClick(true)
 * any other tap on the text goes to the parent (the list row) instead of the text itself.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLD_LINES = 5;
    private static final String EXPAND = "全文";
    private static final String FOLD = "收起";

    private CharSequence mFullText;
    private boolean mExpanded;
    private boolean mParentClick;
    private boolean mInternal;
    /** Start of the 全文/收起 word in the shown text, -1 while none is shown. */
    private int mToggleStart = -1;

    public SpannableFoldTextView(Context context) {
        super(context);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentClick(boolean parentClick) {
        mParentClick = parentClick;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mInternal) {
            mFullText = text;
            mExpanded = false;
            mToggleStart = -1;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (mExpanded || mToggleStart >= 0 || mFullText == null || layout == null || layout.getLineCount() <= FOLD_LINES) {
            return;
        }
        int end = Math.max(0, layout.getLineEnd(FOLD_LINES - 1) - EXPAND.length() - 1);
        show(new SpannableStringBuilder(mFullText, 0, end).append('…'), EXPAND);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void show(SpannableStringBuilder text, String toggle) {
        mToggleStart = text.length();
        text.append(toggle);
        text.setSpan(new ForegroundColorSpan(getLinkTextColors().getDefaultColor()), mToggleStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInternal = true;
        setText(text);
        mInternal = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mToggleStart >= 0 && getLayout() != null && getOffsetForPosition(event.getX(), event.getY()) >= mToggleStart) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mExpanded = !mExpanded;
                if (mExpanded) {
                    show(new SpannableStringBuilder(mFullText).append(' '), FOLD);
                } else {
                    mToggleStart = -1;
                    mInternal = true;
                    setText(mFullText);
                    mInternal = false;
                }
            }
            return true;
        }
        return !mParentClick && super.onTouchEvent(event);
    }
}
