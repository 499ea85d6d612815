/*
 * Serves two lists to a ViewPager: each page's fragment and title come from the same index of the
 * two lists.
 */
package cn.vallevan.fscj.ui.home.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.vallevan.library.base.fragment.BaseFragment;

import java.util.ArrayList;

public class TabLayoutAdapter1 extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragment_list;
    private ArrayList<String> tab_title_list;

    public TabLayoutAdapter1(FragmentManager fm, ArrayList<String> tab_title_list, ArrayList<BaseFragment> fragment_list) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragment_list = fragment_list;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragment_list.get(position);
    }

    @Override
    public int getCount() {
        return fragment_list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read without a bounds check, so the title list needs at least as many entries
        // as the fragment list.
        return tab_title_list.get(position);
    }

}
