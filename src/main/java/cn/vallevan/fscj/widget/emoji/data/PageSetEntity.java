package cn.vallevan.fscj.widget.emoji.data;

import android.view.View;
import android.view.ViewGroup;

/**
 * A set of emoticon pages (one tab of the emoticons panel): how many pages it has and how each
 * page's view is made.
 */
public class PageSetEntity {
    private final int mPageCount;
    private final PageViewInstantiator mPageViewInstantiator;

    public PageSetEntity(int pageCount, PageViewInstantiator pageViewInstantiator) {
        mPageCount = pageCount;
        mPageViewInstantiator = pageViewInstantiator;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public View instantiatePage(ViewGroup container, int page) {
        return mPageViewInstantiator.instantiate(container, page);
    }

    public interface PageViewInstantiator {
        View instantiate(ViewGroup container, int page);
    }
}
