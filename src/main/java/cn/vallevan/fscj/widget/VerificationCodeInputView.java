/*
 * Shows a six-digit code as a row of framed boxes, while the digits are really typed into one
 * invisible EditText laid over the row. The EditText accepts numbers only, up to six characters.
 * Its TextWatcher copies each character into the box with the same index, clears the remaining
 * boxes and then reports to the listener. The boxes are display only, so every change reaches them
 * through the EditText's text.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input of a 6-digit SMS code, one box per digit. The listener hears onInput() while digits are
 * typed or deleted and onComplete(code) once all 6 are in.
 */
public class VerificationCodeInputView extends FrameLayout {
    private static final int CODE_LENGTH = 6;
    /**
     * Box i shows the i-th character of the EditText's text.
     */
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private final EditText mEditText;
    private OnInputListener mOnInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp; the sizes below are multiplied by it, so 48 dp boxes at density 3 are 144
        // px high.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(4 * density);
            frame.setStroke((int) density, Color.parseColor("#CCCCCC"));
            box.setBackground(frame);
            // Width 0 with weight 1 gives the six boxes equal shares of the row's width, less
            // their 5 dp side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (5 * density), 0, (int) (5 * density), 0);
            row.addView(box, params);
            mBoxes[i] = box;
        }
        // Added first, so the EditText added afterwards lies on top and gets the touches.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter stops input beyond six characters, so the text can never be longer than the
        // box array.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackground(null);
        // Transparent text, no background and no cursor make the EditText invisible while it still
        // takes focus and input; the boxes show its digits instead.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // Given the same 48 dp height as the boxes so it covers the row.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Rewrites every box on each change, so deletes and pastes both leave the
                    // boxes matching the text; for example, the text 123 fills boxes 0 to 2 and
                    // blanks boxes 3 to 5.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set.
                if (mOnInputListener == null) {
                    return;
                }
                // onComplete fires each time the text reaches six characters; every other change,
                // including deleting back to empty, calls onInput.
                if (s.length() == CODE_LENGTH) {
                    mOnInputListener.onComplete(s.toString());
                } else {
                    mOnInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }
}
