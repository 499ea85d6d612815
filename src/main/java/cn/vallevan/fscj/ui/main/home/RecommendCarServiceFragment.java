/*
 * Shows the banner entries of type TYPE_HOME_KING_KONG in a RecyclerView and opens each entry's
 * destination when it is tapped. initView creates the adapter, initData and onRefresh both fill it
 * from StartPreRequestManager, and initListener routes item taps back to this fragment. A tap
 * records a tracking event and then hands the tapped banner to the same manager for navigation.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.StartPreRequestManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.banner.BannerTypeEnum;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.ui.main.home.adapter.CarServiceAdapter;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RecommendCarServiceFragment extends BaseTabFragment implements OnRefreshListener, OnItemClickListener {

    @BindView(R.id.rvCarService)
    RecyclerView rvCarService;
    /**
     * Created in initView. initListener dereferences it without a null check, so initListener must
     * run after initView.
     */
    private CarServiceAdapter mCarServiceAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.recommend_car_service_fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCarServiceAdapter = new CarServiceAdapter();
        rvCarService.setAdapter(mCarServiceAdapter);
        rvCarService.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 24, 0, 20));
    }

    @Override
    public void initData() {
        super.initData();
        getBanner();
    }

    @Override
    public void initListener() {
        super.initListener();
        mCarServiceAdapter.setOnItemClickListener(this);
    }

    /**
     * The list is read from StartPreRequestManager, and no request is made here. The null check
     * lets onRefresh or initData run before initView without a NullPointerException.
     */
    private void getBanner() {
        List<BaseBannerBean> carServiceList = StartPreRequestManager.getInstance().getBannerListWithType(BannerTypeEnum.TYPE_HOME_KING_KONG);
        if (mCarServiceAdapter != null) {
            mCarServiceAdapter.setList(carServiceList);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the list the same way initData does.
        getBanner();
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data, which getBanner last replaced with setList,
        // so the bean matches the tapped row. The tracking call pairs the string stored under
        // keySelectHomeTitle with the tapped banner's title.
        BaseBannerBean baseBannerBean = mCarServiceAdapter.getData().get(position);
        AliQtTracker.trackHpButtonClick(CjSpUtils.getString("keySelectHomeTitle"), baseBannerBean.getTitle());
        //金刚区banner跳转
        StartPreRequestManager.getInstance().clickBannerSkip(requireContext(), baseBannerBean);

    }
}
