/*
 * Pager adapter over a fixed list of prebuilt views: each page's key object is the view itself,
 * added to the container when the pager instantiates it and removed when the pager destroys it.
 */
package cn.bravalin.trafficapp.widget.expression;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以现成的 View 为页的翻页适配器（表情面板的每页）。
 */
public class MyPagerAdapter extends PagerAdapter {

    private final List<? extends View> views;

    public MyPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added as
        // the page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
