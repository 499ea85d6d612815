/*
 * Lets an anchor pick a program for a live room and then opens the preparation screen. Startup
 * reads the room type and an optional room bean from the intent. It fills the history list from
 * local cache, loads all programs from the server and, when no room bean was passed, fetches the
 * room. Tapping items keeps a single selection across both lists. Confirming stores a new pick in
 * history, posts the updated room and, on success, moves on and closes this screen.
 */
package cn.vallevan.fscj.ui.live.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.data_model.live.request.BaseProgramNameRequest;
import cn.vallevan.fscj.data_model.live.request.QueryLiveRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.ui.live.BaseLiveActivity;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 选择直播节目
 */
@BindEventBus
public class SelectProgramLiveActivity extends BaseLiveActivity implements OnItemClickListener, View.OnClickListener {

    @BindView(R.id.etSearchProgram)
    WeconexClearEditText etSearchProgram;
    @BindView(R.id.rvSearchHistory)
    RecyclerView rvSearchHistory;
    @BindView(R.id.rvAllProgram)
    RecyclerView rvAllProgram;
    @BindView(R.id.tvConfirm)
    CjCommTextView tvConfirm;

    /**
     * Both lists use the same adapter type, and -1 as a select position means nothing is picked;
     * onItemClick keeps at most one of the two set.
     */
    private SelectProgramAdapter mSearchHistoryAdapter, mAllProgramAdapter;
    private LiveRoomType mCurLiveRoomType;  //当前直播类型

    /**
     * Built once and reused by queryLiveRoom, which sets the anchor id and type on it before each
     * call.
     */
    private final QueryLiveRequest mQueryLiveRequest = new QueryLiveRequest(RequestUrlConfig.GET_LIVE_ROOM);
    /**
     * Null until it arrives in the intent or from queryLiveRoom; updateLiveRoomRequest does
     * nothing while it is null or has an empty id.
     */
    private LiveRoomBean mCutLiveRoomInfoBean;  //当前直播间信息
    /**
     * Backing list of the history adapter, replaced on each refresh and appended to when a new
     * program is saved.
     */
    private List<ProgramListResult> mProgramLiveHistoryList; //直播节目历史记录

    /**
     * Closes the picker once a live-start event arrives and ignores any other event id; the
     * destroyed check skips finish on an activity already torn down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage event) {
        switch (event.getEventId()) {
            case TYPE_USER_LIVE_START:
                //结束选择节目页面
                if (!isDestroyed()) {
                    finish();
                }
                break;
        }
    }

    /**
     * The extra keys must match those read in init; only the type's int code is passed, and init
     * maps it back to a type.
     */
    public static void startToSelectProgramLiveActivity(Context context, LiveRoomType curLiveRoomType, LiveRoomBean liveRoomBean) {
        Intent intent = new Intent(context, SelectProgramLiveActivity.class);
        intent.putExtra("keyLiveRoomType", curLiveRoomType.type);
        intent.putExtra("keyLiveRoomInfo", liveRoomBean);
        context.startActivity(intent);
    }


    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type extra falls back to program live.
            int type = intent.getIntExtra("keyLiveRoomType", LiveRoomType.PROGRAM_LIVE_TYPE.type);
            mCutLiveRoomInfoBean = (LiveRoomBean) intent.getSerializableExtra("keyLiveRoomInfo");   //不为空，直接使用
            mCurLiveRoomType = LiveRoomType.getLiveRoomType(type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_select_program_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "选择节目";
    }

