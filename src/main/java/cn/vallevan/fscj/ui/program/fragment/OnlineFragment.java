/*
 * Shows a single "日榜" tab whose page is a DayFragment and fills that page with ranking data
 * fetched from the server. initData reuses a DayFragment already held by the child fragment
 * manager, then sets up the pager, adapter and tab styling in the same way as the other tab
 * screens. When arguments are present, setId posts a ranking request built from the "id" argument
 * and the current user id. On a parsed success the programPunchList is handed to the DayFragment.
 * A failed request is logged and shown as a toast.
 */
package cn.vallevan.fscj.ui.program.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.upload.RankingUpload;
import cn.vallevan.fscj.ui.program.bean.RankInfo;
import cn.vallevan.fscj.ui.program.fragment.child.DayFragment;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:线上直播
 */

public class OnlineFragment extends BaseFragment {
    private TabLayout tablayout;
    private ViewPager viewPager;
    private ArrayList<String> list_Title;
    private ArrayList<BaseFragment> fragmentList;
    private DayFragment dayFragment;


    @Override
    protected void initData() {
        tablayout = (TabLayout) getView(R.id.tablayout);
        //主持数据源
        list_Title = new ArrayList<>();
        list_Title.add(" 日榜");        //配置fragment
        fragmentList = new ArrayList<>();
        dayFragment = null;
        // After a recreation the child fragment manager restores its fragments, so an existing
        // DayFragment is picked up here and fed the data; a new one is made only when none exists.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof DayFragment) dayFragment = (DayFragment) f;
        }
        if (dayFragment == null) dayFragment = new DayFragment();
        fragmentList.add(dayFragment);
        //初始化viewpager
        viewPager = (ViewPager) getView(R.id.viewPager);
        // ViewPager raises a limit below one to one; with a single page this has no visible
        // effect.
        viewPager.setOffscreenPageLimit(0);
        TabLayoutAdapter<BaseFragment> adapter = new TabLayoutAdapter<>(getChildFragmentManager(), list_Title, fragmentList);
        viewPager.setAdapter(adapter); //给ViewPager设置好adapter
        tablayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        tablayout.setTabsFromPagerAdapter(adapter);//给Tabs设置好adapter
        //第一次切换默认的主持人页面显示
        TabLayout.Tab tabAt = tablayout.getTabAt(0);
        TextView textView = new TextView(getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns 18 unchanged, so the text is 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
        textView.setTextColor(Color.WHITE);
        textView.setText(tabAt.getText());
        tabAt.setCustomView(textView);

        //tablayout 选中的tab
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                // Removing the custom view keeps the styled text only on the selected tab.
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // getString returns null when "id" is missing, and that null becomes the schedule id in
        // the request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            setId(arguments.getString("id"));

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void getNetworkRequest() {
        super.getNetworkRequest();

    }

    /**
     * Builds a RankingUpload with the ranking request code as text, the given schedule id and the
     * user id from Configure, then posts its JSON to the ranking URL; the result arrives
     * asynchronously in the callback below.
     */
    public void setId(String id) {
        RankingUpload upload = new RankingUpload();
        upload.setCode(RequestCode.CODE_Ranking.code + "");
        upload.data.setSchedulId(id);
        upload.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Ranking.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("排行成功", response);
                // TypeToken keeps the generic argument, so Gson fills the data field as RankInfo
                // instead of a generic map.
                Type type = new TypeToken<BasicResult<RankInfo>>() {
                }.getType();
                BasicResult<RankInfo> result = new Gson().fromJson(response, type);
                // The flag is compared as text, so only "true" reaches the data branch, and
                // "false" does nothing.
                if ("false".equals(result.isSuccess() + "")) {

                } else if ("true".equals(result.isSuccess() + "")) {
                    // The list goes to the DayFragment chosen in initData, which fills its podium,
                    // personal row and list from it.
                    List<RankInfo.ProgramPunchList> rankInfoList = result.getData().programPunchList;
                    dayFragment.setData(rankInfoList);

                }

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_online;
    }

    @Override
    public void onClick(View v) {

    }
}
