/*
 * Lets the user describe a road report: where it is, which directions (multi-select), how
 * congested and what the road surface is like (single-select grids), a free-text remark and any
 * attached media. The caller passes a RoadSelectInfoRequest as JSON, which becomes the shared
 * roadSelectInfoRequest that location callbacks, clicks and deletes all write into. initView must
 * build the adapters before initData fills them and initListener wires them. On submit, the
 * location and at least one direction are checked, the request is filled in and posted. On success
 * the screen returns result code 102. The back key or the add-media header instead writes the
 * inputs back into the request, posts an event and leaves.
 */
package cn.vallevan.fscj.ui.roadcondition.report_road;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.activity.StartForResult;
import cn.vallevan.fscj.base.manager.CompassSensorManager;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.MapSearchBean;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;
import cn.vallevan.fscj.data_model.road.request.RoadSelectInfoRequest;
import cn.vallevan.fscj.ui.information.posts.adapter.SelectResourceAdapter;
import cn.vallevan.fscj.ui.map.MapSearchActivity;
import cn.vallevan.fscj.ui.roadcondition.report_road.adapter.RoadSelect;
import cn.vallevan.fscj.ui.roadcondition.report_road.adapter.RoadSelectInfoAdapter;
import cn.vallevan.fscj.widget.SelectorFactory;
import cn.vallevan.fscj.widget.decoration.GridSpacingItemDecoration;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄页面选择路况信息
 */
