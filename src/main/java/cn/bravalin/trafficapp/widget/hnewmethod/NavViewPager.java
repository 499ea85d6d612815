/*
 * Shows pages in a ViewPager that fills the frame, with a row of dot images centred at the bottom.
 * InitView builds both children and must run before anything else shows, and SetAdapter calls it
 * when needed. UpdatePoints rebuilds the dots whenever the adapter, the dot bitmaps or the
 * selected page change. Timed paging posts to a main-thread Handler. StopScroll cancels every
 * posted runnable, so starting either scroll mode cancels the other, and detaching from the window
 * stops both.
 */
package cn.bravalin.trafficapp.widget.hnewmethod;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图：一个 ViewPager 加底部的圆点指示，可定时自动翻页（到最后一页后回到第一页）。
 */
public class NavViewPager extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    private Bitmap mPointNormal;
    private Bitmap mPointSelected;
    /**
     * Bound to the main looper, so posted runnables touch the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval;
    /**
     * Repeats only while mInterval is positive. StopScroll sets it to 0, so a run already
     * executing does not repost. With AutoScrollNoCancel(0) the pages advance once and then stop.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            ShowNext();
            if (mInterval > 0) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public NavViewPager(Context context) {
        super(context);
    }

    public NavViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新建立翻页控件和圆点栏（之前的页面和定时翻页都被清掉）。
     */
    public void InitView() {
        StopScroll();
        removeAllViews();
        mViewPager = new ViewPager(getContext());
        // A generated unique id is needed because the view system saves and restores view state by
        // id, and a view built in code has none.
        mViewPager.setId(generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointLayout = new LinearLayout(getContext());
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mPointLayout, params);
        // Keeps the dots in step when the page changes, whether by swipe or by ShowNext.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                UpdatePoints();
            }
        });
    }

    public void SetPointViewStyle(Bitmap normal, Bitmap selected) {
        mPointNormal = normal;
        mPointSelected = selected;
        // Before InitView this changes nothing visible; the bitmaps are used on the next rebuild,
        // such as the one in SetAdapter.
        UpdatePoints();
    }

    public void SetAdapter(PagerAdapter adapter) {
        if (mViewPager == null) {
            InitView();
        }
        mViewPager.setAdapter(adapter);
        UpdatePoints();
    }

    /** 页面数变了之后刷新翻页控件和圆点。 */
    public void notifyDataChange() {
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        // Rebuilds the dots after the adapter refresh, so the dot count matches the new page
        // count.
        UpdatePoints();
    }

    /** 过 time 毫秒翻到下一页，只翻一次。 */
    public void AutoScroll(long time) {
        // Clears any pending repeat, so this one-shot post replaces a running AutoScrollNoCancel.
        StopScroll();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowNext();
            }
        }, time);
    }

    /** 每 time 毫秒翻一页，一直翻下去，直到 InitView 或控件离开窗口。 */
    public void AutoScrollNoCancel(long time) {
        StopScroll();
        mInterval = time;
        mHandler.postDelayed(mScrollRunnable, time);
    }

    @Override
    protected void onDetachedFromWindow() {
        StopScroll();
        super.onDetachedFromWindow();
    }

    private void StopScroll() {
        mInterval = 0;
        // A null token removes every callback and message on this Handler, both the one-shot and
        // the repeating runnables.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void ShowNext() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count > 1) {
            // Wraps to the first page: with 3 pages, from index 2 it goes to (2 + 1) % 3 = 0. With
            // 0 or 1 page nothing moves.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
        }
    }

    private void UpdatePoints() {
        // Null until InitView runs. Once it is set, mViewPager is set too, so the reads below are
        // non-null.
        if (mPointLayout == null) {
            return;
        }
        mPointLayout.removeAllViews();
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // No dots appear for fewer than 2 pages or before both bitmaps are given, but the old dots
        // have already been removed.
        if (count < 2 || mPointNormal == null || mPointSelected == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageBitmap(i == mViewPager.getCurrentItem() ? mPointSelected : mPointNormal);
            // Padding is in pixels and spaces the dots apart.
            point.setPadding(4, 4, 4, 4);
            mPointLayout.addView(point);
        }
    }
}
