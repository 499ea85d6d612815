// Replacement for DanmakuFlameMaster (not served by any registry here): the settings a view plays with, set in a chain.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    /** items are drawn with an outline in their shadow colour */
    public static final int STYLE_STROKEN = 2;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int mStyle;
    private boolean mDuplicateMerging;
    private float mScrollSpeedFactor = 1f;
    private float mScaleTextSize = 1f;
    private Map<Integer, Integer> mMaximumLines = new HashMap<>();
    private Map<Integer, Boolean> mPreventOverlapping = new HashMap<>();
    private BaseCacheStuffer mCacheStuffer = new SpannedCacheStuffer();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style) {
        mStyle = style;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        mDuplicateMerging = enabled;
        return this;
    }

    /** Above 1 items take longer to cross the screen. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        mScrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        mScaleTextSize = scale;
        return this;
    }

    /** Most lines used at once, per item type. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        mMaximumLines = maxLines == null ? new HashMap<Integer, Integer>() : maxLines;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        mCacheStuffer = cacheStuffer;
        cacheStuffer.setProxy(proxy);
        return this;
    }

    /** Per item type: true keeps items of a line from running into each other (they wait for room). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        mPreventOverlapping = prevent == null ? new HashMap<Integer, Boolean>() : prevent;
        return this;
    }

    public boolean isStroked() {
        return mStyle == STYLE_STROKEN;
    }

    public boolean isDuplicateMergingEnabled() {
        return mDuplicateMerging;
    }

    public float getScrollSpeedFactor() {
        return mScrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return mScaleTextSize;
    }

    public int getMaximumLines(int type, int fallback) {
        Integer lines = mMaximumLines.get(type);
        return lines == null ? fallback : lines;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(mPreventOverlapping.get(type));
    }

    public BaseCacheStuffer getCacheStuffer() {
        return mCacheStuffer;
    }
}
