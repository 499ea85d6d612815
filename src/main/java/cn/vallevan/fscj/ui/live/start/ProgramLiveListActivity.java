/*
 * Shows the live rooms currently broadcasting for a program in a two-column staggered grid and
 * opens a chosen room in the player. The screen is started in one of two ways. With a program id,
 * it fetches that program's live rooms from the server. With a list of rooms passed as JSON in the
 * intent, it shows that list as it is. init reads the extras, initView builds the list and the
 * refresh layout, initListener wires item clicks and pull-to-refresh, and initData picks between
 * the two sources. Tapping a room first asks the server to enter it, and only a successful reply
 * launches the player in full screen.
 */
package cn.vallevan.fscj.ui.live.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomState;
import cn.vallevan.fscj.data_model.live.request.LiveRequest;
import cn.vallevan.fscj.data_model.live.request.QueryProgramLiveListRequest;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.ui.live.adapter.ProgramLiveListAdapter;
import cn.vallevan.fscj.ui.live.play.LivePlayActivity;
import cn.vallevan.fscj.widget.decoration.RecycleViewGridItemDecoration;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 节目正在直播列表
 */
public class ProgramLiveListActivity extends BaseToolbarActivity implements OnItemClickListener, OnRefreshListener {

    /**
     * One request object is reused for every query; queryProgramLiveList overwrites its program id
     * and status before each send.
     */
    private final QueryProgramLiveListRequest mQueryProgramLiveListRequest =
            new QueryProgramLiveListRequest(RequestUrlConfig.GET_PROGRAM_LIVE_LIST);
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rvProgramLive)
    RecyclerView rvProgramLive;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private ProgramLiveListAdapter mProgramLiveListAdapter;
    /**
     * Set only when the screen is launched with a program id; whether it is empty decides between
     * loading from the server and showing the passed list.
     */
    private String mProgramId;
    /**
     * Stays null unless a non-empty JSON list was passed in the intent.
     */
    private List<LiveRoomBean> mLiveRoomBeanList;

    /**
     * Server mode: the id travels under keyProgramId, and the new screen slides in from the
     * bottom.
     */
    public static void toProgramLiveListActivity(Activity activity, String programId) {
        Intent intent = new Intent(activity, ProgramLiveListActivity.class);
        intent.putExtra("keyProgramId", programId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_show_from_bottom, 0);
    }

    /**
     * Fixed-list mode: the rooms are serialized to JSON under keyLiveRoomList, and no program id
     * is set, so a pull-to-refresh will not reload them.
     */
    public static void toProgramLiveListActivity(Activity activity, List<LiveRoomBean> programList) {
        Intent intent = new Intent(activity, ProgramLiveListActivity.class);
        intent.putExtra("keyLiveRoomList", GsonConvert.toJson(programList));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_show_from_bottom, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after finish and pairs with the slide-in used when the screen
        // is opened.
        overridePendingTransition(0, R.anim.anim_hiden_from_top);
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            mProgramId = intent.getStringExtra("keyProgramId");
            String liveRoomList = intent.getStringExtra("keyLiveRoomList");
            if (!StringUtils.isEmpty(liveRoomList)) {
                // The TypeToken keeps the generic element type, so Gson builds LiveRoomBean
                // objects rather than untyped maps.
                mLiveRoomBeanList = GsonConvert.fromJson(liveRoomList,
                        new TypeToken<List<LiveRoomBean>>() {
                        }.getType());
            }
        }
    }

    @Override
    public void initView() {
        toolbarTitle.setTextColor(ColorUtils.getColor(R.color.white));
        // The navigation bar colour is applied 100 ms later through a post on the list view, and
        // only on API 21 and above.
        rvProgramLive.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setNavigationBarColor(getNavigationBarColor());
            }
        }, 100);
        mProgramLiveListAdapter = new ProgramLiveListAdapter();
        rvProgramLive.setAdapter(mProgramLiveListAdapter);
        rvProgramLive.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvProgramLive.addItemDecoration(new RecycleViewGridItemDecoration(15, 15, 12, 12));
        // Load-more is switched off, so after the first load the only further query comes from
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        mProgramLiveListAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Example: launched with programId set, the rooms come from the server; launched with a
        // list, that list is shown directly and mProgramId stays null.
        if (StringUtils.isEmpty(mProgramId)) {
            mProgramLiveListAdapter.setList(mLiveRoomBeanList);
        } else {
            queryProgramLiveList();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return "节目直播";
    }

    @Override
    public int getLayoutId() {
        return R.layout.program_live_list_activity;
    }

    @Override
    protected int getRootViewBackground() {
        return R.color.color_221F2F;
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.icon_dhgb;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.color_221F2F;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list last set by initData or
        // by a query.
        enterLiveRequest(mProgramLiveListAdapter.getData().get(position));
    }

    /**
     * 获取直播节目列表
     */
    private void queryProgramLiveList() {
        // With no program id, as on a screen opened with a passed list, a pull-to-refresh only
        // stops the spinner and keeps the rooms already shown.
        if (StringUtils.isEmpty(mProgramId)) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        mQueryProgramLiveListRequest.setProgramIdList(mProgramId);
        // Asks only for rooms with status LIVE_NOW for this program id.
        mQueryProgramLiveListRequest.setStatus(LiveRoomState.LIVE_NOW);
        CjHttpRequest.getInstance().get(this, mQueryProgramLiveListRequest,
                new JsonCallback<BaseResult<List<LiveRoomBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(BaseResult<List<LiveRoomBean>> result) {
                        List<LiveRoomBean> liveRoomBeanList = result.getData();
                        // The server's list replaces the adapter's data as a whole, with no
                        // merging into earlier results.
                        mProgramLiveListAdapter.setList(liveRoomBeanList);
                    }
                });
    }

    /**
     * 请求进入直播间，成功后全屏打开直播播放页
     */
    private void enterLiveRequest(LiveRoomBean live) {
        // A new request is built for each tap, with play type 2 and the tapped room's id.
        LiveRequest mLiveRequest = new LiveRequest(RequestUrlConfig.POST_LIVE_ENTER);
        mLiveRequest.setPlayType(2);
        mLiveRequest.setRoomId(live.getId());
        CjHttpRequest.getInstance().post(this, mLiveRequest, new JsonCallback<BaseResult<LiveResponse>>() {
            @Override
            public void onSuccess(BaseResult<LiveResponse> result) {
                LiveResponse liveResponse = result.getData();
                // The full-screen flag is set on the server's response before the response is
                // handed to the player activity.
                liveResponse.setFullScreen(true);
                LivePlayActivity.startToLivePlayActivity(ProgramLiveListActivity.this, liveResponse);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        queryProgramLiveList();
    }
}
