/*
 * Robolectric test that binds a SlidingTabLayout to a ViewPager with three pages and checks the
 * tab listener. Clicking a tab must page there and report a select, and clicking the selected tab
 * again must report a reselect. setCurrentTab must move the pager without any report, since the
 * expected events hold no select1.
 */
package cn.vallevan.fscj.widget.tablayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tappingATabPagesAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager viewPager = new ViewPager(activity);
        // Each page is a plain View added to the container and returned as its own key, so
        // isViewFromObject compares identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles run from tab0 to tab2, and the number of tabs follows getCount.
                return "tab" + position;
            }
        });
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(tabLayout);
        root.addView(viewPager);
        activity.setContentView(root);
        tabLayout.setViewPager(viewPager);
        List<String> events = new ArrayList<>();
        // The listener is set after setViewPager, so no selection made while binding is recorded.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select" + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect" + position);
            }
        });

        // The tabs are expected as children of the layout's first child, one per page in order,
        // already built by setViewPager.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        tabs.getChildAt(2).performClick();
        // Clicking the same tab again must report reselect2.
        tabs.getChildAt(2).performClick();
        // A programmatic change: the pager must move to item 1, but no event is expected.
        tabLayout.setCurrentTab(1);

        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("[select2, reselect2]", events.toString());
    }
}