public class RoadSelectInfoActivity extends BaseToolbarActivity implements
        OnItemClickListener,
        CjLocationHelper.OnLocationSuccessCallback ,
        OnItemChildClickListener, View.OnClickListener{

    //打开本页面时的请求码
    public static final int SELECT_FILE_REQUEST_CODE = 101;
    //提交成功时的返回结果码
    public static final int SELECT_FILE_RESULT_CODE = 102;
    /**
     * Extra key under which toRoadSelectInfoActivity stores the request as a JSON string; init
     * reads the same key back.
     */
    public static final String INTENT_SELECT_FILE = "intent_select_file";

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_orientation)
    RecyclerView rvOrientation;
    @BindView(R.id.rv_congestion)
    RecyclerView rvCongestion;
    @BindView(R.id.rv_condition)
    RecyclerView rvCondition;
    @BindView(R.id.et_input_other_info)
    EditText etInputOtherInfo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_compass)
    ImageView ivCompass;
    @BindView(R.id.view_input_bg)
    View viewInputBg;

    @BindView(R.id.rv_select_resource)
    RecyclerView rvSelectResource;

    /**
     * Parsed from the intent in init and null if the extra is missing or fails to parse; the
     * location handlers, submit, cacheUserInputInfo and the delete handler all update this one
     * object.
     */
    private RoadSelectInfoRequest roadSelectInfoRequest;
    /**
     * The orientation grid is multi-select by flipping each item's isSelect; the congestion and
     * condition grids are single-select through setSelectPosition.
     */
    private RoadSelectInfoAdapter mOrientationAdapter;
    private RoadSelectInfoAdapter mCongestionAdapter;
    private RoadSelectInfoAdapter mConditionAdapter;
    private CompassSensorManager mCompassSensorManager;
    private SelectResourceAdapter mSelectResourceAdapter;
    /**
     * Inflated once in initView and reused as the adapter's header; handlerPlusHeadView adds or
     * removes it depending on the file type and item count.
     */
    private View mSelectResourcePlusHeadView;
    /**
     * The image inside the plus header; its click goes to onClick, which caches the inputs and
     * closes the screen.
     */
    private View mIvResourceHeadView;

    /**
     * 防止输入内容时，导致状态改变。自动取消选中adapter中的相关数据
     * 在adapter刷新后会调用到TextChanged，这会导致再次调用Adapter刷新
     * 导致陷入死循环
     */
    private boolean isRefreshConditionAdapter;
    /**
     * Stays false until the first location callback succeeds, so the first tap on the location
     * label starts a one-shot location; later taps open the map search instead.
     */
    private boolean isLocationSuccess;

    /**
     * The first non-empty text while the flag is false clears the condition selection: it
     * unselects the current item, sets the position to -1 and sets the flag. For example, typing
     * "a" deselects, and typing "ab" skips this branch because the flag is already true. Clearing
     * the text restores the adapter's default position, redraws the whole list and resets the flag
     * so that the next typing deselects again.
     */
    private TextWatcherImpl mTextWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            String conditionOther = s.toString();
            if (conditionOther.length() > 0 && !isRefreshConditionAdapter) {
                //手动输入内容的时候，取消选中
                mConditionAdapter.getData().get(mConditionAdapter.getSelectPosition()).isSelect = false;
                mConditionAdapter.notifyItemChanged(mConditionAdapter.getSelectPosition());
                mConditionAdapter.setSelectPosition(-1);
                isRefreshConditionAdapter = true;
            } else if (TextUtils.isEmpty(conditionOther)) {
                mConditionAdapter.setSelectPosition(mConditionAdapter.getDefaultSelectPosition());
                mConditionAdapter.notifyDataSetChanged();
                isRefreshConditionAdapter = false;
            }

        }
    };

    /**
     * Serializes the request into the intent and starts the screen with request code 101; the
     * listener gets the result, which is 102 after a successful post.
     */
    public static void toRoadSelectInfoActivity(AppCompatActivity activity, RoadSelectInfoRequest roadSelectInfoRequest
            , StartForResultListener resultListener) {
        Intent intent = new Intent(activity, RoadSelectInfoActivity.class);
        intent.putExtra(INTENT_SELECT_FILE, GsonConvert.toJson(roadSelectInfoRequest));
        StartForResult.from(activity)
                .startForResult(intent, SELECT_FILE_REQUEST_CODE, resultListener);
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roadcondition_select_info_activity;
    }

    @Override
    public void init() {
        // Rebuilds the request from its JSON extra and points it at POST_ROAD_SEND so that the
        // later post goes to the road report endpoint.
        Intent intent = getIntent();
        if (intent != null) {
            String selectFile = intent.getStringExtra(INTENT_SELECT_FILE);
            roadSelectInfoRequest = GsonConvert.fromJson(selectFile, RoadSelectInfoRequest.class);
            if (roadSelectInfoRequest != null)
                roadSelectInfoRequest.setRequestUrlConfig(RequestUrlConfig.POST_ROAD_SEND);

        }
    }

    @Override
    protected String getToolbarTitle() {
        return "报路况";
    }

    @Override
    public void initView() {
        tvLocation.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 999));
        CommShadow.shadowOrangeBg(this, tvSubmit);

        viewInputBg.setBackground(SelectorFactory
                .newShapeSelector()
                .setStrokeWidth(SizeUtils.dp2px(1f))
                .setDefaultStrokeColor(getResources().getColor(R.color.color_ECECEC))
                .setCornerRadius(SizeUtils.dp2px(7f))
                .create());


        // There are 4 columns for the four default orientations and 3 each for the three
        // congestion and three condition defaults; each spacing decoration below is built with the
        // same span count as its grid.
        rvOrientation.setLayoutManager(new GridLayoutManager(this, 4));
        rvCongestion.setLayoutManager(new GridLayoutManager(this, 3));
        rvCondition.setLayoutManager(new GridLayoutManager(this, 3));

        GridSpacingItemDecoration orientationDecoration = new GridSpacingItemDecoration(4, 15, false);
        // This one decoration instance is shared by the congestion and condition lists, since both
        // use 3 columns.
        GridSpacingItemDecoration congestionAndConditionDecoration = new GridSpacingItemDecoration(3, 15, false);
        rvOrientation.addItemDecoration(orientationDecoration);
        rvCongestion.addItemDecoration(congestionAndConditionDecoration);
        rvCondition.addItemDecoration(congestionAndConditionDecoration);


        mOrientationAdapter = new RoadSelectInfoAdapter(false, 0);
        rvOrientation.setAdapter(mOrientationAdapter);

        mCongestionAdapter = new RoadSelectInfoAdapter(true, -1);
        rvCongestion.setAdapter(mCongestionAdapter);

        mConditionAdapter = new RoadSelectInfoAdapter(true, 1);
        rvCondition.setAdapter(mConditionAdapter);


        //文件选择器的初始化
        mSelectResourcePlusHeadView = getLayoutInflater().inflate(R.layout.information_select_resource, null);
        View view_iv_delete = mSelectResourcePlusHeadView.findViewById(R.id.iv_delete);
        view_iv_delete.setVisibility(View.GONE);

        mIvResourceHeadView = mSelectResourcePlusHeadView.findViewById(R.id.iv_resource);
        mIvResourceHeadView.setBackgroundResource(R.drawable.ft_icon_tjtp);
        mSelectResourceAdapter = new SelectResourceAdapter();
        // Adds spacing between the horizontal media thumbnails.
        RecyclerViewLinearItemDecoration linearItemDecoration = new RecyclerViewLinearItemDecoration(true, 15, 0, 10);
        rvSelectResource.addItemDecoration(linearItemDecoration);
        rvSelectResource.setAdapter(mSelectResourceAdapter);
    }

    /**
     * Fills the three grids (saved lists or defaults), restores the saved remark, then shows the
     * passed-in media and decides whether the plus header appears.
     */
    @Override
    public void initData() {
        //路况方向
        addOrientationData();
        //拥堵状态
        addCongestionData();
        //路面情况
        addConditionData();

        //用户选择的是否存在
        if (roadSelectInfoRequest != null) {
            etInputOtherInfo.setText(roadSelectInfoRequest.getRemarkInfo());
        }

        //处理选择的文件
        handlerSelectFile();
    }

    @Override
    public void initListener() {

        // All three grids share onItemClick, which tells them apart by comparing the adapter it is
        // given.
        mOrientationAdapter.setOnItemClickListener(this);
        mCongestionAdapter.setOnItemClickListener(this);
        mConditionAdapter.setOnItemClickListener(this);

        mSelectResourceAdapter.setOnItemChildClickListener(this);

        //默认执行一次，进行定位
        tvLocation.performClick();

        ClickUtils.applyPressedViewScale(tvSubmit, tvLocation, mIvResourceHeadView);
        // Only the plus header image uses the activity's View.OnClickListener.
        mIvResourceHeadView.setOnClickListener(this);

        //用户输入之后，改变其他adapter的状态
        etInputOtherInfo.addTextChangedListener(mTextWatcher);

        //指南针
        mCompassSensorManager = new CompassSensorManager(new WeakReference<>(this)) {
            @Override
            public void onSensorChangedAnimation(RotateAnimation animation) {
                ivCompass.setAnimation(animation);
            }
        };

    }


    @OnClick({R.id.tv_submit, R.id.tv_location})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // The result from map search is read as a MapSearchBean under "intent_key"; a
                // missing intent or bean leaves the address unchanged.
                if (!isLocationSuccess) {
                    CjLocationHelper.with()
                            .isSingleLocation(true)
                            .setOnLocationSuccessCallback(this)
                            .build(this);
                } else {
                    MapSearchActivity.toMapSearchActivity(this, false, (resultCode, requestCode, data) -> {
                        if (data != null) {
                            MapSearchBean searchBean = (MapSearchBean) data.getSerializableExtra("intent_key");
                            if (searchBean != null) {
                                handlerLocation(searchBean);
                            }
                        }
                    });
                }

                break;
            case R.id.tv_submit:
                // Only the toggled orientations are collected; this filtered list becomes the
                // request content.
                List<RoadSelect> data = mOrientationAdapter.getData();
                List<RoadSelect> orientationListsSelect = new ArrayList<>();
                for (RoadSelect roadSelect : data) {
                    if (roadSelect.isSelect)
                        orientationListsSelect.add(roadSelect);
                }
                // Checks run in order: first a missing request, address or lng/lat, then no
                // orientation chosen. For example, with an address set but no direction toggled,
                // only the orientation toast shows. Congestion and condition are never checked.
                if (roadSelectInfoRequest == null || TextUtils.isEmpty(roadSelectInfoRequest.getAddress())
                        || TextUtils.isEmpty(roadSelectInfoRequest.getLnglat())) {
                    CjToast.showShort(R.string.tip_place_select_location);
                } else if (orientationListsSelect.isEmpty()) {
                    CjToast.showShort(R.string.tip_place_select_orentation);
                } else {
                    //保存输入的备注
                    Editable editableRemark = etInputOtherInfo.getText();
                    if (editableRemark != null) {
                        String remarkInfo = editableRemark.toString();
                        roadSelectInfoRequest.setRemarkInfo(remarkInfo);
                    }

                    // The full congestion and condition lists are sent with their isSelect flags,
                    // not just the chosen item.
                    roadSelectInfoRequest.setCongestionLists(mCongestionAdapter.getData());
                    roadSelectInfoRequest.setConditionLists(mConditionAdapter.getData());
                    roadSelectInfoRequest.setContent(orientationListsSelect);

                    //是否选择了文件
                    if (roadSelectInfoRequest.getFileType() != null
                            && roadSelectInfoRequest.getSelectFileCount() > 0) {
                        roadSelectInfoRequest.setResourceType(String.valueOf(roadSelectInfoRequest.getFileType().resourceType));
                        roadSelectInfoRequest.setResourceUrl(roadSelectInfoRequest.getSelectFileList());
                    }


                    sendReportRoadRequest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An orientation tap flips one item and redraws only that row. The other two grids redraw
     * fully after moving the selection, so the cell that was selected before is redrawn too.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter.equals(mOrientationAdapter)) {
            //方向数据可多选
            mOrientationAdapter.getData().get(position).isSelect = !mOrientationAdapter.getData().get(position).isSelect;
            mOrientationAdapter.notifyItemChanged(position);
        } else if (adapter.equals(mCongestionAdapter)) {
            //改变选择的位置
            mCongestionAdapter.setSelectPosition(position);
            //刷新适配器
            mCongestionAdapter.notifyDataSetChanged();

        } else {
            //改变选择的位置
            mConditionAdapter.setSelectPosition(position);
            //刷新适配器
            mConditionAdapter.notifyDataSetChanged();
        }
    }

    //处理选择的媒体信息
    private void handlerSelectFile() {
        // Wraps every path in a SelectResourceBean that shares the request's single file type; a
        // null list adds nothing and still falls through to the header check.
        if (roadSelectInfoRequest == null) return;
        //当前选择的文件类型
        FileType type = roadSelectInfoRequest.getFileType();
        //路径
        List<String> selectFileList = roadSelectInfoRequest.getSelectFileList();

        for (int i = 0; selectFileList != null && i < selectFileList.size(); i++) {
            SelectResourceBean bean = new SelectResourceBean();
            bean.setFileUrl(selectFileList.get(i));
            bean.setType(type);
            mSelectResourceAdapter.addData(bean);
        }
        //选中的类型
        handlerPlusHeadView();
    }

    //判断是否要添加+号那段布局
    private void handlerPlusHeadView() {
        //当前选择的文件类型
        FileType type = roadSelectInfoRequest.getFileType();

        final int lastIndex = 9;
        int headerLayoutCount = mSelectResourceAdapter.getHeaderLayoutCount();
        // The header counts as present whenever the adapter reports any header layout.
        final boolean isAddPlus = headerLayoutCount != 0;
        CjLog.i("type:" + type, "headerLayoutCount:" + headerLayoutCount, "isAddPlus:" + isAddPlus
                , "mSelectResourceAdapter.size:" + mSelectResourceAdapter.getData().size());
        if ((type == null || mSelectResourceAdapter.getData().isEmpty()) && !isAddPlus) {
            mSelectResourceAdapter.addHeaderView(mSelectResourcePlusHeadView, 0, LinearLayout.HORIZONTAL);
        } else {
            if (type == FileType.VIDEO && isAddPlus) {
                //当前已经选用的是视频时
                mSelectResourceAdapter.removeAllHeaderView();
            } else if (type == FileType.IMAGE) {
                if (!isAddPlus && mSelectResourceAdapter.getData().size() < lastIndex) {
                    //如果没有添加过+，并且容量小于9，则添加
                    mSelectResourceAdapter.addHeaderView(mSelectResourcePlusHeadView, 0, LinearLayout.HORIZONTAL);
                } else {
                    //容量等于9且已经添加过+，则移除
                    if (mSelectResourceAdapter.getData().size() == lastIndex && isAddPlus)
                        mSelectResourceAdapter.removeAllHeaderView();
                }
            }
        }

    }

    //如果选择位置信息成功，则处理位置信息
    private <T extends LocationBean> void handlerLocation(T locationBean) {
        if (locationBean != null) {
            CjLog.i("选择结果", GsonConvert.toJson(locationBean));
            //将数据添加到事件类型
            roadSelectInfoRequest.setAddress(locationBean.getAddress(), locationBean.formatLonLat());
            tvLocation.setText(locationBean.getAddress());
        }
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        // The flag is set even when the address is empty, so the next tap opens map search. The
        // label and request are updated only when there is an address.
        isLocationSuccess = true;
        String address = locationBean.getAddress();
        if (!StringUtils.isEmpty(address)) {
            tvLocation.setText(address);
            if (roadSelectInfoRequest != null)
                roadSelectInfoRequest.setAddress(address, locationBean.formatLonLat());
        }
    }

    /**
     * The event is posted with the request object before the remark and the three lists are
     * written into it. The full orientation list is stored here, unlike the filtered list used on
     * submit, so addOrientationData can restore each toggle.
     */
    private void cacheUserInputInfo() {
        EventBusUtils.sendEvent(new EventMessage<>(EventId.UPDATE_USER_SELECT_INFO, roadSelectInfoRequest));
        if (roadSelectInfoRequest != null) {
            Editable editableRemark = etInputOtherInfo.getText();
            if (editableRemark != null) {
                roadSelectInfoRequest.setRemarkInfo(editableRemark.toString());
            }
            roadSelectInfoRequest.setConditionLists(mConditionAdapter.getData());
            roadSelectInfoRequest.setCongestionLists(mCongestionAdapter.getData());
            roadSelectInfoRequest.setOrientationLists(mOrientationAdapter.getData());
        }
    }

    @Override
    public boolean onClickBack(int keyCode, KeyEvent event) {
        cacheUserInputInfo();
        return super.onClickBack(keyCode, event);
    }

    /**
     * A saved non-empty list from the request takes priority; otherwise the four default
     * orientations are added. The two methods below follow the same pattern with three defaults
     * each.
     */
    private void addOrientationData() {
        //路况方向
        if (roadSelectInfoRequest != null) {
            List<RoadSelect> orientationLists = roadSelectInfoRequest.getOrientationLists();
            if (orientationLists != null && !orientationLists.isEmpty()) {
                mOrientationAdapter.setList(orientationLists);
                return;
            }
        }
        mOrientationAdapter.addData(RoadSelect.ORIENTATION_1);
        mOrientationAdapter.addData(RoadSelect.ORIENTATION_2);
        mOrientationAdapter.addData(RoadSelect.ORIENTATION_3);
        mOrientationAdapter.addData(RoadSelect.ORIENTATION_4);
    }

    private void addCongestionData() {
        //路况拥堵状态
        if (roadSelectInfoRequest != null) {
            List<RoadSelect> congestionLists = roadSelectInfoRequest.getCongestionLists();
            if (congestionLists != null && !congestionLists.isEmpty()) {
                mCongestionAdapter.setList(congestionLists);
                return;
            }
        }
        mCongestionAdapter.addData(RoadSelect.CONGESTION_1);
        mCongestionAdapter.addData(RoadSelect.CONGESTION_2);
        mCongestionAdapter.addData(RoadSelect.CONGESTION_3);
    }

    private void addConditionData() {
        //路面情况
        if (roadSelectInfoRequest != null) {
            List<RoadSelect> conditionLists = roadSelectInfoRequest.getConditionLists();
            if (conditionLists != null && !conditionLists.isEmpty()) {
                mConditionAdapter.setList(conditionLists);
                return;
            }
        }
        mConditionAdapter.addData(RoadSelect.CONDITION_1);
        mConditionAdapter.addData(RoadSelect.CONDITION_2);
        mConditionAdapter.addData(RoadSelect.CONDITION_3);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                mSelectResourceAdapter.remove(position);
                //通知adapter
                mSelectResourceAdapter.notifyDataSetChanged();
                //1，先删除缓存对象中的数据
                roadSelectInfoRequest.getSelectFileList().remove(position);
                //2，删除了数据之后，检查是否要显示+号那段布局
                handlerPlusHeadView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        cacheUserInputInfo();
        finish();
    }


    //提交选择的路面数据
    private void sendReportRoadRequest() {
        CjHttpRequest.getInstance()
                .post(this, roadSelectInfoRequest, new JsonCallback<BaseResult>(true, true, false) {

                    @Override
                    public void onSuccess(BaseResult result) {
                        //发表成功
                        CjToast.showShort("报路况成功");
                        EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_REPORT_ROAD_SEND_SUCCESS));
                        AliQtTracker.trackPostPublishSuccess(SourceType.EDITOR_PAGE, "报路况", "", "");
                        setResult(SELECT_FILE_RESULT_CODE);
                        finish();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mCompassSensorManager != null)
            mCompassSensorManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCompassSensorManager != null)
            mCompassSensorManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The watcher is detached and dropped before the base teardown so that later text changes
        // cannot reach the adapters.
        etInputOtherInfo.removeTextChangedListener(mTextWatcher);
        mTextWatcher = null;
        if (roadSelectInfoRequest != null)
            roadSelectInfoRequest = null;
        super.onDestroy();
    }
}
