/*
 * A ViewPager2 adapter over a fragment list that also owns a TabLayoutMediator, which labels each
 * tab from the title list by position. The owner calls attach once the adapter is set on the
 * ViewPager2, and detach to unlink them. Passing true lets the mediator rebuild the tabs when the
 * adapter's data changes.
 */
package cn.vallevan.fscj.base.adaper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public class BaseViewPager2Adapter extends FragmentStateAdapter {

    // 加载数据
    private List<Fragment> mFragmentList;
    private List<String> mTabTitles;

    private final TabLayoutMediator mTabLayoutMediator;

    /**
     * @param fragment   宿主 fragment
     * @param tabLayout  viewPager2 的 TabLayout
     * @param viewpager2 viewPager2
     */
    public BaseViewPager2Adapter(Fragment fragment,
                                 TabLayout tabLayout,
                                 ViewPager2 viewpager2,
                                 List<Fragment> fragmentList,
                                 List<String> tabTitles) {
        super(fragment);
        mFragmentList = fragmentList;
        mTabTitles = tabTitles;

        mTabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager2, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // Tab text is taken by position, so the title list must cover every
                        // fragment index.
                        tab.setText(mTabTitles.get(position));
                    }
                });
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // The size of the fragment list decides both the page count and the number of tabs the
        // mediator creates.
        return mFragmentList.size();
    }

    public void attach() {
        if (mTabLayoutMediator != null) {
            mTabLayoutMediator.attach();
        }
    }

    public void detach() {
        if (mTabLayoutMediator != null) {
            mTabLayoutMediator.detach();
        }
    }
}
