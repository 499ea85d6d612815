/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager and paints a rounded bar
 * under the current tab. setViewPager registers this view as the pager's page-change listener and
 * builds one tab per page. Page scrolls then update mCurrentTab and mCurrentPositionOffset, which
 * onDraw reads to slide the bar between tabs, and page selection restyles the titles. Taps go the
 * other way: they move the pager and notify the listener. setViewPager must come before
 * notifyDataSetChanged or setCurrentTab, since both use mViewPager.
 */
package cn.vallevan.fscj.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.R;

/**
 * A row of tabs bound to a ViewPager: one tab per page titled by the adapter's getPageTitle, the
 * current tab in bold with an indicator bar under it. Paging moves the tabs; tapping a tab pages the
 * ViewPager and tells the OnTabSelectListener (onTabSelect, or onTabReselect for the current tab).
 * Each tab also holds an ImageView (getImageView) for tabs drawn as a picture.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    /**
     * Holds one FrameLayout per page, in page order. In each tab, child 0 is the title TextView
     * and child 1 is the ImageView, and other methods read them by these indexes.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab toward the next tab during a page scroll.
     */
    private float mCurrentPositionOffset;
    private int mIndicatorColor = Color.parseColor("#F3414E");
    private int[] mIndicatorGradientColors;
    private final float mIndicatorWidth;
    private final float mIndicatorHeight;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setWillNotDraw(false) is needed because the bar is painted in onDraw, which a ViewGroup
        // otherwise skips.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The bar is fixed at 16 dp by 3 dp and is centred under the tab rather than spanning it.
        mIndicatorWidth = dp(16);
        mIndicatorHeight = dp(3);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mTextSelectColor = a.getColor(R.styleable.SlidingTabLayout_textSelectColor, TEXT_SELECT_COLOR);
        mTextUnselectColor = a.getColor(R.styleable.SlidingTabLayout_textUnselectColor, TEXT_UNSELECT_COLOR);
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager without an adapter is rejected because notifyDataSetChanged reads the page count
        // and titles from the adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = viewPager;
        // Removing first keeps this view from being registered twice when the same pager is set
        // again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the ViewPager adapter's pages and titles. */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so ImageViews returned earlier by getImageView are
        // detached afterwards.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            mTabsContainer.addView(newTab(i, title == null ? "" : title.toString()),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamps the pager's item into 0..count-1. For example, 5 pages with current item 7 give
        // min(7, 4) = 4. With no pages the max keeps the result at 0.
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        updateTabStyles(mCurrentTab);
    }

    private View newTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        int padding = (int) dp(12);
        tab.setPadding(padding, 0, padding, 0);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setGravity(Gravity.CENTER);
        tab.addView(tvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added second so it is child 1, drawn over the title and centred in the same frame.
        ImageView ivImage = new ImageView(getContext());
        tab.addView(ivImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onTabSelect fires only when the tapped tab is not the pager's current item.
                // Otherwise the listener gets onTabReselect and the pager is left as it is.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
        updateTabStyles(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** The picture of tab position, or null when there is no such tab. */
    public ImageView getImageView(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        // Relies on the child order set in newTab.
        return (ImageView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    /** A left-to-right gradient for the indicator; all three 0 means the plain indicator colour. */
    public void setIndicatorGradientColor(int startColor, int centerColor, int endColor) {
        if (startColor == 0 && centerColor == 0 && endColor == 0) {
            mIndicatorGradientColors = null;
        } else {
            mIndicatorGradientColors = new int[]{startColor, centerColor, endColor};
        }
        invalidate();
    }

    private void updateTabStyles(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // Every tab is restyled, so the result does not depend on which tab was styled before.
            TextView tvTitle = (TextView) ((FrameLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
            boolean selected = i == position;
            tvTitle.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tvTitle.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mTabsContainer.getChildAt(i).setSelected(selected);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left side of the scroll, and positionOffset is how far the
        // scroll has moved toward position + 1.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab. For a 1080 px view and a 200 px tab at left 900, the target is 900
            // - (1080 - 200) / 2 = 460.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabStyles(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while mCurrentTab is not a tab index, for instance before any tabs are
        // built.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            // Each edge moves linearly toward the next tab's edge. With left 0, next left 200 and
            // offset 0.25, left becomes 0.25 * 200 = 50.
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        mIndicatorRect.set(center - mIndicatorWidth / 2, getHeight() - mIndicatorHeight,
                center + mIndicatorWidth / 2, getHeight());
        if (mIndicatorGradientColors != null) {
            // The gradient spans only the bar, so it is rebuilt each frame as the bar moves.
            mIndicatorPaint.setShader(new LinearGradient(mIndicatorRect.left, 0, mIndicatorRect.right, 0,
                    mIndicatorGradientColors, null, Shader.TileMode.CLAMP));
        } else {
            mIndicatorPaint.setShader(null);
            mIndicatorPaint.setColor(mIndicatorColor);
        }
        canvas.drawRoundRect(mIndicatorRect, mIndicatorHeight / 2, mIndicatorHeight / 2, mIndicatorPaint);
    }

    private float dp(float value) {
        // Converts dp to pixels with the display density. At density 3, dp(16) is 48.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
