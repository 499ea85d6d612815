/*
 * A QMUI fragment pager adapter backed by a fragment list and a tab title list. The count comes
 * from the fragment list, and titles are read by the same index.
 */
package cn.vallevan.fscj.base.adaper;

import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;

import java.util.List;

/**
 * 通用的 ViewPager 适配器
 */
public class BaseQMUIViewPagerAdapter extends QMUIFragmentPagerAdapter {

    List<QMUIFragment> mQMUIFragments;
    List<String> mTabs;

    public BaseQMUIViewPagerAdapter(FragmentManager fm, List<QMUIFragment> QMUIFragments, List<String> tabs) {
        super(fm);
        this.mQMUIFragments = QMUIFragments;
        this.mTabs = tabs;
    }

    @Override
    public QMUIFragment createFragment(int position) {
        // Hands back the stored fragment for the position instead of creating one.
        return mQMUIFragments.get(position);
    }

    @Override
    public int getCount() {
        return mQMUIFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position);
    }
}
