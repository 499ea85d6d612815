/*
 * Builds a two-page ranking screen: a "主持榜" page backed by HostFragment and a "粉丝榜" page backed by
 * FansFragment, shown in a ViewPager linked to the custom TabLayout. Titles and fragments are
 * added in the same order, with host at index 0 and fans at index 1, before both lists go to the
 * adapter. The selected tab shows a white custom TextView, and an unselected tab drops its custom
 * view. The first tab is styled by hand because it is already selected when the listener is
 * attached.
 */
package cn.vallevan.fscj.ui.program.fragment;

import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.program.fragment.child.FansFragment;
import cn.vallevan.fscj.ui.program.fragment.child.HostFragment;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.fragment.BaseFragment;

import java.util.ArrayList;

public class ExceptionalFragment extends BaseFragment {
    private TabLayout tablayout;
    private ViewPager viewPager;
    private ArrayList<String> list_Title;
    private ArrayList<BaseFragment> fragmentList;

    @Override
    protected void initData() {
        tablayout = (TabLayout) getView(R.id.tablayout);
        //主持数据源
        list_Title = new ArrayList<>();
        list_Title.add("主持榜");
        list_Title.add("粉丝榜");

        //配置fragment
        fragmentList = new ArrayList<>();
        HostFragment hostFragment = new HostFragment();
        FansFragment fansFragment = new FansFragment();
        fragmentList.add(hostFragment);
        fragmentList.add(fansFragment);
        //初始化viewpager
        viewPager = (ViewPager) getView(R.id.viewPager);
        // A limit of one keeps the neighbouring page alive, so with two pages both stay created
        // once shown.
        viewPager.setOffscreenPageLimit(1);
        TabLayoutAdapter<BaseFragment> adapter = new TabLayoutAdapter<>(getChildFragmentManager(), list_Title, fragmentList);
        viewPager.setAdapter(adapter); //给ViewPager设置好adapter
        tablayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        tablayout.setTabsFromPagerAdapter(adapter);//给Tabs设置好adapter

        //第一次切换默认的主持人页面显示
        TabLayout.Tab tabAt = tablayout.getTabAt(0);
        // The listener is registered only after this, so it does not fire for the tab selected at
        // setup; this block gives that tab the same look by hand.
        TextView textView = new TextView(getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns 18 unchanged, so the text ends up 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        // The style is applied first, so the white colour set next overrides any colour it
        // defines.
        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
        textView.setTextColor(Color.WHITE);
        textView.setText(tabAt.getText());
        tabAt.setCustomView(textView);

        //tablayout 选中的tab
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Each selection builds a fresh TextView styled like the first tab; an alpha of 1.0
            // keeps it fully opaque.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
                textView.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
                textView.setTextColor(Color.WHITE);
                textView.setText(tab.getText());//获取文本
                textView.setAlpha(1.0f);
                tab.setCustomView(textView);//设置自定义样式

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view leaves the styled text only on the currently selected
                // tab.
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exceptional;
    }

    @Override
    public void onClick(View v) {

    }
}
