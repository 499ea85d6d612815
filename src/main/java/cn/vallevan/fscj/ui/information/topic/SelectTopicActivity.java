/*
 * Lets the user browse topics by category, search them by keyword, follow or unfollow a topic, and
 * then either hand the chosen topic back to the caller or open its detail page. The static
 * launchers put a TopicClassesPageBean carrying the page type into the intent under
 * "keyTopicClasses", and init reads it back. That page type then sets the toolbar title, the
 * category type sent with each request and the search filters. initData adds a local first
 * category, loads the server categories and only then loads the topic list. Typing swaps the
 * category panel for the search result list, and the cancel button swaps it back.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.activity.StartForResult;
import cn.vallevan.fscj.base.manager.ProgramManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.information.topic.TopicClassesPageBean;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.information.topic.request.QueryTopicClassesRequest;
import cn.vallevan.fscj.data_model.information.topic.request.QueryTopicRequest;
import cn.vallevan.fscj.data_model.information.topic.request.TopicListRequest;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicAdapter;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicClassesAdapter;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class SelectTopicActivity extends BaseToolbarActivity implements OnItemClickListener, OnItemChildClickListener, PopupWindow.OnDismissListener,
        TextView.OnEditorActionListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.et_search)
    WeconexClearEditText etSearch;

    @BindView(R.id.rv_topic_classes)
    RecyclerView rvTopicClasses;

    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;

    @BindView(R.id.rv_search_topic_result)
    RecyclerView rvSearchTopicResult;

    @BindView(R.id.cl_topic_list_bg)
    ConstraintLayout clTopicListBg;

    @BindView(R.id.tv_create_topic_btn)
    TextView tvCreateTopicBtn;

    /**
     * Request code passed to StartForResult when a caller wants the selected topic back.
     */
    public static final int CODE_REQUEST_TOPIC_CLASSES = 103;

    /**
     * Result code set together with the "keyTopicClassesSelectResult" extra when a topic is
     * returned to the caller.
     */
    public static final int CODE_RESULT_TOPIC_CLASSES = 104;

    /**
     * Index of the highlighted category. It starts at 0, which matches the local "热门推荐" entry that
     * initData places at index 0 and whose list is loaded at start.
     */
    private int lastPosition;

    private TopicClassesAdapter mTopicClassesAdapter;

    private TopicAdapter mTopicAdapter;

    private TopicClassesPageBean mTopicClassesPageBean;

    /**
     * Reused for the one category request; queryTopicClasses fills in its category type from the
     * page type before sending it.
     */
    private QueryTopicClassesRequest mQueryTopicClassesRequest = new QueryTopicClassesRequest(RequestUrlConfig.TOPIC_CLASS_LIST);

    private TopicAdapter mSearchTopicResultAdapter;

    @Override
    protected void onResume() {
        // The page name is stored before super.onResume; the tracker's start here pairs with the
        // end in onPause.
        CjSpUtils.put("currentPageName", "话题分类页");
        AliQtTracker.onPageStart("topic_category_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("topic_category_page");
        super.onPause();
    }

    /**
     * Plain launch with no result callback, so a topic picked here opens its detail page unless
     * the bean says to return data.
     */
    public static void toSelectTopicActivity(Context context, PageType pageType) {
        Intent intent = new Intent(context, SelectTopicActivity.class);
        TopicClassesPageBean topicClassesPageBean = new TopicClassesPageBean();
        topicClassesPageBean.pageType = pageType;
        intent.putExtra("keyTopicClasses", topicClassesPageBean);
        context.startActivity(intent);
    }

    /**
     * 跳转去话题分类页面
     *
     * @param startForResultListener activity 是否需要界面结果回传
     * @param pageType               页面类型
     */
    public static void toSelectTopicActivity(AppCompatActivity context, PageType pageType, StartForResultListener startForResultListener) {
        Intent intent = new Intent(context, SelectTopicActivity.class);
        TopicClassesPageBean topicClassesPageBean = new TopicClassesPageBean();
        topicClassesPageBean.pageType = pageType;
        intent.putExtra("keyTopicClasses", topicClassesPageBean);
        // A null listener falls back to a plain start, so no result is delivered.
        if (startForResultListener != null) {
            StartForResult.from(context).startForResult(intent, CODE_REQUEST_TOPIC_CLASSES, startForResultListener);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_select_topic_activity;
    }

    @Override
    protected String getToolbarTitle() {
        // Only the detail-all-topic and live-room page types get the "全部话题" title; every other
        // type gets "话题分类". The pageType is read without a null check, so the launching intent
        // must carry the bean.
        return mTopicClassesPageBean.pageType == PageType.PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC
                || mTopicClassesPageBean.pageType == PageType.PAGE_TYPE_LIVE_ROOM_INFO ? "全部话题" : "话题分类";
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.Select_Topic;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any code that reads mTopicClassesPageBean depends on this having run first.
            mTopicClassesPageBean = (TopicClassesPageBean) intent.getSerializableExtra("keyTopicClasses");
        }
    }

    @Override
    public void initView() {
        CommShadow.shadowWhiteBg(this, tvCreateTopicBtn, 999);
        clTopicListBg.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 8));
        // setting topic classes list
        mTopicClassesAdapter = new TopicClassesAdapter(this);
        rvTopicClasses.setAdapter(mTopicClassesAdapter);
        // Setting topic list.
        mTopicAdapter = new TopicAdapter(mTopicClassesPageBean.pageType == PageType.PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC);
        rvTopic.setAdapter(mTopicAdapter);
        // Both lists get the same 1dp divider in the division color, inset by 10 at the start and
        // at the end.
        rvTopic.addItemDecoration(new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(1), getResources().getColor(R.color.division_color))
                .setMarginStart(10).setMarginEnd(10));
        rvSearchTopicResult.addItemDecoration(new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(1), getResources().getColor(R.color.division_color))
                .setMarginStart(10).setMarginEnd(10));
        // Setting search topic result list
        mSearchTopicResultAdapter = new TopicAdapter(false);
        // The search adapter's click listener is set here, while the other two adapters get theirs
        // in initListener.
        mSearchTopicResultAdapter.setOnItemClickListener(this);
        rvSearchTopicResult.setAdapter(mSearchTopicResultAdapter);
        AliQtTracker.trackTopicCategoryPage("全站话题");
    }

    @Override
    protected void notifyNightModeChange(boolean nightMode) {
        super.notifyNightModeChange(nightMode);
        DarkModeViewColor.changeEditTextColor(nightMode, etSearch);
        DarkModeViewColor.changeShadowViewBg(nightMode, etSearch);
        DarkModeViewColor.changeShadowViewBg(nightMode, tvCreateTopicBtn, 999);
        DarkModeViewColor.changeTextViewColor(nightMode, tvCreateTopicBtn);
        DarkModeViewColor.changeShadowViewBg(nightMode, rvSearchTopicResult);
        // Each search result row is notified one at a time so that it is bound again with the new
        // colors.
        for (int i = 0; i < mSearchTopicResultAdapter.getData().size(); i++) {
            mSearchTopicResultAdapter.notifyItemChanged(i);
        }

    }

    @Override
    public void initListener() {
        // The activity listens to all three adapters, and onItemClick tells them apart by adapter
        // type and identity.
        mTopicClassesAdapter.setOnItemClickListener(this);
        mTopicAdapter.setOnItemClickListener(this);
        mTopicAdapter.setOnItemChildClickListener(this);
        etSearch.addTextChangedListener(mTextChangedListener);
        etSearch.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        // Local placeholder category with only a name. It goes in before the server categories, so
        // those are appended after index 0.
        TopicClassesResult topicClassesResult = new TopicClassesResult();
        topicClassesResult.setCategoryName("热门推荐");
        mTopicClassesAdapter.addData(topicClassesResult);
        queryTopicClasses();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The category adapter is matched by type; the two TopicAdapter instances are told apart
        // by comparing with mTopicAdapter.
        if (adapter instanceof TopicClassesAdapter) {
            // Tapping the category that is already selected is ignored, which prevents a duplicate
            // request. Example: at start lastPosition is 0; tapping index 2 queries that category
            // and sets lastPosition to 2, and tapping 2 again returns here.
            if (lastPosition == position) {
                return;
            }
            //Reset select position.
            TopicClassesResult topicClassesResult = mTopicClassesAdapter.getData().get(position);
            AliQtTracker.trackTcpCategoryClick(topicClassesResult.getCategoryName(),"");
            queryTopicPage(topicClassesResult.getTopicCategoryId());
            mTopicClassesAdapter.setCurSelectPosition(position);
            // A full refresh is used so that the old highlight is redrawn as well as the new one.
            mTopicClassesAdapter.notifyDataSetChanged();
            lastPosition = position;
        } else {
            if (adapter.equals(mTopicAdapter)) {
                TopicListItemBean topicListItemBean = mTopicAdapter.getData().get(position);
                handlerTopicClassesItemClick(topicListItemBean);
            } else {
                // search result click.
                TopicListItemBean topicListItemBean = mSearchTopicResultAdapter.getData().get(position);
                handlerTopicClassesItemClick(topicListItemBean);
            }

        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_create_topic_btn})
    @NeedLogin(filterIds = R.id.tv_create_topic_btn)
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reverses showSearchTopicPop by hiding the results, restoring the category panel and
            // closing the keyboard; the search text itself is left as it was.
            case R.id.tv_cancel:
                etSearch.clearFocus();
                KeyboardUtils.hideSoftInput(this);
                rvSearchTopicResult.setVisibility(View.GONE);
                clTopicListBg.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_create_topic_btn:
                toActivity(CreateTopicActivity.class);
                break;
        }
    }

    private void queryTopicClasses() {
        // Send-posts maps to 10, the send-posts dialog to 20, and program interaction to 30 plus
        // the current program id. Any other page type leaves the request as it was built.
        switch (mTopicClassesPageBean.pageType) {
            case PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS:
                mQueryTopicClassesRequest.setCategoryType(10);
                break;
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG:
                mQueryTopicClassesRequest.setCategoryType(20);
                break;
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
                mQueryTopicClassesRequest.setTopicCategoryId(ProgramManager.getInstance().getCurSelectProgramId());
                mQueryTopicClassesRequest.setCategoryType(30);
                break;
        }
        mQueryTopicClassesRequest.queryAll();
        CjHttpRequest.getInstance().get(this, mQueryTopicClassesRequest, new JsonCallback<BaseResult<List<TopicClassesResult>>>() {
            @Override
            public void onSuccess(BaseResult<List<TopicClassesResult>> result) {
                // Server categories follow the local first entry. The topic list is requested only
                // after this succeeds, with a null category id to match that first entry.
                mTopicClassesAdapter.addData(result.getData());
                queryTopicPage(null);
            }
        });
    }

    private void queryTopicPage(String topicClassesId) {
        TopicListRequest topicListRequest = new TopicListRequest(RequestUrlConfig.TOPIC_LIST_ALL);
        // This mapping differs from the one in queryTopicClasses. For the send-posts dialog, the
        // categories request uses 20 but this list request uses 10; both program-interaction types
        // use 20 here.
        switch (mTopicClassesPageBean.pageType) {
            case PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS:
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG:
                topicListRequest.setCategoryType(10);
                break;
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG:
                topicListRequest.setCategoryType(20);
                break;
        }
        topicListRequest.setTopicCategoryId(topicClassesId);
        CjHttpRequest.getInstance().get(this, topicListRequest, new JsonCallback<BaseResult<BaseListResult<TopicListItemBean>>>() {
            @Override
            public void onSuccess(BaseResult<BaseListResult<TopicListItemBean>> result) {
                BaseListResult<TopicListItemBean> baseListResult = result.getData();
                // setList replaces the whole list. If the data is null, the previously shown
                // topics stay as they are.
                if (baseListResult != null) {
                    List<TopicListItemBean> records = baseListResult.getRecords();
                    mTopicAdapter.setList(records);
                }

            }
        });
    }

    private void attentionTopic(boolean attention, int position, boolean postAttention, String topicId) {
        // Sends the item's current focus flag together with the requested new state. On success
        // only the row at position is redrawn.
        UserInteractionInfoManager.getInstance().attentionTopicRequest(attention, postAttention, topicId, new JsonCallback<List<TopicListItemBean>>() {
            @Override
            public void onSuccess(List<TopicListItemBean> data) {
                // Notify the page that the item changes.
                mTopicAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 按输入的关键字搜索话题
     */
    private void searchTopic() {
        Editable editable = etSearch.getText();
        // Empty text returns before any request, so deleting all the text leaves earlier results
        // on screen.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            return;
        }
        String keyword = editable.toString();
        QueryTopicRequest queryTopicRequest = new QueryTopicRequest(RequestUrlConfig.QUERY_TOPIC);
        switch (mTopicClassesPageBean.pageType) {
            case PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS:
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG:
                queryTopicRequest.setTopicType("10");
                queryTopicRequest.setPostFlag(true);
                break;
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG:
                queryTopicRequest.setTopicType("20");
                queryTopicRequest.setPostFlag(true);
                break;
            // The all-topic page sends a null topic type and no post flag. Page types not listed
            // here send the request without either value.
            case PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC:
                queryTopicRequest.setTopicType(null);
                break;
        }
        queryTopicRequest.setTopicName(keyword);
        queryTopicRequest.queryAll();
        CjHttpRequest.getInstance().get(this, queryTopicRequest, new JsonCallback<BaseResult<BaseListResult<TopicListItemBean>>>(false, true) {
            @Override
            public void onSuccess(BaseResult<BaseListResult<TopicListItemBean>> result) {
                BaseListResult<TopicListItemBean> baseListResult = result.getData();
                if (baseListResult == null) {
                    return;
                }
                List<TopicListItemBean> topicList = baseListResult.getRecords();
                // An empty result clears whatever results were shown before.
                if (topicList == null || topicList.isEmpty()) {
                    mSearchTopicResultAdapter.setList(null);
                    return;
                }
                // The search keyword is copied onto each result before display, so the result
                // adapter can read it from the bean.
                for (TopicListItemBean topic : topicList) {
                    topic.setKeyword(keyword);
                }
                // The result panel is switched in only for a non-empty result; an empty result
                // clears the list but leaves the panel visibility unchanged.
                showSearchTopicPop(topicList);
            }
        });
    }

    private void showSearchTopicPop(List<TopicListItemBean> topicList) {
        // Swaps the panels: the search list becomes visible and the category panel is hidden. The
        // checks skip the call when a panel is already in that state.
        if (rvSearchTopicResult.getVisibility() == View.GONE) {
            rvSearchTopicResult.setVisibility(View.VISIBLE);
        }
        if (clTopicListBg.getVisibility() == View.VISIBLE) {
            clTopicListBg.setVisibility(View.GONE);
        }
        mSearchTopicResultAdapter.setList(topicList);
    }

    private TextWatcherImpl mTextChangedListener = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Runs on every edit, deletions included, so each keystroke that leaves text in the
            // field sends a search request.
            searchTopic();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the backing lists of the category and topic adapters after the base teardown has
        // run.
        mTopicClassesAdapter.getData().clear();
        mTopicAdapter.getData().clear();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the follow button child is handled. Child clicks are registered on mTopicAdapter
        // alone, so the item is read from it.
        if (view.getId() == R.id.tv_attention) {
            TopicListItemBean listItemBean = mTopicAdapter.getData().get(position);
            // The third argument asks for the opposite of the current follow state. Example: an
            // item with isAttention true sends false.
            attentionTopic(listItemBean.getFocusFlag(), position, !listItemBean.isAttention(), listItemBean.getTopicId());
        }
    }

    @Override
    public void onDismiss() {
        // Shows the category panel again, the same panel that the cancel button restores.
        clTopicListBg.setVisibility(View.VISIBLE);
    }

    /**
     * 处理选中的某一个话题
     */
    private void handlerTopicClassesItemClick(TopicListItemBean topicListItemBean) {
        // In return mode the topic is set as the result with CODE_RESULT_TOPIC_CLASSES and this
        // screen finishes. Otherwise, including when the bean is null, the topic's detail page is
        // opened.
        if (mTopicClassesPageBean != null && mTopicClassesPageBean.isReturnDataToPrePage()) {
            Intent intent = new Intent();
            intent.putExtra("keyTopicClassesSelectResult", topicListItemBean);
            setResult(CODE_RESULT_TOPIC_CLASSES, intent);
            finish();
        } else {
            TopicDetailActivity.toTopicDetailActivity(this, topicListItemBean);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action runs the same search as typing and consumes the event;
        // other actions return false so the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchTopic();
            return true;
        }
        return false;
    }
}
