/*
 * A ViewPager whose flat page index is mapped onto the page sets of a PageSetAdapter. Every page
 * selection is first passed raw to the listener and then to checkPageChange. checkPageChange sums
 * the sets' page counts to find the set that holds the page and the page's offset within it.
 * mCurrentPageSet and mCurrentPagePosition keep the last result, so a change of set and a move
 * inside one set can be told apart. setAdapter clears the remembered set, so the first check after
 * it always counts as entering a set.
 */
package cn.vallevan.fscj.widget.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;

/**
 * Pages through the emoticon pages of a PageSetAdapter and tells its listener which page set is on
 * screen: playTo and emoticonSetChanged when paging moves into another set, playBy within a set,
 * plus the plain page events.
 */
public class EmoticonsFuncView extends ViewPager {
    /**
     * Kept with the PageSetAdapter type so checkPageChange can read the page-set list; it stays
     * null until setAdapter is given one.
     */
    private PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    /**
     * Compared by identity in checkPageChange; null means no set has been reported yet.
     */
    private PageSetEntity mCurrentPageSet;
    /**
     * Offset within mCurrentPageSet of the last page checked; it is handed to playBy as the old
     * position.
     */
    private int mCurrentPagePosition;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnEmoticonsPageViewListener != null) {
                    mOnEmoticonsPageViewListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnEmoticonsPageViewListener != null) {
                    mOnEmoticonsPageViewListener.onPageSelected(position);
                }
                // The raw onPageSelected goes out before checkPageChange, so the listener sees it
                // ahead of the set events for the same page.
                checkPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnEmoticonsPageViewListener != null) {
                    mOnEmoticonsPageViewListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        mPageSetAdapter = adapter;
        // Cleared so the next check reports emoticonSetChanged and playTo even when the new
        // adapter holds the same set object.
        mCurrentPageSet = null;
        if (adapter != null && !adapter.getPageSetEntityList().isEmpty()) {
            // Reports the set of the page already showing, without waiting for a swipe; an empty
            // set list is skipped because the walk would find no set.
            checkPageChange(getCurrentItem());
        }
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter != null) {
            // If this moves the pager, the resulting onPageSelected reports the set through
            // checkPageChange.
            setCurrentItem(mPageSetAdapter.getPageSetStartPosition(pageSetEntity));
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
        // A listener added after a set is known gets playTo with the remembered position so it can
        // catch up; emoticonSetChanged is not replayed.
        if (mPageSetAdapter != null && mCurrentPageSet != null && listener != null) {
            listener.playTo(mCurrentPagePosition, mCurrentPageSet);
        }
    }

    /**
     * Example: sets with 3 and 2 pages and position 4. The first set spans 0 to 3, and 4 >= 3 so
     * it is skipped. The second spans 3 to 5, giving inSet 1. A position past the last set ends
     * the loop with no callback.
     */
    private void checkPageChange(int position) {
        if (mPageSetAdapter == null) {
            return;
        }
        int end = 0;
        for (PageSetEntity pageSetEntity : mPageSetAdapter.getPageSetEntityList()) {
            int start = end;
            end += pageSetEntity.getPageCount();
            if (position >= end) {
                continue;
            }
            int inSet = position - start;
            if (mCurrentPageSet != pageSetEntity) {
                mCurrentPageSet = pageSetEntity;
                mCurrentPagePosition = inSet;
                if (mOnEmoticonsPageViewListener != null) {
                    mOnEmoticonsPageViewListener.emoticonSetChanged(pageSetEntity);
                    mOnEmoticonsPageViewListener.playTo(inSet, pageSetEntity);
                }
            } else {
                // The old offset is read before it is overwritten, so playBy gets both positions.
                int old = mCurrentPagePosition;
                mCurrentPagePosition = inSet;
                if (mOnEmoticonsPageViewListener != null) {
                    mOnEmoticonsPageViewListener.playBy(old, inSet, pageSetEntity);
                }
            }
            return;
        }
    }

    public interface OnEmoticonsPageViewListener extends OnPageChangeListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        /** The page set came on screen at page position (within the set). */
        void playTo(int position, PageSetEntity pageSetEntity);

        /** Paging moved from oldPosition to newPosition within the set. */
        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }
}
