/*
 * A FragmentStatePagerAdapter over a prebuilt fragment list with a parallel title list. The page
 * count comes from the fragment list, so the title list needs an entry for every fragment index.
 */
package cn.vallevan.fscj.base.adaper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 继承 FragmentStatePagerAdapter 的基类
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> mQMUIFragments;
    private final List<String> mTabTitles;

    /**
     *
     * @param fm                        fm
     * @param qmuiFragments             fragment
     * @param tabTitles                 tab title
     */
    public BaseFragmentStatePagerAdapter(FragmentManager fm,
                                         List<? extends Fragment> qmuiFragments,
                                         List<String> tabTitles) {
        super(fm);
        this.mQMUIFragments = qmuiFragments;
        this.mTabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return mQMUIFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title index matches the fragment index; a shorter title list throws for the missing
        // positions.
        return mTabTitles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building a new fragment.
        return mQMUIFragments.get(position);
    }

    /**
     * 不缓存 fragment 加载页面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all pages are torn down and fetched again through getItem.
        return POSITION_NONE;
    }
}
