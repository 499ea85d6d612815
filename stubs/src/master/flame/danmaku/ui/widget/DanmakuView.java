// Replacement for DanmakuFlameMaster (not served by any registry here): a View that draws items at their play time;
// scrolling items cross from the right edge to the left on their own line, top items stand still for the same time.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Unlike the library, which keeps its clock and loads items on a drawing thread of its own, all
 * timing and list changes here run on the main thread. addDanmaku posts to the main looper, and
 * each onDraw reads the play time and asks for the next animation frame while any item is pending
 * or active.
 */
public class DanmakuView extends View implements IDanmakuView {

    /** Time an item takes to cross the screen at speed factor 1. */
    private static final long DURATION = 3800;

    private static class Item {
        final BaseDanmaku danmaku;
        long start;
        int line;
        boolean shown;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final List<Item> mPending = new ArrayList<>();
    private final List<Item> mActive = new ArrayList<>();
    private DrawHandler.Callback mCallback;
    private DanmakuContext mConfig;
    private boolean mPrepared, mStarted, mPaused, mShowFps;
    private long mBaseTime, mPauseTime, mLastFrame;
    private float mLineHeight;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mConfig = config;
        // The parser is read on the caller's thread before prepare returns, while the library
        // loads it on its drawing thread. Each item still reaches the lists only through a post to
        // the main looper, and those posts run before the one that sets mPrepared.
        for (BaseDanmaku danmaku : parser.getDanmakus()) {
            addDanmaku(danmaku);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    @Override
    public void showFPS(boolean show) {
        mShowFps = show;
    }

    /** Items are drawn straight from their laid out text, so there is no separate bitmap cache to switch. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        mStarted = true;
        mPaused = false;
        mBaseTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    @Override
    public void stop() {
        mStarted = false;
        mPaused = false;
        clear();
    }

    @Override
    public void pause() {
        if (mStarted && !mPaused) {
            mPauseTime = SystemClock.uptimeMillis();
            mPaused = true;
        }
    }

    @Override
    public void resume() {
        if (!mStarted) {
            if (mPrepared) {
                start();
            }
        } else if (mPaused) {
            mBaseTime += SystemClock.uptimeMillis() - mPauseTime;
            mPaused = false;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void release() {
        stop();
        mPrepared = false;
        mCallback = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPauseTime : SystemClock.uptimeMillis()) - mBaseTime;
    }

    @Override
    public void addDanmaku(final BaseDanmaku item) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConfig == null) {
                    return;
                }
                if (mConfig.isDuplicateMergingEnabled() && isOnScreen(item.text)) {
                    return;
                }
                BaseCacheStuffer stuffer = mConfig.getCacheStuffer();
                if (stuffer.getProxy() != null) {
                    stuffer.getProxy().prepareDrawing(item, false);
                }
                mPaint.setTextSize(item.textSize * mConfig.getScaleTextSize());
                mPaint.setColor(item.textColor);
                stuffer.measure(item, mPaint, false);
                mLineHeight = Math.max(mLineHeight, item.paintHeight);
                mPending.add(new Item(item));
                postInvalidateOnAnimation();
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    private boolean isOnScreen(CharSequence text) {
        for (Item item : mActive) {
            if (String.valueOf(item.danmaku.text).equals(String.valueOf(text))) {
                return true;
            }
        }
        return false;
    }

    private void clear() {
        List<Item> all = new ArrayList<>(mActive);
        all.addAll(mPending);
        mActive.clear();
        mPending.clear();
        if (mConfig != null) {
            for (Item item : all) {
                release(item);
            }
        }
        invalidate();
    }

    private void release(Item item) {
        BaseCacheStuffer stuffer = mConfig.getCacheStuffer();
        if (stuffer.getProxy() != null) {
            stuffer.getProxy().releaseResource(item.danmaku);
        }
        stuffer.clearCache(item.danmaku);
    }

    private long duration() {
        return (long) (DURATION * mConfig.getScrollSpeedFactor());
    }

    /** A free line for the item, or -1 if all its lines are still busy. */
    private int freeLine(Item item) {
        int type = item.danmaku.getType();
        int lines = mConfig.getMaximumLines(type, Math.max(1, (int) (getHeight() / Math.max(1f, mLineHeight))));
        boolean prevent = mConfig.isPreventOverlapping(type);
        long now = getCurrentTime();
        for (int line = 0; line < lines; line++) {
            boolean busy = false;
            for (Item other : mActive) {
                if (other.line == line && other.danmaku.getType() == type
                        && (type != BaseDanmaku.TYPE_SCROLL_RL || xOf(other, now) + other.danmaku.paintWidth > getWidth())) {
                    busy = true;
                    break;
                }
            }
            if (!busy) {
                return line;
            }
        }
        return prevent ? -1 : (int) (now / 100 % lines);
    }

    private float xOf(Item item, long now) {
        float progress = (now - item.start) / (float) duration();
        return getWidth() - (getWidth() + item.danmaku.paintWidth) * progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mConfig == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        for (Iterator<Item> it = mPending.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (item.danmaku.getTime() <= now) {
                int line = freeLine(item);
                if (line >= 0) {
                    item.line = line;
                    item.start = now;
                    mActive.add(item);
                    it.remove();
                }
            }
        }
        boolean hadActive = !mActive.isEmpty();
        for (Iterator<Item> it = mActive.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (now - item.start > duration()) {
                it.remove();
                release(item);
                continue;
            }
            float x = item.danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? xOf(item, now) : (getWidth() - item.danmaku.paintWidth) / 2;
            mConfig.getCacheStuffer().drawDanmaku(item.danmaku, canvas, x, item.line * mLineHeight, mConfig.isStroked());
            if (!item.shown) {
                item.shown = true;
                if (mCallback != null) {
                    mCallback.danmakuShown(item.danmaku);
                }
            }
        }
        if (mShowFps) {
            long frame = SystemClock.uptimeMillis();
            mPaint.setColor(Color.RED);
            mPaint.setTextSize(30f);
            canvas.drawText("fps " + (frame > mLastFrame ? 1000 / (frame - mLastFrame) : 0), 10, getHeight() - 10, mPaint);
            mLastFrame = frame;
        }
        if (hadActive && mActive.isEmpty() && mPending.isEmpty() && mCallback != null) {
            mCallback.drawingFinished();
        }
        if (!mPaused && (!mActive.isEmpty() || !mPending.isEmpty())) {
            postInvalidateOnAnimation();
        }
    }
}
