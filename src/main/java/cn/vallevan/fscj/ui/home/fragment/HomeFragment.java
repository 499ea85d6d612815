/*
 * Hosts three list fragments in a ViewPager under a TabLayout. It lets the parent switch pages,
 * scroll the visible page to the top, and refresh a shared game setting from the server. An index
 * asked for before initData is kept in a field until the pager exists; after that, the pager
 * itself is the source of the current index.
 */
package cn.vallevan.fscj.ui.home.fragment;

import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.bean.GameHome;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.WebSocketJsonBean;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Home tab of HomeActivity: the road (0), popular (1) and nearby (2) lists as pages under tabs.
 */
public class HomeFragment extends BaseFragment {

    private ViewPager viewPager;
    /**
     * Only switchFragment writes this, so after the user swipes it can differ from the pager's
     * item. getCurrentFragmentIndex prefers the pager once it exists.
     */
    private int currentFragmentIndex = 0;
    /**
     * The three pages are created with the fragment and kept in fields, so BackToTop can call them
     * directly.
     */
    private RoadConditionFragment roadConditionFragment = new RoadConditionFragment();
    private PopularFragment popularFragment = new PopularFragment();
    private DistanceFragment distanceFragment = new DistanceFragment();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_tabs;
    }

    @Override
    protected void initData() {
        viewPager = getView(R.id.homeViewPager);
        TabLayout tabLayout = getView(R.id.homeTabLayout);
        List<BaseFragment> fragments = Arrays.asList(roadConditionFragment, popularFragment, distanceFragment);
        // 3 pages - 1 = 2 off-screen pages, so all three stay alive instead of ViewPager's default
        // of one on each side.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Titles and fragments are matched by position. The order of both lists must agree with
        // the 0, 1, 2 cases of BackToTop.
        viewPager.setAdapter(new TabLayoutAdapter<>(getChildFragmentManager(), Arrays.asList("路况", "热门", "附近"), fragments));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentFragmentIndex);
    }

    /**
     * Shows page index; before the view exists it is shown once the pages are built.
     */
    public void switchFragment(int index) {
        currentFragmentIndex = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public int getCurrentFragmentIndex() {
        return viewPager == null ? currentFragmentIndex : viewPager.getCurrentItem();
    }

    /**
     * Scrolls the page shown back to its top.
     */
    public void BackToTop() {
        // Any index other than 0, 1 or 2 matches no case and does nothing.
        switch (getCurrentFragmentIndex()) {
            case 0:
                roadConditionFragment.BackToTop();
                break;
            case 1:
                popularFragment.BackToTop();
                break;
            case 2:
                distanceFragment.BackToTop();
                break;
        }
    }

    /**
     * Reloads the game list; a game that is on (status 20) becomes the one programs offer to play.
     */
    public void getGameHome() {
        BaseRequest<Map<String, String>> baseRequest = new BaseRequest<>();
        baseRequest.setCode(RequestCode.CODE_GameHome.code);
        baseRequest.setPage(1);
        // Asks for one page of at most 100 games; games beyond that are not checked.
        baseRequest.setLimit(100);
        HttpUtils.getInstance().postString(RequestCode.CODE_GameHome.url, baseRequest.toJson(), new PostHttp.HttpPostCallback() {
            // A failed request leaves ConstantData.gameData as it was.
            @Override
            public void onPostFailure(String msg) {
            }

            @Override
            public void onPostResponse(String result) {
                Type type = new TypeToken<BasicResult<List<GameHome>>>() {
                }.getType();
                BasicResult<List<GameHome>> games = new Gson().fromJson(result, type);
                // An unsuccessful response or a missing data list returns early, which also keeps
                // the previous gameData.
                if (!games.isSuccess() || games.getData() == null) {
                    return;
                }
                // The loop does not stop at a match, so the last game with status 20 wins. For
                // statuses [20, 10, 20], the third game's values end up in gameData. With no
                // match, the old value stays.
                for (GameHome game : games.getData()) {
                    if (game != null && game.getStatus() == 20) {
                        ConstantData.gameData = new WebSocketJsonBean();
                        ConstantData.gameData.setGameType(game.getType());
                        ConstantData.gameData.setId(game.getId());
                        ConstantData.gameData.setScope(game.getScope());
                        ConstantData.gameData.setType(10000);
                    }
                }
            }
        });
    }
}
