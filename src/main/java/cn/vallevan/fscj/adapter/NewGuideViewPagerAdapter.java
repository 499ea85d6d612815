/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page object is the view
 * itself: it is added to the container when the page is created and removed when it is destroyed.
 * A null list gives zero pages.
 */
package cn.vallevan.fscj.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NewGuideViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public NewGuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added.
        return view == ((View) object);
    }


    /**
     * Views are reused, not inflated, so a view must be detached by destroyItem before it can be
     * added again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
}
