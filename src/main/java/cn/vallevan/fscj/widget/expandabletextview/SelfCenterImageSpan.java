/*
 * Image span that keeps a direct reference to the drawable it was given. It draws that drawable
 * centered on the midpoint between the text's ascent and descent lines around baseline y.
 */
package cn.vallevan.fscj.widget.expandabletextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class SelfCenterImageSpan extends ImageSpan {

    private Drawable drawable;

    public SelfCenterImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
        this.drawable = b;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    // 文字和表情居中对齐
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With y 100, ascent -28, descent 8 and a drawable bottom of 30, the midpoint is 90 and
        // transY is 75; using bottom alone assumes a top bound of 0.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
