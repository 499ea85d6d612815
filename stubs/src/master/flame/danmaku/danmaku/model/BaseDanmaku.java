// Replacement for DanmakuFlameMaster (not served by any registry here): one item: its text, looks, and the play time it appears at.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** scrolls from right to left */
    public static final int TYPE_SCROLL_RL = 1;
    /** stands still at the top */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float paintWidth;
    public float paintHeight;

    private final int mType;
    private long mTime;
    private Object mTag;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
