/*
 * An ImageSpan whose drawable can line up with a line of text by its bottom, its baseline, its top
 * or its centre. draw moves the canvas by a vertical offset worked out from the line metrics and
 * the drawable's bounds, paints the drawable, and then restores the canvas.
 */
package cn.vallevan.fscj.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 对齐{@link Drawable}
 *
 */
public class AlignImageSpan extends ImageSpan {

    /**
     * 顶部对齐
     */
    public static final int ALIGN_TOP = 2;

    /**
     * 居中对齐
     */
    public static final int ALIGN_CENTER = 3;

    public AlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    /**
     * 绘制的时候
     *
     * @param canvas {@link Canvas}
     * @param text   {@link CharSequence}
     * @param start  start
     * @param end    end
     * @param x      x
     * @param top    top
     * @param y      y
     * @param bottom bottom
     * @param paint  {@link Paint}
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY = bottom - drawable.getBounds().bottom;
        // The offset starts from bottom alignment: the drawable's bounds bottom is placed on the
        // line bottom. Baseline alignment raises it by the font descent.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == ALIGN_TOP) {
            // The adjustment is applied once, at the first char; empty text keeps the bottom
            // alignment. ALIGN_TOP raises the drawable by twice the descent.
            int textLength = text.length();
            for (int cIndex = 0; cIndex < textLength; cIndex++) {
                if (Character.isBmpCodePoint(text.charAt(cIndex))) {
                    Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
                    transY = transY - metricsInt.descent * 2;
                    break;
                }
            }
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            int textLength = text.length();
            for (int cIndex = 0; cIndex < textLength; cIndex++) {
                if (Character.isBmpCodePoint(text.charAt(cIndex))) {
                    Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
                    // Centres the drawable on the middle of ascent and descent around baseline y.
                    // For example, y=100, ascent=-40 and descent=10 give a lineCenter of 85; with
                    // a bounds bottom of 30, transY is 70, so the drawable spans 70 to 100.
                    int lineCenter = (y + y + metricsInt.descent + metricsInt.ascent) / 2;
                    transY = lineCenter - drawable.getBounds().bottom / 2;
                    break;
                }
            }
        }
        // x moves the drawable to its place in the line. save and restore keep this translation
        // from leaking into later drawing.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
