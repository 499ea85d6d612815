/*
 * Keeps the wheel's position as two numbers: mInitPosition, the item index at rest, and
 * mTotalScrollY, the pixel offset dragged or flung from it; the current item is mInitPosition plus
 * the offset in rows. Drags change the offset, a release animates it to a whole row in
 * smoothScroll, and settle folds it into mInitPosition before calling the listener. A fling
 * schedules InertiaTimerTask every 5 ms on a background executor, which reaches the view through
 * the public accessors and the main-thread handler; that is why mTotalScrollY is volatile.
 */
package cn.vallevan.fscj.widget.picker.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.vallevan.fscj.widget.picker.wheelview.adapter.WheelAdapter;
import cn.vallevan.fscj.widget.picker.wheelview.interfaces.IPickerViewItem;
import cn.vallevan.fscj.widget.picker.wheelview.listener.OnItemSelectedListener;
import cn.vallevan.fscj.widget.picker.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of items: the item in the middle band is the current one. Dragging scrolls it,
 * a fling keeps it turning (InertiaTimerTask) and on release it settles on the nearest item and
 * reports it to the OnItemSelectedListener. Items show their IPickerViewItem text, or their value
 * followed by the label. The wheel does not wrap around.
 */
public class WheelView extends View {
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SMOOTH_SCROLL = 2000;

