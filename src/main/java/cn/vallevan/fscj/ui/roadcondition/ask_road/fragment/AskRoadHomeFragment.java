/*
 * Road-condition home screen with start and end address fields, a swap button, a query button and
 * a list of past searches. initView gives the list and the search panel a shadowed white
 * background. It then fills the list with three sample history rows followed by the clear-history
 * row, which the adapter draws differently. initData asks for a single location fix with this
 * fragment as the callback. The query button replaces this fragment with SelectRouteFragment using
 * card-flip animations and adds the change to the back stack.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.road.RoadSearchBean;
import cn.vallevan.fscj.ui.roadcondition.ask_road.adapter.HistorySearchRecordAdapter;
import cn.vallevan.fscj.widget.WeconexClearEditText;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 路况首页
 */
public class AskRoadHomeFragment extends BaseFragment implements CjLocationHelper.OnLocationSuccessCallback {

    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.iv_road_start_icon)
    ImageView ivRoadStartIcon;
    @BindView(R.id.iv_road_point)
    ImageView ivRoadPoint;
    @BindView(R.id.iv_road_end_icon)
    ImageView ivRoadEndIcon;
    @BindView(R.id.et_road_start_location)
    EditText etRoadStartLocation;
    @BindView(R.id.iv_change_location)
    ImageView ivChangeLocation;
    @BindView(R.id.et_road_end_location)
    WeconexClearEditText etRoadEndLocation;
    @BindView(R.id.cl_road_search)
    ConstraintLayout clRoadSearch;
    @BindView(R.id.iv_road_query)
    ImageView ivRoadQuery;
    @BindView(R.id.rv_search_record)
    RecyclerView rvSearchRecord;

    //历史搜索记录Adapter
    private HistorySearchRecordAdapter mHistorySearchRecordAdapter;


    /**
     * The fragment manager needs a public no-argument constructor to recreate the fragment;
     * getInstance uses the same constructor.
     */
    public AskRoadHomeFragment() {
    }

    /**
     * Creates a new instance of this fragment.
     */
    public static AskRoadHomeFragment getInstance() {
        return new AskRoadHomeFragment();
    }

    @Override
    protected boolean isSetStatusBar() {
        // 沉浸式
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roadcondition_ask_road_home_fragment;
    }

    @Override
    public void initView(View view) {


        //阴影设置
        CommShadow.shadowWhiteBg(requireContext(), rvSearchRecord, 8);
        CommShadow.shadowWhiteBg(requireContext(), clRoadSearch, 8);

        //初始化历史搜索Adapter
        mHistorySearchRecordAdapter = new HistorySearchRecordAdapter();
        rvSearchRecord.setAdapter(mHistorySearchRecordAdapter);
        //模拟历史数据
        for (int i = 0; i < 3; i++) {
            RoadSearchBean roadSearchBean = new RoadSearchBean();
            roadSearchBean.setEndAddress("银湾酒店(南村店)");
            mHistorySearchRecordAdapter.addData(roadSearchBean);
        }


        //清空记录数据
        RoadSearchBean roadSearchBean = new RoadSearchBean();
        // This row is added last so the clear-history entry sits below all history rows.
        roadSearchBean.setClearSearchRecord(true);
        mHistorySearchRecordAdapter.addData(roadSearchBean);

    }

    @Override
    public void initData() {

        // 获取定位信息
        CjLocationHelper.with()
                .isSingleLocation(true)
                .setOnLocationSuccessCallback(this)
                .build(this);
    }


    @OnClick({R.id.iv_change_location, R.id.iv_road_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_location:
                changeEditTextLocation();
                break;

            case R.id.iv_road_query:
                // Adding to the back stack lets back return to this screen. The four animations
                // are enter, exit, pop-enter and pop-exit, in that order.
                FragmentUtils.replace(
                        this,
                        new SelectRouteFragment(), null, true,
                        R.anim.card_flip_right_in, R.anim.card_flip_left_out, R.anim.card_flip_left_in, R.anim.card_flip_right_out);
                break;
        }
    }


    /**
     * 切换起点和终点信息
     */
    private void changeEditTextLocation() {

        String startAddress = etRoadStartLocation.getText().toString();
        String endAddress = etRoadEndLocation.getText().toString();

        // Example: start "A" and end "" swap to start "" and end "A". Only when both fields are
        // empty does the swap stop early.
        if (StringUtils.isEmpty(startAddress) && StringUtils.isEmpty(endAddress)) {
            //都为空 直接不处理
            return;
        }

        etRoadStartLocation.setText(endAddress);
        etRoadEndLocation.setText(startAddress);
    }


    @Override
    public void onLocationSuccess(LocationBean locationBean) {

    }

    private void searchPoi(String keyword) {
    }

}
