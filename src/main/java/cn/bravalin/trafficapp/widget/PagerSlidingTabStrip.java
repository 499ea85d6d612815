/*
 * Draws a horizontally scrolling row of tabs tied to a ViewPager. setViewPager registers a page
 * listener that records the selected page, scrolls its tab into view, redraws the strip and
 * forwards each callback to the delegate set by setOnPageChangeListener; it then builds one
 * TextView tab per page title. onDraw paints the underline, indicator and dividers over the tab
 * container, so the colour setters only invalidate, while the text setters restyle the existing
 * tabs. notifyDataSetChanged must be called again whenever the adapter's pages change.
 */
package cn.bravalin.trafficapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏：每页一个标签（页标题），选中页下面画指示条，底部画一条分隔线，标签之间画竖线。
 * 点标签翻到那一页；翻页时把消息转给 setOnPageChangeListener 设的监听。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; it holds one weighted TextView per page, so a child's index
     * equals its page index.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * Page whose tab gets the indicator; onDraw clamps it to the last existing tab.
     */
    private int mCurrentPosition;
    private int mTextSize = 12;
    private int mTextColor = Color.BLACK;
    private int mIndicatorColor = Color.BLACK;
    private int mUnderlineColor = Color.LTGRAY;
    private int mDividerColor = Color.LTGRAY;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the container to the strip's width so the weight-1 tabs share
        // it; setWillNotDraw(false) is needed for onDraw to run, because a ViewGroup skips its own
        // drawing by default.
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Call after the pager has its adapter, since tabs are built from it here; each call adds one
     * more listener to the pager.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the tab's left edge meets the strip's left edge; near the end the
                    // scroll stops at the furthest reachable position.
                    smoothScrollTo(tab.getLeft(), 0);
                }
                invalidate();
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** 按适配器的页标题重建标签。 */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // A missing pager or adapter gives zero tabs, so onDraw then draws nothing.
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTextColor(mTextColor);
            int padding = dp(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 makes all tabs equally wide: in a 360 px container three tabs
            // get 120 px each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Re-reads the pager's current page, because the pager may already be on a page other than
        // 0 when the tabs are rebuilt.
        mCurrentPosition = mPager == null ? 0 : mPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /** 标签字号，单位 sp。 */
    public void setTextSize(int textSizeSp) {
        mTextSize = textSizeSp;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        mUnderlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    /**
     * Only restyles tabs that already exist; tabs built later pick up mTextSize and mTextColor in
     * notifyDataSetChanged.
     */
    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setTextColor(mTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        mPaint.setColor(mUnderlineColor);
        // The underline is 1 dp tall along the bottom edge and spans the whole container width, so
        // it continues while the strip scrolls.
        canvas.drawRect(0, height - dp(1), mTabsContainer.getWidth(), height, mPaint);
        // Clamping keeps the indicator on the last tab when the position exceeds the tab count,
        // e.g. position 5 with 3 tabs draws under tab 2.
        View current = mTabsContainer.getChildAt(Math.min(mCurrentPosition, count - 1));
        mPaint.setColor(mIndicatorColor);
        // The indicator is 3 dp tall and as wide as the selected tab; it jumps on selection rather
        // than following onPageScrolled.
        canvas.drawRect(current.getLeft(), height - dp(3), current.getRight(), height, mPaint);
        mPaint.setColor(mDividerColor);
        // Draws count - 1 dividers, one at the right edge of every tab but the last, each 1 dp
        // wide and inset 12 dp from the top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dp(12), tab.getRight() + dp(1), height - dp(12), mPaint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