    /**
     * Runs on the main thread, so code on the timer thread can ask for a redraw or the final snap
     * by sending MSG_INVALIDATE or MSG_SMOOTH_SCROLL.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                smoothScroll();
            }
        }
    };
    /**
     * A single thread, so inertia tasks never run side by side; a fresh one replaces it in
     * onAttachedToWindow after a detach has shut it down.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private ValueAnimator mAnimator;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private String mLabel = "";
    private int mInitPosition;
    /**
     * Positive values move toward later items: dragging up gives dy > 0, which raises it, and
     * getCurrentItem adds it.
     */
    private volatile float mTotalScrollY;
    private final float mItemHeight;
    private int mItemsVisibleCount = 5;
    private int mTextColorCenter = Color.BLACK;
    private int mTextColorOut = Color.GRAY;
    private boolean mAlphaGradient;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(Color.LTGRAY);
        // Row height is two and a half times the text size; e.g. 17sp at a scale of 2 gives 34 px
        // text and 85 px rows.
        mItemHeight = textSize * 2.5f;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Any earlier task is cancelled first, so two tasks never push the offset
                // together; the new one gets the fling speed, starts at once and repeats with 5 ms
                // between runs.
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        cancelFuture();
        mTotalScrollY = 0;
        // The old index is clamped to the new item count; with an empty adapter the min gives -1
        // and the max raises it to 0.
        mInitPosition = Math.max(0, Math.min(mInitPosition, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        mTotalScrollY = 0;
        mInitPosition = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        invalidate();
    }

    /** The item in the middle band (nearest one while the wheel turns). */
    public int getCurrentItem() {
        // Rounds the offset to whole rows; e.g. index 3 and offset 130 px with 85 px rows gives 3
        // + round(1.53) = 5, then clamped to the item range.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        return Math.max(0, Math.min(index, getItemsCount() - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        mItemsVisibleCount = Math.max(1, itemsVisibleCount);
        requestLayout();
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
    }

    public void setTextColorOut(int textColorOut) {
        mTextColorOut = textColorOut;
    }

    public void setDividerColor(int dividerColor) {
        mDividerPaint.setColor(dividerColor);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
    }

    // ---- used by InertiaTimerTask ----

    public void cancelFuture() {
        // cancel(true) may interrupt a running task; clearing the field makes repeated calls do
        // nothing.
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Always false: the wheel stops at its first and last item.
     */
    public boolean isLoop() {
        return false;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // ---- scrolling ----

    private void smoothScroll() {
        cancelFuture();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Snaps to the nearest whole row, then clamps so the resting item stays in the list:
        // -mInitPosition rows reaches item 0 and count - 1 - mInitPosition rows the last item.
        float target = Math.round(mTotalScrollY / mItemHeight) * mItemHeight;
        target = Math.max(-mInitPosition * mItemHeight, Math.min(target, (getItemsCount() - 1 - mInitPosition) * mItemHeight));
        mAnimator = ValueAnimator.ofFloat(mTotalScrollY, target).setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTotalScrollY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still calls onAnimationEnd; this flag keeps a touch-down or a
            // newer smoothScroll from also running settle and the listener.
            boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    settle();
                }
            }
        });
        mAnimator.start();
    }

    private void settle() {
        // The offset is now a whole number of rows, so this index is exact.
        int index = getCurrentItem();
        mInitPosition = index;
        // Folding the offset into mInitPosition resets mTotalScrollY to 0, the same base
        // setCurrentItem and setAdapter use.
        mTotalScrollY = 0;
        invalidate();
        if (mOnItemSelectedListener != null) {
            // Runs on the main thread after each completed snap, even when the item did not
            // change, e.g. after a tap with no drag.
            mOnItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; its result is true only when it reports a fling,
        // which decides whether ACTION_UP snaps here.
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling task and snap animation, so the finger takes over from
                // the current offset.
                cancelFuture();
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - event.getRawY();
                mLastY = event.getRawY();
                float top = -mInitPosition * mItemHeight;
                float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                // The offset may overshoot the first or last item by a quarter row, giving some
                // give at the ends; smoothScroll pulls it back on release.
                mTotalScrollY = Math.max(top - mItemHeight / 4, Math.min(mTotalScrollY + dy, bottom + mItemHeight / 4));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a fling the scheduled InertiaTimerTask is left running and no snap starts
                // here.
                if (!flung) {
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants one row per visible item, e.g. 85 px rows times 7 = 595 px; resolveSize still
        // honours an exact or at-most size from the parent.
        int height = (int) (mItemHeight * mItemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textOf(Object item) {
        if (item instanceof IPickerViewItem) {
            return ((IPickerViewItem) item).getPickerViewText();
        }
        // Plain items get the label appended, e.g. 5 with label 月 shows as 5月; IPickerViewItem
        // text is shown without the label.
        return item == null ? "" : item + mLabel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        // The dividers bound the middle band, one row tall and centred, and are drawn even with no
        // adapter.
        canvas.drawLine(0, center - mItemHeight / 2, getWidth(), center - mItemHeight / 2, mDividerPaint);
        canvas.drawLine(0, center + mItemHeight / 2, getWidth(), center + mItemHeight / 2, mDividerPaint);
        if (mAdapter == null) {
            return;
        }
        // Fractional index of the item at the centre; e.g. index 3 and offset -42.5 px with 85 px
        // rows gives 2.5.
        float position = mInitPosition + mTotalScrollY / mItemHeight;
        float half = mItemsVisibleCount / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One extra item beyond each visible edge is included so rows sliding in are drawn; the
        // range is clamped to the list.
        int first = Math.max(0, (int) Math.floor(position - half - 1));
        int last = Math.min(getItemsCount() - 1, (int) Math.ceil(position + half + 1));
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(i - position);
            // Skips items more than half the visible count plus half a row from the centre, e.g.
            // beyond 4 rows when 7 are visible.
            if (distance > half + 0.5f) {
                continue;
            }
            // Only the item within half a row of the centre takes the centre colour; setColor also
            // resets alpha, so the fade below starts from the colour's own alpha each time.
            mTextPaint.setColor(distance < 0.5f ? mTextColorCenter : mTextColorOut);
            if (mAlphaGradient) {
                // Alpha falls linearly with distance, reaching 0 at the cut-off; e.g. with 7
                // visible, an item 2 rows away keeps 1 - 2/4, half its alpha.
                mTextPaint.setAlpha((int) (Color.alpha(mTextPaint.getColor()) * Math.max(0f, 1f - distance / (half + 0.5f))));
            }
            // Row i sits (i - position) rows from the centre; subtracting half of ascent plus
            // descent centres the text vertically on that point.
            float y = center + (i - position) * mItemHeight - (fm.ascent + fm.descent) / 2;
            canvas.drawText(textOf(mAdapter.getItem(i)), getWidth() / 2f, y, mTextPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor rejects new tasks, so a view attached again after a detach needs a
        // fresh one before its next fling.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // After shutdown no new inertia task can be scheduled; the running one was cancelled just
        // above.
        mExecutor.shutdown();
    }
}
