/*
 * Shows the user's chosen car services and lets them edit that selection against the full service
 * catalogue. The cached selection is read first and split three ways: the first five entries fill
 * the "my services" grid, the last four (or all, if four or fewer) fill the recent grid, and the
 * whole list fills the manage grid. The catalogue is then fetched from the server, and each
 * category becomes a fragment tab in the ViewPager, with entries already chosen marked by name.
 * The manage button turns on edit state, where taps remove or add entries in
 * managerMyServiceDatas; the finish button rebuilds the first five and saves the list as JSON.
 * Outside edit state, a tap opens the service's URL in WebViewActivity.
 */
package cn.vallevan.fscj.ui.car;

import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.adapter.CarServiceGridViewAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.CarServiceListBean;
import cn.vallevan.fscj.ui.home.bean.CarServiceResult;
import cn.vallevan.fscj.ui.personal.fragment.CarServiceFragment;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.GridViewForScrollView;
import cn.vallevan.fscj.view.tablayout.TabLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车服务管理页面 cn.vallevan.fscj.ui.car
 */
public class ManagerMyServiceActivity extends BaseLoadingDialogActivity
        implements AdapterView.OnItemClickListener, CarServiceFragment.OnCarServiceFragmentItemClickListener {
    /**
     * One inflated tab view shared by all tabs; only the selected tab holds it, and it is detached
     * again when that tab is unselected.
     */
    private View customTabView;
    private ViewPager managerServiceViewPager;
    private TabLayout managerServiceTablayout;
    private TextView tvTabName;
    private CarServiceGridViewAdapter myServiceGridViewAdapter;
    /**
     * Backs the editable grid, which shows the whole of managerMyServiceDatas in edit state.
     */
    private CarServiceGridViewAdapter managerMyServiceGridViewAdapter;
    private CarServiceGridViewAdapter recentuseGridViewAdapter;
    /**
     * One fragment per catalogue category, kept in the same order as managerServiceTabTitleLists
     * so the tab adapter can pair titles with pages.
     */
    private List<CarServiceFragment> managerServiceFragments = new ArrayList<>();
    private List<String> managerServiceTabTitleLists = new ArrayList<>();
    private TabLayoutAdapter managerServiceTabLayoutAdapter;
    private GridViewForScrollView gridViewMyService, gridViewManagerMyService, gridViewRecentUseService;
    private List<CarServiceListBean> myServiceDatas = new ArrayList<>();
    private List<CarServiceListBean> recentUseDatas = new ArrayList<>();
    /**
     * The full chosen list and the single source for edits; myServiceDatas is rebuilt from it and
     * it is what gets saved.
     */
    private List<CarServiceListBean> managerMyServiceDatas = new ArrayList<>();
    private TextView tvManagerService, tvFinish;
    private Gson mGson;
    private String TAG = "ManagerMyServiceActivity.AAA";
    /**
     * Set by the manage and finish buttons; onItemClick reads it to decide whether a tap edits the
     * selection or opens the service page.
     */
    private boolean isClickManager;

    @Override
    protected void initData() {
        gridViewMyService = (GridViewForScrollView) getView(R.id.gridViewMyService);
        gridViewManagerMyService = (GridViewForScrollView) getView(R.id.gridViewManagerMyService);
        gridViewRecentUseService = (GridViewForScrollView) getView(R.id.gridViewRecentUse);
        managerServiceTablayout = (TabLayout) getView(R.id.managerServiceTablayout);
        managerServiceViewPager = (ViewPager) getView(R.id.managerServiceViewPager);
        managerServiceViewPager.setOffscreenPageLimit(2);
        tvManagerService = (TextView) getView(R.id.tvManagerService);
        tvFinish = (TextView) getView(R.id.tvFinish);
        mGson = new Gson();
        managerServiceViewPager.setOffscreenPageLimit(2);
        customTabView = LayoutInflater.from(this).inflate(R.layout.view_custom_tab, null);
        tvTabName = (TextView) customTabView.findViewById(R.id.tvTabName);
        // The adapters must exist before getCacheDatas runs, because that method attaches them to
        // the grids.
        myServiceGridViewAdapter = new CarServiceGridViewAdapter(this, myServiceDatas, 1);
        managerMyServiceGridViewAdapter = new CarServiceGridViewAdapter(this, managerMyServiceDatas, 0);
        recentuseGridViewAdapter = new CarServiceGridViewAdapter(this, recentUseDatas, 0);
        gridViewMyService.setOnItemClickListener(this);
        gridViewManagerMyService.setOnItemClickListener(this);
        gridViewRecentUseService.setOnItemClickListener(this);
        tvManagerService.setOnClickListener(mOnCheckClickListener);
        tvFinish.setOnClickListener(mOnCheckClickListener);
        // The cache is read synchronously before the request is sent, so handlerCarServiceData can
        // later match catalogue entries against a filled managerMyServiceDatas.
        getCacheDatas();
        queryCarService();
    }

    private OnCheckClickListener mOnCheckClickListener = new OnCheckClickListener() {

        @Override
        public void onCheckClick(View v) {
            switch (v.getId()) {
                case R.id.tvManagerService:
                    isClickManager = true;
                    // Entering edit state; the finish branch below is the only path that saves the
                    // edited list.
                    refreshAdapter(true);
                    break;
                case R.id.tvFinish:
                    isClickManager = false;
                    refreshAdapter(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Switches every list between normal and edit display. In edit state the full manage grid
     * replaces the five-item grid. On leaving edit state, the five-item list is rebuilt from the
     * edited list and saved. The recent adapter and every category fragment receive the same
     * state, and the buttons swap so only one of manage and finish shows.
     */
    private void refreshAdapter(boolean isManagerState) {
        myServiceGridViewAdapter.setIsManagerState(isManagerState);
        recentuseGridViewAdapter.setIsManagerState(isManagerState);
        if (isManagerState) {
            gridViewManagerMyService.setVisibility(View.VISIBLE);
            gridViewMyService.setVisibility(View.GONE);
            managerMyServiceGridViewAdapter.setIsManagerState(true);
            managerMyServiceGridViewAdapter.notifyDataSetChanged();
        } else {
            gridViewManagerMyService.setVisibility(View.GONE);
            gridViewMyService.setVisibility(View.VISIBLE);
            handlerMyServiceData();
            myServiceGridViewAdapter.notifyDataSetChanged();
        }
        recentuseGridViewAdapter.notifyDataSetChanged();
        tvFinish.setVisibility(isManagerState ? View.VISIBLE : View.GONE);
        tvManagerService.setVisibility(isManagerState ? View.GONE : View.VISIBLE);
        for (CarServiceFragment fragment : managerServiceFragments) {
            fragment.setIsManagerState(isManagerState, this);
        }
    }

    /**
     * Copies at most the first five chosen services into the visible list. For seven entries,
     * indexes 0 to 4 are copied; for an empty list, nothing is. The whole list, not just the five,
     * is written back as JSON through Configure.
     */
    private void handlerMyServiceData() {
        myServiceDatas.clear();
        for (int i = 0; i < managerMyServiceDatas.size(); i++) {
            if (i < 5) {
                myServiceDatas.add(managerMyServiceDatas.get(i));
            }
        }
        String json = mGson.toJson(managerMyServiceDatas);
        Configure.saveMyCarService(json);
    }

    /**
     * Rebuilds the three grids from the JSON list stored by handlerMyServiceData. Each cached
     * entry is marked selected so that grids and fragments show it as chosen. The same bean
     * objects are shared by all three lists, so a select flag changed through one list shows in
     * the others.
     */
    private List<CarServiceListBean> getCacheDatas() {
        String json = Configure.getMyCarService();
        Type type = new TypeToken<List<CarServiceListBean>>() {
        }.getType();
        List list = mGson.fromJson(json, type);
        LogUtils.i(TAG, json);
        if (recentUseDatas.size() > 0) {
            recentUseDatas.clear();
        }
        if (myServiceDatas.size() > 0) {
            myServiceDatas.clear();
        }
        // Recent keeps the last four entries. With six entries, 6 - 4 = 2, so indexes 2 to 5 go
        // in; with four or fewer, every entry goes in. Only indexes 0 to 4 go into myServiceDatas.
        for (int i = 0; i < list.size(); i++) {
            CarServiceListBean carServiceListBean = (CarServiceListBean) list.get(i);
            carServiceListBean.setSelect(true);
            if (list.size() > 4) {
                if ((list.size() - 4) <= i && i <= list.size() - 1) {
                    recentUseDatas.add(carServiceListBean);
                }
            } else {
                recentUseDatas.add(carServiceListBean);
            }
            if (i < 5) {
                myServiceDatas.add(carServiceListBean);
            }
            managerMyServiceDatas.add(carServiceListBean);
        }
        // The adapters are attached here, after the lists are filled, rather than in initData.
        gridViewMyService.setAdapter(myServiceGridViewAdapter);
        gridViewManagerMyService.setAdapter(managerMyServiceGridViewAdapter);
        myServiceGridViewAdapter.notifyDataSetChanged();
        gridViewRecentUseService.setAdapter(recentuseGridViewAdapter);
        recentuseGridViewAdapter.notifyDataSetChanged();
        return list;
    }

    /**
     * 查询所有车服务
     */
    private void queryCarService() {
        // Requests the full catalogue with the car-service code and type "1". The loading dialog
        // shown here is dismissed in both callbacks.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_CAR_SERVER.code);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        baseRequest.setData(map);
        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_CAR_SERVER.url, new Gson().toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errMsg) {
                dimissLoadingDialog();
                showShortToast(errMsg);
            }

            @Override
            public void onPostResponse(String result) {
                dimissLoadingDialog();
                CarServiceResult carServiceResult = new Gson().fromJson(result, CarServiceResult.class);
                if (carServiceResult.isSuccess()) {
                    List<CarServiceResult.DataBean> dataBeans = carServiceResult.getData();
                    // A successful reply with no categories leaves the existing tabs untouched.
                    if (dataBeans != null && dataBeans.size() > 0) {
                        handlerCarServiceData(dataBeans);
                    }
                } else {
                    showShortToast(carServiceResult.getMsg());
                }
            }
        });
    }

    /**
     * 处理车服务数据
     */
    private void handlerCarServiceData(List<CarServiceResult.DataBean> dataBeans) {
        // Builds one tab title and one fragment per category, replacing any earlier set. Catalogue
        // entries whose name equals that of a chosen service are flagged selected. The match is by
        // name because these beans come from the server reply, not from the cache.
        if (managerServiceTabTitleLists.size() > 0) {
            managerServiceTabTitleLists.clear();
        }
        if (managerServiceFragments.size() > 0) {
            managerServiceFragments.clear();
        }
        for (CarServiceResult.DataBean dataBean : dataBeans) {
            List<CarServiceListBean> list = dataBean.getList();
            for (CarServiceListBean carServiceListBean : list) {
                for (CarServiceListBean carServiceListBean1 : managerMyServiceDatas) {
                    if (carServiceListBean1.getName().equals(carServiceListBean.getName())) {
                        carServiceListBean.setSelect(true);
                    }
                }
            }
            managerServiceTabTitleLists.add(dataBean.getName());
            CarServiceFragment carServiceFragment = CarServiceFragment.newInstance(list, 1);
            managerServiceFragments.add(carServiceFragment);
        }
        // The pager is rebuilt only after both lists are complete, since the tab adapter takes
        // them as they stand.
        initManagerServiceViewPager();
    }

    private void initManagerServiceViewPager() {
        // A new adapter is built on each call, so a repeated query replaces all pages.
        managerServiceTabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), managerServiceTabTitleLists, managerServiceFragments);
        managerServiceViewPager.setAdapter(managerServiceTabLayoutAdapter);
        managerServiceTablayout.setupWithViewPager(managerServiceViewPager);
        managerServiceTablayout.setTabsFromPagerAdapter(managerServiceTabLayoutAdapter);
        // The first tab starts with the enlarged custom view, because the selection listener is
        // set only afterwards.
        setCustomView(managerServiceTablayout.getTabAt(0));
        managerServiceTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCustomView(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the shared label to the smaller size and removes it from the tab, so the
                // next selected tab can take the same view.
                tvTabName.setTextSize(getSpSize(14));
                tvTabName.setText(tab.getText());
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置顶部标签
     */
    private void setCustomView(TabLayout.Tab tab) {
        // Puts the shared label, enlarged, onto the given tab and copies that tab's title into it.
        tvTabName.setTextSize(getSpSize(18));
        tvTabName.setText(tab.getText());
        tab.setCustomView(customTabView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_my_service;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    /**
     * With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so 14 gives 14f.
     * TextView.setTextSize(float) then treats it as sp.
     */
    private float getSpSize(int px) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit state the five-item grid is hidden, so only the manage and recent grids are
        // handled here.
        if (isClickManager) {
            if (gridViewManagerMyService.equals(parent)) {
                // At least one chosen service must remain; with exactly one, taps on it are
                // ignored.
                if (managerMyServiceDatas.size() != 1) {
                    for (CarServiceFragment carServiceFragment : managerServiceFragments) {
                        // Every category fragment is told to clear the selection of the removed
                        // entry before it leaves the list.
                        carServiceFragment.refresh(managerMyServiceDatas.get(position), false);
                    }
                    if (position < managerMyServiceDatas.size()) {
                        CarServiceListBean carServiceListBean = managerMyServiceDatas.get(position);
                        // Recent entries are matched by name and un-flagged, so the recent grid
                        // stops showing the removed service as chosen.
                        for (CarServiceListBean carServiceListBean1 : recentUseDatas) {
                            if (carServiceListBean1.getName().equals(carServiceListBean.getName())) {
                                carServiceListBean1.setSelect(false);
                                recentuseGridViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    managerMyServiceDatas.remove(position);
                    managerMyServiceGridViewAdapter.notifyDataSetChanged();
                }
            } else if (gridViewRecentUseService.equals(parent)) {
                CarServiceListBean carServiceListBean = recentUseDatas.get(position);
                // The duplicate check uses List.contains, so what counts as a duplicate depends on
                // the bean's equals. Because cached beans are shared with managerMyServiceDatas, a
                // recent entry taken from the cache is found there.
                if (!managerMyServiceDatas.contains(carServiceListBean)) {
                    for (CarServiceFragment carServiceFragment : managerServiceFragments) {
                        carServiceFragment.refresh(carServiceListBean, true);
                    }
                    carServiceListBean.setSelect(true);
                    managerMyServiceDatas.add(carServiceListBean);
                    recentuseGridViewAdapter.notifyDataSetChanged();
                    managerMyServiceGridViewAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Outside edit state a tap in any grid opens the tapped service's URL, titled with its
            // name.
            if (gridViewManagerMyService.equals(parent)) {
                CarServiceListBean carServiceListBean = managerMyServiceDatas.get(position);
                WebViewActivity.skipWebViewActivity(this, carServiceListBean.getName(), carServiceListBean.getUrl(), true);
            } else if (gridViewRecentUseService.equals(parent)) {
                CarServiceListBean carServiceListBean = recentUseDatas.get(position);
                WebViewActivity.skipWebViewActivity(this, carServiceListBean.getName(), carServiceListBean.getUrl(), true);
            } else if (gridViewMyService.equals(parent)) {
                CarServiceListBean carServiceListBean = myServiceDatas.get(position);
                WebViewActivity.skipWebViewActivity(this, carServiceListBean.getName(), carServiceListBean.getUrl(), true);
            }
        }
    }

    @Override
    public boolean onCarServiceFragmentItemClick(int position, CarServiceListBean carServiceListBean) {
        for (CarServiceListBean carServiceListBean1 : managerMyServiceDatas) {
            if (carServiceListBean.getName().equals(carServiceListBean1.getName())) {
                return false;
            }
        }
        for (CarServiceListBean carServiceListBean1 : recentUseDatas) {
            if (carServiceListBean.getName().equals(carServiceListBean1.getName())) {
                carServiceListBean1.setSelect(true);
                recentuseGridViewAdapter.notifyDataSetChanged();
            }
        }
        managerMyServiceDatas.add(carServiceListBean);
        managerMyServiceGridViewAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list contents when the activity is destroyed.
        managerServiceTabTitleLists.clear();
        myServiceDatas.clear();
        recentUseDatas.clear();
        managerServiceFragments.clear();
    }
}
