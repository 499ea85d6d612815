/*
 * Shows a paged list of interaction posts for one program and auto-plays the video of the list
 * item that is active on screen. setProgramId, ProgramInteractionRefresh and
 * ProgramInteractionLoadmore all go through getInteractive, and the refresh and loadMore flags
 * they leave behind decide whether the response replaces the adapter's rows, appends to them or
 * builds a new adapter. A ListCalculator fed by the scroll listener calls back activeOnScrolled
 * and deactivate, which start a muted player or release it. Events from elsewhere in the app
 * redraw the single row at itemPosition.
 */
package cn.vallevan.fscj.ui.home.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.adapter.InteractivAdapter;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.bean.ShowInfo;
import cn.vallevan.fscj.ui.home.upload.HotRequest;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.listvideo.CallBack;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.utils.listvideo.RecyclerViewGetter;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.song.videoplayer.ConfigManage;

public class InteractiveFragment extends BaseFragment implements CallBack {
    private RecyclerView recyclerView;
    private InteractivAdapter mNineImageAdapter;
    private String programId;
    /**
     * Holds only the most recent page returned by the server, not the whole list.
     */
    private List<HotInfo> data;
    private View emptyLayout;
    private ShowInfo showInfo;
    /**
     * Assigned only by the MORE event; until then it is null and the branches that need it do
     * nothing.
     */
    private List<HotInfo> mDataList;
    /**
     * Set by the ITEM_PISITION event and reused by every later event branch as the row to redraw.
     */
    private int itemPosition;
    /**
     * Next page to request: reset to 1 by setProgramId and refresh, and raised only after a
     * non-empty page. For example, a first page with 10 items leaves it at 2, so the next load
     * more asks for page 2.
     */
    private int pageCount = 1;
    private MyQSVideoView myQSVideoView;
    private ListCalculator calculator;
    private LinearLayoutManager manager;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_interactive;
    }

    @Override
    protected void initData() {
        // Paired with removeListener in onDestroy; without that pairing, events would keep
        // reaching a destroyed fragment.
        Event.addListener(onItemPostionListen);
        recyclerView = getView(R.id.recyclerView);
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        emptyLayout = getView(R.id.emptyLayout);
        // The calculator reads item positions through the layout manager and reports active and
        // inactive items back to this fragment.
        calculator = new ListCalculator(new RecyclerViewGetter(manager, recyclerView), this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // onScrolled receives no scroll state, so the last state seen by onScrollStateChanged
            // is kept here and passed along.
            int newState = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the calculator is asked to pick the active item again.
                    calculator.onScrolled(100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                calculator.onScrolling(newState);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(onItemPostionListen);
    }


    /**
     * 列表条目事件的listener
     */
    Event.OnEventListener onItemPostionListen = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            if (EventId.ITEM_PISITION == eventId) {//单条
                // params[0] must be an Integer; the row is redrawn only for a logged-in user.
                itemPosition = (int) params[0];
                if (Configure.isLogin()) {
                    if (mNineImageAdapter != null) {
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }
                }
            } else if (EventId.MYCLICK == eventId) {//图标点击进来回来 刷新列表
                if (mDataList != null) {
                    // The bounds check keeps a stale position from being notified after the list
                    // has shrunk.
                    if (itemPosition < mDataList.size()) {
                        if (mNineImageAdapter != null) {
                            mNineImageAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }
            } else if (EventId.SUCCESSCOMMENT == eventId) {
                //成功后刷新列表
                if ((int) params[0] == 0) {
                    if (mNineImageAdapter != null && mDataList != null && itemPosition < mDataList.size()) {
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }
                }
            } else if (EventId.MORE == eventId) {
                // 如果是更多 替换数据
                mDataList = (List<HotInfo>) params[0];
            } else if (EventId.SHARE == eventId) { //分享
                if (mNineImageAdapter != null && mDataList != null && itemPosition < mDataList.size()) {
                    mNineImageAdapter.notifyItemChanged(itemPosition);
                }
            } else if (EventId.TOPIC_ATTANTION == eventId) {//关注这个用户
                if (mDataList != null && mNineImageAdapter != null) {
                    // A value of 1 sets focus to "1" and any other value sets "0"; both cases then
                    // redraw the row.
                    if ((int) params[0] == 1) { //1关注成功  0 取消关注
                        mDataList.get(itemPosition).setFocus("1");
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    } else {
                        mDataList.get(itemPosition).setFocus("0");
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }
                }
            }
        }
    };

    @Override
    public void activeOnScrolled(View view, int position) {
        // The field is overwritten on every callback and so holds the player of the last view
        // handled.
        myQSVideoView = view.findViewById(R.id.qs_video);
        // Playback starts only for a view that has a player with a non-empty url; other players
        // are released through ConfigManage before this one plays muted.
        if (myQSVideoView != null && !TextUtils.isEmpty(myQSVideoView.getUrl())) {
            ConfigManage.releaseOther(myQSVideoView);
            myQSVideoView.setMute(true);
            myQSVideoView.play();
        }
    }


    @Override
    public void deactivate(View view, int position) {
        myQSVideoView = view.findViewById(R.id.qs_video);
        if (myQSVideoView != null) {
            // Leaving the active area releases the item's player.
            myQSVideoView.releaseInThread();
        }
    }

    @Override
    public void activeOnScrolling(View view, int position) {

    }

    @Override
    protected void getNetworkRequest() {
        super.getNetworkRequest();
    }

    /**
     * 节目互动
     */
    private int loadMore;
    private int refresh;
    private void getInteractive(String showId, int pageNum) {
        HotRequest hotRequest = new HotRequest();
        // The request asks for page type 30 with an empty user id for the given program.
        hotRequest.setPageType(30);
        hotRequest.setUserInfoId("");
        hotRequest.setProgramId(showId);
        BaseRequest baseRequest = hotRequest.getHotRequest();
        baseRequest.setPage(pageNum);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                refresh = 0;
                loadMore = 0;
                PLog.out(message);
                showShortToast(message);
                // On failure the footer is shown, just as it is for a short last page.
                if (mNineImageAdapter != null) mNineImageAdapter.setShowFoot(true);
            }
            @Override
            public void onPostResponse(String json) {
                PLog.out("获取互动列表成功",json);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {}.getType();
                BasicResult<List<HotInfo>> result = new Gson().fromJson(json, type);
                // The text form of the result is compared, so a value whose text is neither "true"
                // nor "false" changes nothing.
                if ("false".equals(result.isSuccess() + ""))
                {
                    refresh = 0;
                    loadMore = 0;
                } else if ("true".equals(result.isSuccess() + ""))
                {
                    data = result.getData();
                    // The empty layout appears only when page 1 is empty; an empty later page
                    // keeps the existing list on screen.
                    if (pageNum == 1 && (data == null || data.size() <= 0))
                    {
                        emptyLayout.setVisibility(View.VISIBLE); //数据为空 填充空布局
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    //刷新/加载
                    if (refresh == 1 && mNineImageAdapter != null)
                    {
                        refresh = 0;
                        if (mNineImageAdapter != null)
                        {
                            mNineImageAdapter.refresh(data);
                        }
                    } else if (loadMore == 1 && mNineImageAdapter != null)
                    {
                        loadMore = 0;
                        mNineImageAdapter.loadMore(data);
                    } else {
                        refresh = 0;
                        loadMore = 0;
                        // With neither flag set, as on the first load from setProgramId, or with no
                        // adapter yet, a new adapter is built and the previous list is dropped.
                        mNineImageAdapter = new InteractivAdapter(getContext(), result.getData(),calculator);
                        recyclerView.setAdapter(mNineImageAdapter);
                    }
                    // A page with no data does not advance pageCount, so the next load more
                    // repeats the same page number.
                    if (data != null && data.size() > 0)
                    {
                        pageCount++;
                    }
                    if (mNineImageAdapter != null)
                    {
                        // Fewer than 10 items is treated as the last page. For example, 7 items
                        // show the footer, while 10 items hide it.
                        if (data == null || data.size() < 10)
                        {
                            mNineImageAdapter.setShowFoot(true);
                        } else {
                            mNineImageAdapter.setShowFoot(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Neither flag is touched here, so unless one is still pending, the response builds a fresh
     * adapter for the new program.
     */
    public void setProgramId(String programId, ShowInfo showInfo) {
        this.programId = programId;
        this.showInfo = showInfo;
        pageCount = 1;
        getInteractive(programId, 1);
    }

    /**
     * Resets paging and marks the next response to replace the adapter's rows.
     */
    public void ProgramInteractionRefresh() {
        refresh = 1;
        pageCount = 1;
        getInteractive(programId, 1);
    }

    /**
     * pageCount is not advanced here; that happens only when a non-empty page comes back.
     */
    public void ProgramInteractionLoadmore() {
        loadMore = 1;
        getInteractive(programId, pageCount);
    }
}
