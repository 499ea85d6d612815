/*
 * Runs a search screen with two result panes: a seven-tab pager for the "all" category, and a
 * one-page pager used either for a single category or for a topic-scoped search opened with a
 * searchName extra. Typed keywords, history tags and category buttons all lead to getSearchInfo, a
 * global search keyed by selectType, or to getSearchTopic, a request scoped by topicId. Both
 * response handlers pass the parsed HotInfo list through updateFragmentData into whichever
 * fragment is visible. The shared fields refresh, loadMore and pageCount carry paging intent from
 * the gesture listeners to the asynchronous response, so callers reset them before a fresh search.
 * A successful search also appends the field text to a history of at most ten entries, kept in
 * shared preferences as JSON and shown in a tag flow layout.
 */
package cn.vallevan.fscj.ui.home.activity;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.SearchHotTagAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.DeletePostsDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.fragment.SearchPostsFragment;
import cn.vallevan.fscj.ui.home.upload.HotRequest;
import cn.vallevan.fscj.ui.home.upload.NewUpload;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.SpUtils.SharePreferenceUtil;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.LazyLoadFragment;
import cn.vallevan.library.utils.PLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class GlobalSearchActivity extends BaseActivity implements View.OnClickListener, TagFlowLayout.OnTagClickListener {

    /**
     * The search field. Its current text, not the keyword sent in a request, is what goes into
     * history and what is handed to fragments along with each result list.
     */
    private EditText keyWord;
    private TextView singleTitle, tv_cancel;
    private View singleTitleLayout, historyTitleLayout;
    private LinearLayout clearSearch, btPosts, btRoad, btInfo, btProgram, btTopic, btAerial, normalView;
    private ImageView clearSearchHistory;
    private SmartRefreshLayout smartRefreshLayout, smartRefreshLayout2;
    private TagFlowLayout historyFlow;
    private SearchHotTagAdapter historyAdapter;
    /**
     * Results currently shown in the target fragment. updateFragmentData replaces it on a refresh
     * or new search and extends it on load more, searchKey empties it when the field is blank, and
     * getSearchResult returns it as is.
     */
    private List<HotInfo> searchAllResultList = new ArrayList<>();
    /**
     * Search history, oldest first and capped at 10 entries. The same list is given to
     * historyAdapter, and it is saved as a JSON string array under SHAREPR_SEARCH.
     */
    private ArrayList<String> searchKeywordTags = new ArrayList<>();

    //搜索历史记录
    private final String SHAREPR_SEARCH = "globalsearch";
    /**
     * A non-empty value from the launching intent switches the screen to topic mode: searches go
     * to getSearchTopic and results go to the single pane.
     */
    private String searchName; //搜索名称
    private String topicId;//话题id
    /**
     * tablayout and viewPager hold the seven category tabs of the all pane; tablayout2 and
     * viewPager2 hold the one-page pane used for a category button or topic mode.
     */
    private TabLayout tablayout, tablayout2;
    private ViewPager viewPager, viewPager2;
    /**
     * Tab labels are paired by index with fragmentList through TabLayoutAdapter, so both arrays
     * must keep the same length and order.
     */
    private String[] tabArray = {"全部", "社区", "路况", "资讯", "节目", "话题", "航拍"};
    private List<LazyLoadFragment> fragmentList = new ArrayList<>();
    private String[] tabArray2 = {"全部"};
    private List<LazyLoadFragment> fragmentList2 = new ArrayList<>();
    /**
     * One inflated tab view is shared by all tabs. setCustomView moves it onto the selected tab
     * and onTabUnselected detaches it, so only the selected tab shows the enlarged label.
     */
    private View view;
    private TextView tvTabName;

    /**
     * Fragments created with 0 to 6 fill the tab pager in that order; singleFragment, created with
     * 10, is the only page of the second pager.
     */
    private SearchPostsFragment allFragment, postsFragment, roadFragment, infoFragment, topicFragment, programFragment, aeriaeFragment, singleFragment;

    /**
     * Also sent as searchQuestionType. Any non-zero value routes results, and the behaviour of the
     * cancel and clear buttons, to the single pane.
     */
    private int selectType = 0;  //要查询栏目类型 0、全部 10、社区 20、路况 30、资讯 40、节目 50、话题 60、航拍
    /**
     * Read from the intent at the end of initData; when true, the info category opens at once.
     */
    private boolean searchInfo = false;
    /**
     * Set to 1 by a pull gesture just before its request, and read and cleared by
     * updateFragmentData to choose between replacing and appending. A failed request or an
     * unsuccessful response resets both this flag and loadMore to 0.
     */
    private int refresh;//下拉刷新
    private int loadMore;//上拉加载
    /**
     * Value sent as the page on the next load-more. It starts at 0, returns to 0 on each new
     * search or refresh, and grows by 10 for each non-empty response. For example, after a first
     * page of results it is 10, so the next load-more sends 10.
     */
    private int pageCount = 0;
    /**
     * Position of the selected tab, updated in onTabSelected. In the all pane, only this fragment
     * receives response lists.
     */
    private int currentFragmentIndex;

    /**
     * Wires views and listeners, loads history, builds both pagers and then applies the intent
     * extras. The extras come last because performClick on btInfo and the topic-mode visibility
     * changes need the views and pagers already set up.
     */
    @Override
    protected void initData() {
        // Registered here and removed in onDestroy; it lets SWITCHTAB events select a tab in the
        // all pane.
        Event.addListener(mOnRetryListener);

        keyWord = (EditText) findViewById(R.id.keyWord);
        // The watcher only toggles the clear button; it never starts a search.
        keyWord.addTextChangedListener(watcher);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        singleTitle = (TextView) findViewById(R.id.singleTitle);
        singleTitleLayout = findViewById(R.id.singleTitleLayout);
        clearSearch = (LinearLayout) findViewById(R.id.clearSearch);
        clearSearch.setOnClickListener(this);
        clearSearchHistory = (ImageView) findViewById(R.id.clearSearchHistory);
        clearSearchHistory.setOnClickListener(this);
        historyTitleLayout = findViewById(R.id.historyTitleLayout);

        btPosts = (LinearLayout) findViewById(R.id.btPosts);
        btPosts.setOnClickListener(this);
        btRoad = (LinearLayout) findViewById(R.id.btRoad);
        btRoad.setOnClickListener(this);
        btInfo = (LinearLayout) findViewById(R.id.btInfo);
        btInfo.setOnClickListener(this);
        btProgram = (LinearLayout) findViewById(R.id.btProgram);
        btProgram.setOnClickListener(this);
        btTopic = (LinearLayout) findViewById(R.id.btTopic);
        btTopic.setOnClickListener(this);
        btAerial = (LinearLayout) findViewById(R.id.btAerial);
        btAerial.setOnClickListener(this);

        normalView = (LinearLayout) findViewById(R.id.normalView);
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smartRefreshLayout);
        smartRefreshLayout2 = (SmartRefreshLayout) getView(R.id.smartRefreshLayout2);
        // Both panes start with pull-to-refresh and load-more enabled. Load-more is turned off on
        // both after a failure or a short page, and back on after a full page of 10.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout2.setEnableRefresh(true);
        smartRefreshLayout2.setEnableLoadMore(true);
        // Both panes get identical listeners: searchName picks the request and the keyword is read
        // from the field. Refresh sets the refresh flag and restarts at page 0; load-more sends
        // the current pageCount and sets loadMore so the new page is appended.
        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed after a fixed 500 ms delay, whenever the request returns;
                // the flag set next is what later tells updateFragmentData to replace the list.
                refreshLayout.finishRefresh(500);
                refresh = 1;
                pageCount = 0;
                if (!TextUtils.isEmpty(searchName)) {
                    getSearchTopic(keyWord.getText().toString(), 0);
                } else {
                    getSearchInfo(keyWord.getText().toString(), 0);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                loadMore = 1;
                if (!TextUtils.isEmpty(searchName)) {
                    getSearchTopic(keyWord.getText().toString(), pageCount);
                } else {
                    getSearchInfo(keyWord.getText().toString(), pageCount);
                }
            }
        });
        // Same behaviour as the first pane's listener; keep the two in step when changing either.
        smartRefreshLayout2.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                refresh = 1;
                pageCount = 0;
                if (!TextUtils.isEmpty(searchName)) {
                    getSearchTopic(keyWord.getText().toString(), 0);
                } else {
                    getSearchInfo(keyWord.getText().toString(), 0);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                loadMore = 1;
                if (!TextUtils.isEmpty(searchName)) {
                    getSearchTopic(keyWord.getText().toString(), pageCount);
                } else {
                    getSearchInfo(keyWord.getText().toString(), pageCount);
                }
            }
        });

        historyFlow = (TagFlowLayout) getView(R.id.historyFlow);
        //读取搜索历史记录
        String tags = SharePreferenceUtil.getString(this, SHAREPR_SEARCH, "");
        // The stored value is parsed as a JSON array of strings through a TypeToken for
        // List<String>; when nothing is stored, the empty default skips parsing and the history
        // stays empty.
        if (!TextUtils.isEmpty(tags)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = new Gson().fromJson(tags, type);
            searchKeywordTags.addAll(list);
        }
        // The history title and tags are shown only when at least one entry exists.
        if (searchKeywordTags != null && searchKeywordTags.size() > 0) {
            historyTitleLayout.setVisibility(View.VISIBLE);
            historyFlow.setVisibility(View.VISIBLE);
        } else {
            historyTitleLayout.setVisibility(View.GONE);
            historyFlow.setVisibility(View.GONE);
        }

        // The adapter is given searchKeywordTags; later code changes that same list and calls
        // notifyDataChanged rather than supplying a new list.
        historyAdapter = new SearchHotTagAdapter(searchKeywordTags);
        historyFlow.setAdapter(historyAdapter);
        historyFlow.setOnTagClickListener(this);

        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        tablayout2 = findViewById(R.id.tablayout2);
        viewPager2 = findViewById(R.id.viewPager2);

        // Inflated without a parent so it can be attached as a tab's custom view.
        view = LayoutInflater.from(this).inflate(R.layout.view_custom_tab, null);
        tvTabName = view.findViewById(R.id.tvTabName);

        // The int passed to newInstance differs per fragment: 0 to 6 for the tab pages and 10 for
        // the single page.
        allFragment = SearchPostsFragment.newInstance(0);
        postsFragment = SearchPostsFragment.newInstance(1);
        roadFragment = SearchPostsFragment.newInstance(2);
        infoFragment = SearchPostsFragment.newInstance(3);
        topicFragment = SearchPostsFragment.newInstance(4);
        programFragment = SearchPostsFragment.newInstance(5);
        aeriaeFragment = SearchPostsFragment.newInstance(6);
        singleFragment = SearchPostsFragment.newInstance(10);

        // Insertion order sets the tab position and must match tabArray index for index.
        fragmentList.add(allFragment);
        fragmentList.add(postsFragment);
        fragmentList.add(roadFragment);
        fragmentList.add(infoFragment);
        fragmentList.add(topicFragment);
        fragmentList.add(programFragment);
        fragmentList.add(aeriaeFragment);

        fragmentList2.add(singleFragment);

        // Only the IME search action starts a search, after paging and both flags are reset so the
        // response replaces the list. Returning false leaves the editor's default handling in
        // place.
        keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageCount = 0;
                    refresh = 0;
                    loadMore = 0;
                    searchKey();
                }
                return false;
            }
        });

        // Both pagers are built before the intent extras below are applied.
        initTablayout();
        initTablayout2();

        //跳过来的 搜索话题下的词条
        searchName = getIntent().getStringExtra("searchName");
        // topicId is later sent as subjectId by getSearchTopic.
        topicId = getIntent().getStringExtra("topicId");
        // Topic mode hides the title and category shortcuts, shows only the single pane and puts
        // the topic name into the hint.
        if (!TextUtils.isEmpty(searchName)) {
            keyWord.setHint("在" + searchName + "下搜索");
            singleTitleLayout.setVisibility(View.GONE);
            normalView.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
            smartRefreshLayout2.setVisibility(View.VISIBLE);
        }
        // Simulates a tap on the info button, which switches to category 30 and fetches that
        // category with an empty keyword.
        searchInfo = getIntent().getBooleanExtra("searchInfo", false);
        if (searchInfo) {
            btInfo.performClick();
        }
    }

    /**
     * Builds the seven-tab pager. The offscreen limit equals the fragment count, so every tab
     * fragment is kept. The first tab gets the enlarged custom view directly because the selection
     * listener is attached only afterwards.
     */
    private void initTablayout() {
        TabLayoutAdapter adapter = new TabLayoutAdapter<LazyLoadFragment>(
                getSupportFragmentManager(), Arrays.asList(tabArray), fragmentList);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        setCustomView(tablayout.getTabAt(0));
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCustomView(tab);

                // Only records which fragment receives results; switching tabs does not send a new
                // request.
                currentFragmentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The shared view is reset to 14 and then detached from this tab; the newly
                // selected tab sets it back to 18 with its own text in setCustomView.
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
     * Builds the one-page pager for singleFragment; it needs no selection listener because it has
     * only one tab.
     */
    private void initTablayout2() {
        TabLayoutAdapter adapter = new TabLayoutAdapter<LazyLoadFragment>(
                getSupportFragmentManager(), Arrays.asList(tabArray2), fragmentList2);
        viewPager2.setOffscreenPageLimit(fragmentList2.size());
        viewPager2.setAdapter(adapter);
        tablayout2.setupWithViewPager(viewPager2);
        tablayout2.setTabsFromPagerAdapter(adapter);

    }

    /**
     * Moves the shared custom view onto the given tab with an enlarged label.
     */
    private void setCustomView(TabLayout.Tab tab) {
        tvTabName.setTextSize(getSpSize(18));
        tvTabName.setText(tab.getText());
        tab.setCustomView(view);
    }

    /**
     * applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so getSpSize(18) is 18.0f,
     * and setTextSize(float) then reads that number as sp.
     */
    private float getSpSize(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, getResources().getDisplayMetrics());
    }

    /**
     * 清空搜索历史记录
     */
    private void clearSearchHistory() {
        // The dialog gets three rows: a gray warning at position 0, a red confirm at position 1
        // and a cancel at position 2. The click handler depends on these positions.
        DeletePostsDialog deletePostsDialog = new DeletePostsDialog(this);
        List<DeletePosts> deletePostsList = new ArrayList<>();
        DeletePosts deletePosts = new DeletePosts();
        deletePosts.setTitle("清除记录后将不再恢复，请确认是否删除");
        deletePosts.setGray(true);
        deletePostsList.add(deletePosts);
        DeletePosts deletePosts1 = new DeletePosts();
        deletePosts1.setTitle("确定删除");
        deletePosts1.setRed(true);
        deletePostsList.add(deletePosts1);
        DeletePosts deletePosts2 = new DeletePosts();
        deletePosts2.setTitle("取消");
        deletePosts2.setRed(false);
        deletePostsList.add(deletePosts2);

        deletePostsDialog.setDatas(deletePostsList);
        deletePostsDialog.show();

        deletePostsDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the warning row keeps the dialog open; either other row closes it.
                if (position != 0) {
                    deletePostsDialog.dismiss();
                }
                if (position == 1) {
                    // Confirm empties the list and writes the empty JSON array back, so the next
                    // initData also finds no history.
                    searchKeywordTags.clear();

                    String tags = new Gson().toJson(searchKeywordTags);
                    SharePreferenceUtil.setString(GlobalSearchActivity.this, SHAREPR_SEARCH, tags);

                    historyTitleLayout.setVisibility(View.GONE);
                    historyFlow.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every clickable control by view id.
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            // In topic mode, cancel always closes the screen. Otherwise it steps back one level:
            // from a category pane or from the all results to the start view, and from the start
            // view out of the activity.
            if (!TextUtils.isEmpty(searchName)) {
                finish();
            } else {
                keyWord.setHint("搜索");
                if (selectType != 0) {//如果切换过tab就tab回到最初
                    // Clearing the text also fires the watcher, which hides the clear button.
                    keyWord.setText("");
                    selectType = 0;
                    normalView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    smartRefreshLayout2.setVisibility(View.GONE);
                } else {//如果没有切换过tab直接回退
                    if (smartRefreshLayout.getVisibility() == View.VISIBLE) {
                        keyWord.setText("");
                        normalView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        smartRefreshLayout2.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            }
        } else if (i == R.id.clearSearch) {
            // In topic mode, clear only empties the field and restores the topic hint; it does not
            // reload results.
            if (!TextUtils.isEmpty(searchName)) {
                keyWord.setText("");
                keyWord.setHint("在" + searchName + "下搜索");
            } else {
                // In the all category it also returns to the start view if results were showing;
                // in a category pane it only empties the field.
                if (selectType == 0) {//全部
                    keyWord.setHint("搜索");
                    keyWord.setText("");
                    if (smartRefreshLayout.getVisibility() == View.VISIBLE) {
                        normalView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        smartRefreshLayout2.setVisibility(View.GONE);
                    }
                } else {
                    keyWord.setText("");
                }
            }
        } else if (i == R.id.clearSearchHistory) {
            clearSearchHistory();
        } else if (i == R.id.btPosts) {
            // Each category button follows the same steps: store its code, reset paging and flags
            // so the response replaces the list, show the single pane with its title and hint, and
            // fetch with an empty keyword. For example, btRoad sends searchQuestionType 20,
            // keyword "" and page 0.
            selectType = 10;
            pageCount = 0;
            refresh = 0;
            loadMore = 0;
            showSingleFragment("社区");
            keyWord.setHint("搜索社区");
            getSearchInfo("", 0);
        } else if (i == R.id.btRoad) {
            selectType = 20;
            pageCount = 0;
            refresh = 0;
            loadMore = 0;
            showSingleFragment("路况");
            keyWord.setHint("搜索路况");
            getSearchInfo("", 0);
        } else if (i == R.id.btInfo) {
            selectType = 30;
            pageCount = 0;
            refresh = 0;
            loadMore = 0;
            showSingleFragment("资讯");
            keyWord.setHint("搜索资讯");
            getSearchInfo("", 0);
        } else if (i == R.id.btProgram) {
            selectType = 40;
            pageCount = 0;
            refresh = 0;
            loadMore = 0;
            showSingleFragment("节目");
            keyWord.setHint("搜索节目");
            getSearchInfo("", 0);
        } else if (i == R.id.btTopic) {
            selectType = 50;
            pageCount = 0;
            refresh = 0;
            loadMore = 0;
            showSingleFragment("话题");
            keyWord.setHint("搜索话题");
            getSearchInfo("", 0);
        } else if (i == R.id.btAerial) {
            selectType = 60;
            pageCount = 0;
            refresh = 0;
            loadMore = 0;
            showSingleFragment("航拍");
            keyWord.setHint("搜索航拍");
            getSearchInfo("", 0);
        }
    }

    /**
     * 显示单个fragment
     *
     * @param title
     */
    private void showSingleFragment(String title) {
        // Changes only the title and visibility; the caller sends the request.
        singleTitle.setText(title);
        normalView.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        smartRefreshLayout2.setVisibility(View.VISIBLE);
    }

    //TextWatcher实例
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is visible whenever the field holds any text, even only spaces.
            if (!TextUtils.isEmpty(keyWord.getText().toString())) {
                clearSearch.setVisibility(View.VISIBLE);
            } else {
                clearSearch.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 搜索
     */
    private void searchKey() {
        // With text, it fetches page 0 for the current mode and picks the pane: topic mode and
        // category panes use the single pane, and the all category uses the tab pager. Callers
        // reset refresh and loadMore first so the response replaces the list.
        if (!TextUtils.isEmpty(keyWord.getText().toString())) {
            if (!TextUtils.isEmpty(searchName)) {
                getSearchTopic(keyWord.getText().toString(), 0);
            } else {
                getSearchInfo(keyWord.getText().toString(), 0);
            }
            normalView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchName)) {
                singleTitleLayout.setVisibility(View.GONE);
                normalView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                smartRefreshLayout2.setVisibility(View.VISIBLE);
            } else {
                if (selectType == 0) {//全部
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    smartRefreshLayout2.setVisibility(View.GONE);
                } else {
                    smartRefreshLayout.setVisibility(View.GONE);
                    smartRefreshLayout2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A blank field clears the cached list and every tab fragment, but not singleFragment,
            // and then shows the pane for the current mode.
            searchAllResultList.clear();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof SearchPostsFragment && fragmentList.get(i) != null) {
                    ((SearchPostsFragment) fragmentList.get(i)).clearData();//清空数据
                }
            }

            if (!TextUtils.isEmpty(searchName)) {
                singleTitleLayout.setVisibility(View.GONE);
                normalView.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.GONE);
                smartRefreshLayout2.setVisibility(View.VISIBLE);
            } else {
                if (selectType == 0) {//全部
                    normalView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    smartRefreshLayout2.setVisibility(View.GONE);
                } else {
                    normalView.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    smartRefreshLayout2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // A history tag is copied into the field with the cursor at the end and searched at once;
        // returning true marks the click as handled.
        keyWord.setText(searchKeywordTags.get(position));
        keyWord.setSelection(keyWord.getText().toString().length());

        pageCount = 0;
        refresh = 0;
        loadMore = 0;
        searchKey();
        return true;
    }

    /**
     * 搜索具体话题下帖子
     */
    private void getSearchTopic(String text, int pageCount) {
        new NewUpload();
        // Builds a topic request with page type 402, the intent's topicId and the typed text. The
        // page parameter shadows the pageCount field, so the field is reached through
        // GlobalSearchActivity.this in the callback.
        HotRequest request = new HotRequest();
        request.setPageType(402);
        request.setSubjectId(topicId);
        request.setContent(text);
        final BaseRequest requestBody = request.getHotRequest();
        requestBody.setPage(pageCount);

        HttpUtils.getInstance().postString(requestBody, new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                // Both flags are cleared and load-more is disabled on both panes, so paging
                // resumes only after a refresh or a new search.
                refresh = 0;
                loadMore = 0;
                PLog.out("获取话题搜索失败" + msg);
                showShortToast(msg);
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout2.setEnableLoadMore(false);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取话题搜索成功", result);

                Type getSubjectType = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                BasicResult<List<HotInfo>> uploadResult = new Gson().fromJson(result, getSubjectType);
                // isSuccess() is compared as text, so only a result whose string form is "true" or
                // "false" is acted on; any other value leaves the screen unchanged.
                if ("false".equals(uploadResult.isSuccess() + "")) {
                    refresh = 0;
                    loadMore = 0;
                    showShortToast(uploadResult.getMsg());
                } else if ("true".equals(uploadResult.isSuccess() + "")) {
                    List<HotInfo> list = new ArrayList<>();
                    if (uploadResult.getData() != null && uploadResult.getData().size() > 0) {
                        list.addAll(uploadResult.getData());

                        for (int i = 0; i < list.size(); i++) {
                            // Every topic result is tagged with search type "10" before it reaches
                            // the fragment.
                            list.get(i).setSearchType("10");
                        }
                    }

                    if (list.size() > 0) {
                        // The field advances by 10 for each non-empty page, matching the page size
                        // checked next; an empty page leaves it unchanged.
                        GlobalSearchActivity.this.pageCount += 10;
                    }

                    // Fewer than 10 items marks the last page: 4 items turns load-more off on both
                    // panes, while exactly 10 keeps it on.
                    if (list.size() < 10) {
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout2.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                        smartRefreshLayout2.setEnableLoadMore(true);
                    }
                    // Both handlers choose the target the same way: topic mode or a category uses
                    // the single fragment, and the all category uses the selected tab's fragment.
                    if (!TextUtils.isEmpty(searchName)) {
                        if (fragmentList2.get(0) instanceof SearchPostsFragment && fragmentList2.get(0) != null) {
                            SearchPostsFragment fragment = (SearchPostsFragment) fragmentList2.get(0);
                            updateFragmentData(fragment, list);
                        }
                    } else {
                        if (selectType == 0) {//全部
                            if (fragmentList.get(currentFragmentIndex) instanceof SearchPostsFragment
                                    && fragmentList.get(currentFragmentIndex) != null) {
                                SearchPostsFragment fragment = (SearchPostsFragment) fragmentList.get(currentFragmentIndex);
                                updateFragmentData(fragment, list);
                            }
                        } else {
                            if (fragmentList2.get(0) instanceof SearchPostsFragment && fragmentList2.get(0) != null) {
                                SearchPostsFragment fragment = (SearchPostsFragment) fragmentList2.get(0);
                                updateFragmentData(fragment, list);
                            }
                        }
                    }

                    //缓存本地搜索记录(10条)
                    if (!TextUtils.isEmpty(keyWord.getText().toString().trim())
                            && !searchKeywordTags.contains(keyWord.getText().toString().trim())) {
                        // History stores the trimmed field text, and duplicates are skipped. When
                        // an 11th entry is added, the oldest at index 0 is dropped, leaving 10.
                        searchKeywordTags.add(keyWord.getText().toString().trim());
                        if (searchKeywordTags.size() > 10) {
                            searchKeywordTags.remove(0);
                        }

                        // After each addition the whole list is rewritten to preferences and the
                        // tag view is refreshed.
                        String tags = new Gson().toJson(searchKeywordTags);
                        SharePreferenceUtil.setString(GlobalSearchActivity.this, SHAREPR_SEARCH, tags);
                        historyAdapter.notifyDataChanged();

                        if (searchKeywordTags != null && searchKeywordTags.size() > 0) {
                            historyTitleLayout.setVisibility(View.VISIBLE);
                            historyFlow.setVisibility(View.VISIBLE);
                        } else {
                            historyTitleLayout.setVisibility(View.GONE);
                            historyFlow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 搜索全部、
     * 社区、路况、资讯、节目、话题、航拍进行搜索
     *
     * @param keyWord
     */
    private void getSearchInfo(String keyWord, int pageCount) {
        // The body holds the keyword, a login token only when one exists, and selectType as
        // searchQuestionType. For aerial (60) it also adds a topic id from Configure. The limit is
        // fixed at 10 to match the page-size checks in the response.
        BaseRequest<Map<String, Object>> request = new BaseRequest<>();
        request.setCode(RequestCode.CODE_GlobalSearch.code);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        if (!TextUtils.isEmpty(Configure.getLoginToken())) {
            map.put("token", Configure.getLoginToken());
        }
        map.put("searchQuestionType", selectType);
        if (selectType == 60) {
            map.put("topicId", Configure.getSearchAeriae());
        }
        request.setData(map);
        request.setPage(pageCount);
        request.setLimit(10);

        // Posted to the URL bound to CODE_GlobalSearch, with the body serialized by toJson.
        HttpUtils.getInstance().postString(RequestCode.CODE_GlobalSearch.url, request.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                refresh = 0;
                loadMore = 0;
                PLog.out("获取搜索失败" + msg);
                showShortToast(msg);

                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout2.setEnableLoadMore(false);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取搜索成功", result);

                Type getSubjectType = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                BasicResult<List<HotInfo>> uploadResult = new Gson().fromJson(result, getSubjectType);
                if ("false".equals(uploadResult.isSuccess() + "")) {
                    refresh = 0;
                    loadMore = 0;
                    showShortToast(uploadResult.getMsg());
                } else if ("true".equals(uploadResult.isSuccess() + "")) {
                    // Unlike getSearchTopic, the results are passed on without a search type.
                    List<HotInfo> list = new ArrayList<>();
                    list.clear();
                    if (uploadResult.getData() != null && uploadResult.getData().size() > 0) {
                        list.addAll(uploadResult.getData());
                    }

                    if (list.size() > 0) {
                        GlobalSearchActivity.this.pageCount += 10;
                    }

                    // Same last-page rule as in getSearchTopic.
                    if (list.size() < 10) {
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout2.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                        smartRefreshLayout2.setEnableLoadMore(true);
                    }
                    if (!TextUtils.isEmpty(searchName)) {
                        if (fragmentList2.get(0) instanceof SearchPostsFragment && fragmentList2.get(0) != null) {
                            SearchPostsFragment fragment = (SearchPostsFragment) fragmentList2.get(0);
                            updateFragmentData(fragment, list);
                        }
                    } else {
                        if (selectType == 0) {//全部
                            if (fragmentList.get(currentFragmentIndex) instanceof SearchPostsFragment
                                    && fragmentList.get(currentFragmentIndex) != null) {
                                SearchPostsFragment fragment = (SearchPostsFragment) fragmentList.get(currentFragmentIndex);
                                updateFragmentData(fragment, list);
                            }
                        } else {
                            if (fragmentList2.get(0) instanceof SearchPostsFragment && fragmentList2.get(0) != null) {
                                SearchPostsFragment fragment = (SearchPostsFragment) fragmentList2.get(0);
                                updateFragmentData(fragment, list);
                            }
                        }
                    }

                    //缓存本地搜索记录(10条)
                    if (!TextUtils.isEmpty(GlobalSearchActivity.this.keyWord.getText().toString().trim())
                            && !searchKeywordTags.contains(GlobalSearchActivity.this.keyWord.getText().toString().trim())) {
                        // The keyWord parameter shadows the EditText here, so the field is reached
                        // through GlobalSearchActivity.this. History therefore records the field
                        // text, even for a category request that sent an empty keyword.
                        searchKeywordTags.add(GlobalSearchActivity.this.keyWord.getText().toString().trim());
                        if (searchKeywordTags.size() > 10) {
                            searchKeywordTags.remove(0);
                        }

                        String tags = new Gson().toJson(searchKeywordTags);
                        SharePreferenceUtil.setString(GlobalSearchActivity.this, SHAREPR_SEARCH, tags);
                        historyAdapter.notifyDataChanged();

                        if (searchKeywordTags != null && searchKeywordTags.size() > 0) {
                            historyTitleLayout.setVisibility(View.VISIBLE);
                            historyFlow.setVisibility(View.VISIBLE);
                        } else {
                            historyTitleLayout.setVisibility(View.GONE);
                            historyFlow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies a response to the given fragment according to the flags set by the caller. With
     * refresh == 1 the list replaces what is shown through refreshData; otherwise, with
     * loadMore == 1 the page is appended through loadMoreData, and with neither flag it replaces.
     * The flag that was handled ends at 0, so a response with no flag set, such as a new search or
     * a category button, always replaces.
     */
    private void updateFragmentData(SearchPostsFragment fragment, List<HotInfo> list) {
        // If both flags are 1, refresh wins and loadMore stays 1 for the next response.
        if (refresh == 1) {
            refresh = 0;
            // The cached list is rebuilt from the same page that is passed to the fragment, so
            // getSearchResult matches what is shown.
            searchAllResultList.clear();
            searchAllResultList.addAll(list);

            fragment.refreshData(list, keyWord.getText().toString());
        } else if (loadMore == 1) {
            loadMore = 0;
            searchAllResultList.addAll(list);

            fragment.loadMoreData(list, keyWord.getText().toString());
        } else {
            refresh = 0;
            loadMore = 0;
            searchAllResultList.clear();
            searchAllResultList.addAll(list);

            fragment.refreshData(list, keyWord.getText().toString());
        }
    }

    /**
     * Returns the cached list itself, so callers see later updates, and any change they make
     * alters it.
     */
    public List<HotInfo> getSearchResult() {
        return searchAllResultList;
    }

    /**
     * Reads the field's text at call time.
     */
    public String getKeyWord() {
        return keyWord.getText().toString();
    }

    /**
     * Category code last set by a button or reset by cancel; 0 means the all category.
     */
    public int getSelectType() {
        return selectType;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_globalsearch;
    }

    /**
     * On SWITCHTAB, a channel of "10" to "50" selects tab 1 to 5 of the all pane, which is the
     * channel divided by 10. obj[0] must be a String, and any other channel, including "60", is
     * ignored. Selecting a tab also updates currentFragmentIndex through onTabSelected.
     */
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] obj) {
            if (EventId.SWITCHTAB == eventId) {
                String channel = (String) obj[0];
                if (!TextUtils.isEmpty(channel) && channel.equals("10")) {
                    //切换到社区tab
                    tablayout.getTabAt(1).select();
                } else if (!TextUtils.isEmpty(channel) && channel.equals("20")) {
                    //切换到路况tab
                    tablayout.getTabAt(2).select();
                } else if (!TextUtils.isEmpty(channel) && channel.equals("30")) {
                    //切换到资讯tab
                    tablayout.getTabAt(3).select();
                } else if (!TextUtils.isEmpty(channel) && channel.equals("40")) {
                    //切换到节目tab
                    tablayout.getTabAt(4).select();
                } else if (!TextUtils.isEmpty(channel) && channel.equals("50")) {
                    //切换到话题tab
                    tablayout.getTabAt(5).select();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the listener added in initData, tying its registration to the activity's
        // lifetime.
        super.onDestroy();
        Event.removeListener(mOnRetryListener);
    }
}
