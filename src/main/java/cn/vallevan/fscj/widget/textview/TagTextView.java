/*
 * Shows a short tag drawn as a rounded label, followed by plain content text.
 * setSingleTagAndContent puts the tag first and covers it with a TagSpan, which replaces the tag's
 * normal glyphs. getSize reserves the label's width. draw paints the label and its white text at
 * three quarters of the line's text size, centred vertically on the line.
 */
package cn.vallevan.fscj.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text led by a small rounded tag label, e.g. "[自营] title".
 */
public class TagTextView extends AppCompatTextView {
    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSingleTagAndContent(String tag, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(tag);
        // Each call makes a new span with the current screen density, which turns the dp gaps into
        // pixels.
        text.setSpan(new TagSpan(getResources().getDisplayMetrics().density), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null content leaves only the label.
        text.append(content == null ? "" : content);
        setText(text);
    }

    /** Draws its text small and white on a rounded orange label, followed by a little space. */
    private static class TagSpan extends ReplacementSpan {
        private final float mDensity;
        private final RectF mRect = new RectF();

        TagSpan(float density) {
            mDensity = density;
        }

        private Paint tagPaint(Paint paint) {
            // Works on a copy, so shrinking the size leaves the paint for the rest of the line
            // unchanged.
            Paint tag = new Paint(paint);
            tag.setTextSize(paint.getTextSize() * 0.75f);
            return tag;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Width is the small text plus 12 dp: 4 dp of padding on each side inside the label,
            // as in the 8 dp added in draw, plus 4 dp of space after it.
            return (int) (tagPaint(paint).measureText(text, start, end) + 12 * mDensity);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            Paint tag = tagPaint(paint);
            float width = tag.measureText(text, start, end) + 8 * mDensity;
            Paint.FontMetrics fm = tag.getFontMetrics();
            // Finds the line's vertical centre from the full-size font metrics. The label is
            // centred on it, with a half-height of half the small text height plus 1 dp.
            float center = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
            float half = (fm.descent - fm.ascent) / 2 + mDensity;
            mRect.set(x, center - half, x + width, center + half);
            int color = tag.getColor();
            tag.setColor(Color.parseColor("#FC9851"));
            canvas.drawRoundRect(mRect, 3 * mDensity, 3 * mDensity, tag);
            tag.setColor(Color.WHITE);
            // The baseline is chosen so the small glyphs are centred on the same line centre as
            // the label.
            canvas.drawText(text, start, end, x + 4 * mDensity, center - (fm.ascent + fm.descent) / 2, tag);
            tag.setColor(color);
        }
    }
}
