/*
 * Serves a list of fragments as ViewPager pages with optional titles. Item ids are offset by
 * baseId and every page reports POSITION_NONE. So calling changeId and then notifyDataSetChanged
 * makes the pager drop its pages and ask for fragments under new ids.
 */
package cn.vallevan.fscj.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private String TAG = "TabLayoutAdapter";
    private List<T> fragment_list;
    private List<String> tab_title_list;
    private long baseId = 0;

    public TabLayoutAdapter(FragmentManager fm, List<String> tab_title_list, List<T> fragment_list) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragment_list = fragment_list;
    }

    @Override
    public T getItem(int position) {
        return fragment_list.get(position);
    }


    @Override
    public int getCount() {
        return fragment_list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A null title list, or one shorter than position, falls back to the base class title.
        if (tab_title_list != null && position < tab_title_list.size()) {
            return tab_title_list.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public long getItemId(int position) {
        // give an ID different from position when position has been changed
        return baseId + position;
    }
    /*
     * 更新id值，让notifyDataSetChanged去更新页面
     */

    public void changeId(int offset) {
        // Example: with 3 fragments and baseId 0 the ids are 0 to 2; changeId(0) makes them 3 to
        // 5, so none matches a fragment the manager already holds.
        baseId += getCount() + offset;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
