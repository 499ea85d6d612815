/*
 * Flattens a list of page sets into one run of ViewPager positions, where each set owns a block as
 * long as its page count, in the order added. getCount sums the blocks, and instantiateItem walks
 * them to turn a position back into a page within one set.
 */
package cn.vallevan.fscj.widget.emoji.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of all added page sets, one after another, for an EmoticonsFuncView.
 */
public class PageSetAdapter extends PagerAdapter {
    private final List<PageSetEntity> mPageSetEntityList = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        mPageSetEntityList.add(pageSetEntity);
    }

    public List<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    /** Position of the first page of the given set. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        // Sets are matched by identity, e.g. with sets of 3 and 2 pages the second starts at 3. A
        // set that is not in the list also yields 0.
        int start = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            if (entity == pageSetEntity) {
                return start;
            }
            start += entity.getPageCount();
        }
        return 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            count += entity.getPageCount();
        }
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Subtracts each skipped set's count: position 4 over sets of 3 and 2 pages becomes page 1
        // of the second set.
        for (PageSetEntity entity : mPageSetEntityList) {
            if (position < entity.getPageCount()) {
                View page = entity.instantiatePage(container, position);
                container.addView(page);
                return page;
            }
            position -= entity.getPageCount();
        }
        throw new IndexOutOfBoundsException("no page " + position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so the key and the view are
        // compared directly.
        return view == object;
    }
}