    @Override
    public void initView() {
        super.initView();
        etSearchProgram.setBackground(CommShape.shapeBgRadius(this, R.color.color_4_white, 4));
        mSearchHistoryAdapter = new SelectProgramAdapter();
        mAllProgramAdapter = new SelectProgramAdapter();
        rvSearchHistory.setAdapter(mSearchHistoryAdapter);
        rvAllProgram.setAdapter(mAllProgramAdapter);
        refreshHistoryList();
        // The room is fetched only when the caller passed none, because confirming needs it with
        // an id.
        if (mCutLiveRoomInfoBean == null) {
            queryLiveRoom();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the full program list with an empty name keyword; later searches replace this
        // list.
        queryProgramList("");
    }

    @Override
    public void initListener() {
        super.initListener();
        mSearchHistoryAdapter.setOnItemClickListener(this);
        mAllProgramAdapter.setOnItemClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Only the keyboard search action runs a query; a null editable is sent as an empty
        // keyword, and returning true consumes the action.
        etSearchProgram.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryProgramList(etSearchProgram.getEditableText() != null ? etSearchProgram.getEditableText().toString() : "");
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tvConfirm.getId()) {
            //开始直播
            int searchHistorySelectPosition = mSearchHistoryAdapter.getSelectPosition();
            int allProgramSelectPosition = mAllProgramAdapter.getSelectPosition();
            // -1 in both adapters means nothing is picked, so the user gets a prompt and no
            // request is sent.
            if (searchHistorySelectPosition == -1 && allProgramSelectPosition == -1) {
                CjToast.showShort("请选择节目");
                return;
            }
            ProgramListResult curProgram;
            // A history pick is already stored, so only a pick from the full list is saved and the
            // history list reloaded.
            if (searchHistorySelectPosition != -1) {
                curProgram = mSearchHistoryAdapter.getData().get(searchHistorySelectPosition);
            } else {
                curProgram = mAllProgramAdapter.getData().get(allProgramSelectPosition);
                saveSelectProgramLiveHistoryList(curProgram);//保存到本地，并刷新本页面
                refreshHistoryList();
            }
            updateLiveRoomRequest(curProgram);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Selecting in one list clears the other, so confirm reads exactly one selection.
        if (adapter.equals(mSearchHistoryAdapter)) {
            mSearchHistoryAdapter.setSelectPosition(position);
            mAllProgramAdapter.setSelectPosition(-1);

        } else {
            mSearchHistoryAdapter.setSelectPosition(-1);
            mAllProgramAdapter.setSelectPosition(position);
        }
    }

    /**
     * 查询所有节目
     *
     * @param programName 搜索关键词
     */
    private void queryProgramList(String programName) {
        BaseProgramNameRequest baseProgramNameRequest = new BaseProgramNameRequest(RequestUrlConfig.GET_LIVE_PROGRAM_LIST);
        baseProgramNameRequest.setProgramName(programName);
        CjHttpRequest.getInstance().get(this, baseProgramNameRequest, new JsonCallback<BaseResult<List<ProgramListResult>>>() {
            @Override
            public void onSuccess(BaseResult<List<ProgramListResult>> response) {
                List<ProgramListResult> data = response.getData();
                for (ProgramListResult programListResult : data) {
                    // Every returned item is given item type 1 before display.
                    programListResult.setItemType(1);
                }
                // Replaces the whole list, so each search shows only its own results.
                mAllProgramAdapter.setList(data);
            }
        });
    }

    /**
     * 查询直播间信息
     */
    private void queryLiveRoom() {
        mQueryLiveRequest.setAnchorId(UserInfoCacheManager.getUserId());
        mQueryLiveRequest.setLiveType(mCurLiveRoomType);
        CjHttpRequest.getInstance().get(this, mQueryLiveRequest, new JsonCallback<BaseResult<LiveRoomBean>>() {
            @Override
            public void onSuccess(BaseResult<LiveRoomBean> response) {
                mCutLiveRoomInfoBean = response.getData();
                if (mCutLiveRoomInfoBean != null) {
                    // Copies the room id into roomId so a later update carries it.
                    mCutLiveRoomInfoBean.setRoomId(mCutLiveRoomInfoBean.getId()); //直播间ID
                }
            }
        });
    }

    /**
     * 更新直播间信息
     *
     * @param curProgram 当前直播节目
     */
    private void updateLiveRoomRequest(ProgramListResult curProgram) {
        // 直播间信息可能尚未查询到
        if (mCutLiveRoomInfoBean == null || StringUtils.isEmpty(mCutLiveRoomInfoBean.getId())) {
            return;
        }
        // Fills what the update sends: room id, type, the program's id, name and picture, the
        // program name again as the live title, and its topic id and name.
        mCutLiveRoomInfoBean.setRoomId(mCutLiveRoomInfoBean.getId()); //直播间ID
        mCutLiveRoomInfoBean.setLiveType(mCurLiveRoomType);
        mCutLiveRoomInfoBean.setProgramId(curProgram.getProgramId());   //节目ID
        mCutLiveRoomInfoBean.setProgramName(curProgram.getProgramName());   //节目名称
        mCutLiveRoomInfoBean.setBillUrl(curProgram.getPictureUrl());  //节目图片

        mCutLiveRoomInfoBean.setTitle(curProgram.getProgramName());  //直播标题

        mCutLiveRoomInfoBean.setTopicId(curProgram.getTopicId());  //话题ID
        mCutLiveRoomInfoBean.setTopicName(curProgram.getTopicName());  //话题名称
        // The whole bean is sent as JSON, with the program fields set just above.
        CjHttpRequest.getInstance().post(this, RequestUrlConfig.POST_UPDATE_LIVE_ROOM, GsonConvert.toJson(mCutLiveRoomInfoBean),
                new JsonCallback<BaseResult<LiveRoomBean>>() {
                    @Override
                    public void onSuccess(BaseResult<LiveRoomBean> response) {
                        LiveRoomBean data = response.getData();
                        // The server's copy replaces the local bean only when it is non-null;
                        // otherwise the locally edited bean goes to the next screen.
                        if (data != null) {
                            mCutLiveRoomInfoBean = data;
                        }
                        //跳转到我的直播间
                        PrepareLiveActivity.startToPrepareLiveActivity(SelectProgramLiveActivity.this, mCurLiveRoomType, mCutLiveRoomInfoBean);
                        // Closing after the preparation screen opens keeps the picker off the back
                        // stack.
                        finish();

                    }
                });
    }

    /**
     * 刷新历史数据记录
     */
    private void refreshHistoryList() {
        // Reloads from local cache each time, so the adapter shows what was last saved.
        mProgramLiveHistoryList = getSelectProgramLiveHistoryList();
        mSearchHistoryAdapter.setList(mProgramLiveHistoryList);
    }

    /**
     * 获取本地存储历史数据
     */
    private List<ProgramListResult> getSelectProgramLiveHistoryList() {
        List<ProgramListResult> list = UserInfoCacheManager.getSelectProgramLiveHistory();
        // A missing cache gives an empty mutable list so saving can append to it.
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * 保存当前选择节目
     */
    private void saveSelectProgramLiveHistoryList(ProgramListResult curProgram) {
        // Matches by program id, and new picks go at the end: with history [A, B], picking B saves
        // [A, B] again, while picking C saves [A, B, C].
        boolean isExisted = false;
        for (ProgramListResult programBean : mProgramLiveHistoryList) {
            if (programBean.getProgramId().equals(curProgram.getProgramId())) {
                isExisted = true;
            }
        }
        if (!isExisted) {
            mProgramLiveHistoryList.add(curProgram);
        }
        // The whole list is written back even when nothing was added.
        UserInfoCacheManager.saveSelectProgramLiveHistory(mProgramLiveHistoryList);
    }


}
