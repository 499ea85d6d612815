// Replacement for DanmakuFlameMaster (not served by any registry here): lays text out with StaticLayout, so spans (ImageSpan and the like) draw; background, stroke, then text.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private final Map<BaseDanmaku, StaticLayout> mLayouts = new WeakHashMap<>();

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        TextPaint textPaint = new TextPaint(paint);
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        StaticLayout layout = new StaticLayout(text, textPaint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        synchronized (mLayouts) {
            mLayouts.put(danmaku, layout);
        }
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Outlines one line of text in the item's shadow colour; top is the line's baseline. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean stroked) {
        StaticLayout layout;
        synchronized (mLayouts) {
            layout = mLayouts.get(danmaku);
        }
        if (layout == null) {
            return;
        }
        drawBackground(danmaku, canvas, left, top);
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        if (stroked && danmaku.textShadowColor != 0) {
            TextPaint stroke = new TextPaint(layout.getPaint());
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(3f);
            stroke.setColor(danmaku.textShadowColor);
            CharSequence text = layout.getText();
            for (int i = 0; i < layout.getLineCount(); i++) {
                String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
                drawStroke(danmaku, line, canvas, x, y + layout.getLineBaseline(i), stroke);
            }
        }
        canvas.save();
        canvas.translate(x, y);
        layout.getPaint().setColor(danmaku.textColor);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void clearCache(BaseDanmaku danmaku) {
        synchronized (mLayouts) {
            mLayouts.remove(danmaku);
        }
    }
}
