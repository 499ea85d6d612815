/*
 * Shows one topic's detail page: a collapsing header with title, description, counts, member
 * avatars and a blurred background, above a two-tab pager of post lists (hot and latest), each
 * held by a PopularFragment. initData binds the views, requires a subjectId intent extra, builds
 * the tabs and attaches the pull, tab and app-bar listeners. getInfo fills the header and follow
 * state, while getHot and getNew page the two lists. The pull listener sets a refresh or load-more
 * flag, and the matching network callback reads it to choose between replacing, appending or
 * plainly setting data, then clears it. Follow and unfollow post a change, broadcast an event,
 * edit the shared followed-topic list and reload the header.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.GlobalSearchActivity;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.fragment.PopularFragment;
import cn.vallevan.fscj.ui.home.upload.HotRequest;
import cn.vallevan.fscj.ui.invitation.bean.AttentionInfo;
import cn.vallevan.fscj.ui.invitation.upload.AttentionUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.utils.AppBarStateChangeListener;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.FastBlurUtil;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.view.CircleView;
import cn.vallevan.fscj.view.PileLayout;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.image.ImageLoaderFactory;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks for back, search, publish, the four follow buttons and the collect row through
 * one onClick switch.
 */
public class TopicInfoActivity extends BaseActivity implements View.OnClickListener {


    private SmartRefreshLayout smartRefreshLayout;
    private AppBarLayout appBarLayout;
    private LinearLayout title_layout;
    private ImageView iv_head, iv_background,title_iv_head;
    private ImageView ivSearch;
    private ImageView publishPosts;
    /**
     * 关注 取消关注
     */
    private TextView tv_attention, title_tv_attention;
    /**
     * Each header control has a title_ twin shown in the collapsed title bar; follow-state changes
     * always toggle both members of each pair together.
     */
    private TextView tv_alreadyattention, title_tv_alreadyattention;
    private TextView tv_title, title_tv_title, tvDesc;
    private View pie_mainlayout;
    private PileLayout pile_layout;
    private RelativeLayout rvCollect;

    private TabLayout tablayout;
    private ViewPager viewPager;
    /**
     * Parallel to fragmentList: index 0 is the hot tab and index 1 the latest tab, matching
     * currentFragmentIndex.
     */
    private ArrayList<String> list_Title;
    private ArrayList<BaseFragment> fragmentList;
    private PopularFragment popularFragment;
    private PopularFragment popularFragmentNew;

    //添加详情text展示
    private TextView tvInitiator, tv_isAttention, tvPostNumber;

    //存储数据的list
    private List<HotInfo> upDataList;
    /**
     * Last page returned by getHot; getUpdataItemHot hands it to the hot fragment as the old list
     * when replacing items.
     */
    private List<HotInfo> data;
    /**
     * Follow state from the last successful getInfo; onClick uses it to choose unfollow or follow.
     */
    private boolean isFllow = false;
    //当前fragment的索引
    private int currentFragmentIndex = 0;
    /**
     * Next page to request for each tab. Counters start at 1, are reset to 1 on refresh and
     * advance only when a page returns items. Example: page 1 returns 10 items, so hotpageCount
     * becomes 2 and the next load-more asks for page 2.
     */
    private int hotpageCount = 1;
    private int newpageCount = 1;
    /**
     * One-shot flags, 0 or 1, set by the pull listener before a request and cleared in the
     * callback so that a later plain load is not taken for a refresh or append.
     */
    private int hotrefresh, hotloadMore;
    private int newrefresh, newloadMore;
    private AttentionInfo attentionInfo;
    /**
     * topicId and socialId stay null until getInfo succeeds; follow, search and publishing send
     * topicId, not subjectId.
     */
    private String topicId, socialId, fromId;
    private boolean fromInvitation = false;
    /**
     * Required intent extra, sent with every list and detail request; initData finishes the
     * activity when it is absent.
     */
    private String subjectId;
    private String TAG = "TopicInfoActivity_AAA";



    /**
     * Requests page 1 of both lists with no flag set, so each callback takes its plain setData
     * branch.
     */
    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        getHot(1);
        getNew(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header on every resume, so follow state and counts pick up changes made on
        // other screens.
        getInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initData registered, so the event bus stops calling back into
        // a destroyed activity.
        Event.removeListener(onTopicEventListen);
    }

    /**
     * Fetches one page of the hot list. pages is the page to send, and the same value decides the
     * empty state: only an empty page 1 counts as empty.
     */
    private void getHot(final int pages) {
        HotRequest hotRequest = new HotRequest();
        // Page type 401 marks the hot list; getUpdataItemHot sends the same value.
        hotRequest.setPageType(401);
        hotRequest.setSubjectId(subjectId);
        BaseRequest request = hotRequest.getHotRequest();
        request.setPage(pages);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                hotrefresh = 0;
                hotloadMore = 0;
                PLog.out(message);
                // One particular server message is only logged; every other failure message is
                // also shown as a toast.
                if (!"\u53c2\u6570subjectId\u4e0d\u80fd\u4e3a\u7a7a".equals(message)) {
                    showShortToast(message);
                }
                // On any failure the hot tab is marked empty and load-more is switched off,
                // whatever page was asked for.
                popularFragment.isEmpty(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void onPostResponse(String info) {
                PLog.out("获取热门成功", info);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                BasicResult<List<HotInfo>> result = new Gson().fromJson(info, type);
                // Success is tested through its string form; if that is neither "false" nor
                // "true", neither branch runs and nothing changes.
                if ("false".equals(result.isSuccess() + "")) {
                    hotrefresh = 0;
                    hotloadMore = 0;
                    showShortToast(result.getMsg());
                    popularFragment.isEmpty(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                } else if ("true".equals(result.isSuccess() + "")) {
                    data = result.getData();
                    // An empty later page does not empty the tab. Example: page 3 returns [], so
                    // isEmpty(false) keeps load-more on, and hotpageCount does not advance, so the
                    // next load-more asks for page 3 again.
                    if (pages == 1 && (data == null || data.size() == 0)) {
                        popularFragment.isEmpty(true);
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        popularFragment.isEmpty(false);
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                    // A refresh replaces the list, a load-more appends with mode 2, and any other
                    // response (the first load) calls setData with mode 1.
                    if (hotrefresh == 1 && popularFragment != null) {
                        popularFragment.TopicInfoRefresh(data);
                        hotrefresh = 0;
                    } else if (hotloadMore == 1 && popularFragment != null) {
                        popularFragment.TopicInfoLoadMore(data,2);
                        hotloadMore = 0;
                    } else{
                        popularFragment.setData(data, true, 1);
                    }
                    if (data != null && data.size() > 0) {
                        hotpageCount++;
                    }
                }
            }
        });
    }

    /**
     * Mirrors getHot for the latest tab, with page type 402 and list mode 3. Unlike getHot, it
     * never changes the load-more switch, and it shows every failure message.
     */
    private void getNew(final int pages) {
        HotRequest hotRequest = new HotRequest();
        hotRequest.setPageType(402);
        hotRequest.setSubjectId(subjectId);
        BaseRequest request = hotRequest.getHotRequest();
        request.setPage(pages);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                newrefresh = 0;
                newloadMore = 0;
                PLog.out(message);
                showShortToast(message);
                popularFragmentNew.isEmpty(true);
            }

            @Override
            public void onPostResponse(String info) {
                PLog.out("获取最新成功", info);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                BasicResult<List<HotInfo>> result = new Gson().fromJson(info, type);
                if ("false".equals(result.isSuccess() + "")) {
                    newrefresh = 0;
                    newloadMore = 0;
                    showShortToast(result.getMsg());
                    popularFragmentNew.isEmpty(true);
                } else if ("true".equals(result.isSuccess() + "")) {
                    // A local variable, so the hot list kept in the field data is not overwritten
                    // by latest results.
                    List<HotInfo> data = result.getData();
                    if (pages == 1 && (data == null || data.size() == 0)) {
                        popularFragmentNew.isEmpty(true);
                    } else {
                        popularFragmentNew.isEmpty(false);
                    }

                    if (newrefresh == 1 && popularFragmentNew != null) {
                        popularFragmentNew.TopicInfoRefresh(data);
                        newrefresh = 0;
                    } else if (newloadMore == 1 && popularFragmentNew != null) {
                        popularFragmentNew.TopicInfoLoadMore(data,3);
                        newloadMore = 0;
                    } else{
                        popularFragmentNew.setData(data, true, 3);
                    }
                    if (data != null && data.size() > 0) {
                        newpageCount++;
                    }
                }
            }
        });
    }


    /**
     * 获取是否有跳转
     */
    public boolean isFromInvitation() {
        // Value of the fromInvitation intent extra read in initData; false when the extra is
        // missing.
        return fromInvitation;
    }

    public String getFromId() {
        // The fromId intent extra, or null when it was not passed.
        return fromId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_info;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    private ImageView iv_back;

    @Override
    protected void initData() {
        // Registered before the subjectId check, so onDestroy's removal also covers an early
        // finish.
        Event.addListener(onTopicEventListen);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(this);
        publishPosts = (ImageView) findViewById(R.id.publishPosts);
        publishPosts.setOnClickListener(this);
        smartRefreshLayout = getView(R.id.smartRefreshLayout);
        appBarLayout = getView(R.id.appBarLayout);
        title_layout = getView(R.id.title_layout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Both extras are read before the subjectId check, so they are set even on the
        // early-finish path.
        fromInvitation = getIntent().getBooleanExtra("fromInvitation", false);
        fromId = getIntent().getStringExtra("fromId");
        // Pull-to-refresh reloads the header plus only the visible tab. Load-more pages only the
        // visible tab, using that tab's counter.
        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getInfo();
                if (currentFragmentIndex == 0 && popularFragment != null) {
                    hotrefresh = 1;
                    hotpageCount = 1;
                    getHot(1);

                }
                if (currentFragmentIndex == 1 && popularFragmentNew != null) {
                    newrefresh = 1;
                    newpageCount = 1;
                    getNew(1);

                }
                // The spinner is closed after a fixed delay and does not wait for the request to
                // finish.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentFragmentIndex == 0 && popularFragment != null) {
                    hotloadMore = 1;
                    getHot(hotpageCount);
                }
                if (currentFragmentIndex == 1 && popularFragmentNew != null) {
                    newloadMore = 1;
                    getNew(newpageCount);
                }
                // Closed after 100 ms whether or not the page has arrived; results are applied
                // later by the callback.
                refreshLayout.finishLoadMore(100);
            }
        });


        iv_head = getView(R.id.iv_head);
        title_iv_head = getView(R.id.title_iv_head);
        iv_background = getView(R.id.iv_background);
        tablayout = getView(R.id.tablayout);
        viewPager = getView(R.id.viewPager);
        tv_title = getView(R.id.tv_title);
        title_tv_title = getView(R.id.title_tv_title);
        tvDesc = getView(R.id.tvDesc);
        tv_attention = getView(R.id.tv_attention);
        tv_attention.setOnClickListener(this);
        title_tv_attention = getView(R.id.title_tv_attention);
        title_tv_attention.setOnClickListener(this);
        tv_alreadyattention = getView(R.id.tv_alreadyattention);
        tv_alreadyattention.setOnClickListener(this);
        title_tv_alreadyattention = getView(R.id.title_tv_alreadyattention);
        title_tv_alreadyattention.setOnClickListener(this);
        tv_isAttention = getView(R.id.tv_isAttention);
        tvInitiator = getView(R.id.tvInitiator);
        tvPostNumber = getView(R.id.tvPostNumber);
        rvCollect = getView(R.id.rvCollect);
        rvCollect.setOnClickListener(this);
        pile_layout = (PileLayout) getView(R.id.pile_layout);
        pie_mainlayout = getView(R.id.pie_mainlayout);
        // With only two pages, a limit of 1 keeps both fragments alive when tabs are switched.
        viewPager.setOffscreenPageLimit(1);
        popularFragment = new PopularFragment();
        popularFragmentNew = new PopularFragment();
        // Marks the second fragment as the latest list; the first keeps its default type.
        popularFragmentNew.setPageType("2");
        fragmentList = new ArrayList<>();
        fragmentList.add(popularFragment);
        fragmentList.add(popularFragmentNew);
        Intent intent = getIntent();

        // A missing intent or subjectId finishes the activity before the adapter is set, so no
        // list or detail request is built with an empty subject.
        if (intent == null) {
            finish();
            showShortToast("页面初始化失败");
            return;
        }
        subjectId = intent.getStringExtra("subjectId");
        if (subjectId == null) {
            finish();
            showShortToast("页面初始化失败");
            return;
        }

        list_Title = new ArrayList<>();

        // Titles carry a leading space; onTabSelected trims the first one before comparing it with
        // tab text.
        list_Title.add(" 热门");
        list_Title.add(" 最新");
        TabLayoutAdapter adapter;
        adapter = new TabLayoutAdapter(getSupportFragmentManager(), list_Title, fragmentList);
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        TabLayout.Tab tab = tablayout.getTabAt(0);
        popularFragment.curSelectType(0);
        TextView textView = new TextView(this);
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so 18 is then applied
        // as 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextAppearance(this, R.style.TabLayoutTextStyle);
        textView.setTextColor(0xff333333);
        textView.setText(tab.getText());
        tab.setCustomView(textView);
        // Updates currentFragmentIndex first, because the refresh and load-more listeners read it
        // to choose a tab.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentFragmentIndex = tab.getPosition();
                // Chooses which fragment gets curSelectType by comparing the trimmed first title
                // with the selected tab's text.
                if (list_Title.get(0).trim().equals(tab.getText().toString())) {
                    ((PopularFragment) fragmentList.get(0)).curSelectType(0);
                } else {
                    ((PopularFragment) fragmentList.get(1)).curSelectType(1);
                }
                // The selected tab gets the same styled custom view as the initial tab;
                // onTabUnselected clears it again.
                TextView textView = new TextView(TopicInfoActivity.this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
                textView.setTextAppearance(TopicInfoActivity.this, R.style.TabLayoutTextStyle);
                textView.setTextColor(0xff333333);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
                // Load-more follows the empty state of the tab being shown, so moving to an empty
                // tab switches it off.
                if (currentFragmentIndex == 0 && popularFragment != null) {
                    if (popularFragment.isEmpty()) {
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                } else if (currentFragmentIndex == 1 && popularFragmentNew != null) {
                    if (popularFragmentNew.isEmpty()) {
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the selected tab keeps the styled custom view.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Only logs the expanded, collapsed and in-between states.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    PLog.out("首页", "展开状态");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    PLog.out("首页", "折叠状态");
                } else if (state == State.IDLE) {
                    PLog.out("首页", "中间状态");
                }
            }
        });
        // Shows the compact title bar once the header has collapsed past 75%. Example: range 600
        // and offset -480 give 0.8, so it is visible. When the range is 0, 0/0 gives NaN, the test
        // is false, and the bar stays hidden.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset为负值 随着滑动逐渐变大为0
                // 获取AppBarLayout可滑动的总范围
                int scrollRange = appBarLayout.getTotalScrollRange();
                // 获取滑动的百分比
                float percentage = Math.abs(verticalOffset * 1.0f) / scrollRange;
                // 滑动超过一定程度时显示顶部标题栏
                if(percentage > 0.75){
                    title_layout.setVisibility(View.VISIBLE);
                }else {
                    title_layout.setVisibility(View.GONE);
                }
            }
        });
        // Loads the header as soon as setup finishes; onResume asks again.
        getInfo();
    }

    @Override
    public void onClick(View v) {

        // One Intent is built up front and used only by the search case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.publishPosts:
                publicPosts();
                break;

            case R.id.ivSearch:
                // Search runs only after getInfo has filled the title; it passes the title and
                // topicId.
                if (!TextUtils.isEmpty(tv_title.getText().toString())) {
                    intent.setClass(this, GlobalSearchActivity.class);
                    intent.putExtra("searchName", tv_title.getText().toString());
                    intent.putExtra("topicId", topicId);
                    startActivity(intent);
                }
                break;
            case R.id.title_tv_attention:
            case R.id.tv_attention:
            case R.id.title_tv_alreadyattention:
            case R.id.tv_alreadyattention:
                // Unfollowing needs no login check. Following needs a login: status 30 opens the
                // profile-completion screen, status 10 follows, and any other status does nothing.
                if (isFllow) {
                    cancleAttention();
                } else {
                    if (Configure.isLogin()) {
                        if (Configure.getStatus()
                                == 30) {
                            startActivity(new Intent(this, PerfectingInformationActivity.class));
                        } else if(Configure.getStatus() == 10){
                            attention();
                        }
                    } else {
                        // Not logged in: hands off to JiGuangUtil.requestReadPhone, the login path
                        // noted in publicPosts.
                        JiGuangUtil.requestReadPhone(this);
                    }
                }
                break;
            case R.id.rvCollect:
                if (Configure.isLogin()) {
                    if (Configure.getStatus()
                            == 30) {
                        startActivity(new Intent(this, PerfectingInformationActivity.class));
                    } else if(Configure.getStatus() == 10) {
                        // Opens ClassificationActivity with the current subjectId as lastTopicId,
                        // then closes this page.
                        Intent classIntent = new Intent(this, ClassificationActivity.class);
                        classIntent.putExtra("lastTopicId",subjectId);
                        startActivity(classIntent);
                        finish();
                    }
                } else {
                    JiGuangUtil.requestReadPhone(this);
                }
                break;
        }
    }

    /**
     * 发帖
     */
    public void publicPosts() {
        // Uses the same login and status gate as following.
        if (Configure.isLogin()) {
            if (Configure.getStatus()
                    == 30) {
                startActivity(new Intent(this, PerfectingInformationActivity.class));
            } else if(Configure.getStatus() == 10){
                // Title, topicId and socialId are left in static ConstantData fields for the
                // posting screen; before getInfo succeeds, the two ids are still null.
                ConstantData.programTopic = tv_title.getText().toString();
                ConstantData.programTopicId = topicId;
                ConstantData.programSocialId = socialId;
                // Launches posting with type "0" once location permission is present or granted.
                requestLocation("0");
            }
        } else {
            //直接去登录页
            JiGuangUtil.requestReadPhone(this);
        }
    }

    /**
     * 获取详情
     */
    private void getInfo() {
        AttentionUpload uploadInfo = new AttentionUpload();
        uploadInfo.setCode(RequestCode.CODE_Attention.code + "");
        uploadInfo.data.setId(subjectId);
        uploadInfo.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention.url, uploadInfo.toJson(),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String message) {
                        PLog.out(message);
                        showShortToast(message);
                    }

                    @Override
                    public void onPostResponse(String info) {
                        PLog.out("获取关注内容成功", info);
                        Type type = new TypeToken<BasicResult<ArrayList<AttentionInfo>>>() {
                        }.getType();
                        BasicResult<ArrayList<AttentionInfo>> result = new Gson().fromJson(info,
                                type);
                        if ("true".equals(result.isSuccess() + "")) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                attentionInfo = result.getData().get(0);
                                String background = attentionInfo.getBackground();
                                // The detail's own id becomes topicId, the key used for follow,
                                // unfollow, search and posting.
                                topicId = result.getData().get(0).getId();
                                socialId =
                                        result.getData().get(0).getSocialId();
                                isFllow = result.getData().get(0).isFollow;
                                tv_title.setText(attentionInfo.getTitle());
                                title_tv_title.setText(attentionInfo.getTitle());
                                // The publish button is hidden only for the topic whose title
                                // equals this literal, and shown for every other topic.
                                if ("官方路况".equals(title_tv_title.getText())) {
                                    publishPosts.setVisibility(View.GONE);
                                }else{
                                    publishPosts.setVisibility(View.VISIBLE);
                                }
                                tvDesc.setText(attentionInfo.intoduce);
                                tvInitiator.setText(attentionInfo.ownerName);
                                // Counts come from attentionInfo, which follow and unfollow adjust
                                // locally before calling getInfo again.
                                tv_isAttention.setText(attentionInfo.getFollow() + "人已关注");
                                tvPostNumber.setText(attentionInfo.getForumCount() + "帖子");
                                initHeadImage(background, attentionInfo.getList());
                               if (isFllow) {
                                    tv_attention.setVisibility(View.GONE);
                                    title_tv_attention.setVisibility(View.GONE);
                                    tv_alreadyattention.setVisibility(View.VISIBLE);
                                    title_tv_alreadyattention.setVisibility(View.VISIBLE);
                                } else {
                                    tv_attention.setVisibility(View.VISIBLE);
                                    title_tv_attention.setVisibility(View.VISIBLE);
                                    tv_alreadyattention.setVisibility(View.GONE);
                                    title_tv_alreadyattention.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showShortToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Draws the topic image with rounded corners into both avatars and a blurred copy into the
     * background, then fills the avatar pile. Corners are 8 dp converted to pixels.
     */
    private void initHeadImage(final String imageUrl, List<AttentionInfo.ListBean> list) {
        int corners = DensityUtils.dip2px(this, 8);
        CornerTransform transformation = new CornerTransform(this, corners);
        Glide.with(this).asBitmap().load(imageUrl).transform(transformation).into(iv_head);
        Glide.with(this).asBitmap().load(imageUrl).transform(transformation).into(title_iv_head);

        // The blurred bitmap is built on a plain background thread, and the result is posted back
        // with runOnUiThread because views may be touched only on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(imageUrl, 20);

                // 更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iv_background.setImageBitmap(blurBitmap2);
                    }
                });
            }
        }).start();

        if (list != null && list.size() > 0) {
            pie_mainlayout.setVisibility(View.VISIBLE);
            int imageSize = list.size();
            // At most five avatars. Example: a list of 7 fills children 0 to 4. A list of 3 fills
            // children 0 to 2 and leaves children 3 and 4 as they were, so pile_layout needs at
            // least that many CircleView children.
            if (imageSize > 5) {
                imageSize = 5;
            }
            for (int i = 0; i < imageSize; i++) {
                CircleView circleView = (CircleView) pile_layout.getChildAt(i);
                ImageLoaderFactory.getInstance().loadImg(circleView, list.get(i).getPhoto());
                circleView.setVisibility(View.VISIBLE);
            }

        } else {
            // INVISIBLE rather than GONE, so the header keeps its space when no members are
            // returned.
            pie_mainlayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 取消关注
     */
    private void cancleAttention() {
        // Uses the home package's AttentionUpload, keyed by topicId, not the invitation one used
        // by getInfo.
        cn.vallevan.fscj.ui.home.upload.AttentionUpload attentionUpload = new cn.vallevan.fscj.ui.home.upload.AttentionUpload();
        attentionUpload.setCode(RequestCode.CODE_Attention_HomePage_Delete.code + "");
        attentionUpload.data.setTopicId(topicId);
        attentionUpload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url,
                attentionUpload.toJson(), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String message) {
                        PLog.out(message);
                        showShortToast(message);
                    }

                    @Override
                    public void onPostResponse(String info) {
                        PLog.out("取消关注成功", info);
                        Type type = new TypeToken<BasicResult>() {
                        }.getType();
                        BasicResult result = new Gson().fromJson(info, type);
                        if ("true".equals(result.isSuccess() + "")) {
                            // Other screens listening on Event learn about the unfollow before
                            // this page reloads.
                            Event.sendEvent(EventId.CANCEL_ATTANTION);

                            // A local decrement; the getInfo call below later overwrites
                            // attentionInfo with server values.
                            attentionInfo.follow -= 1;
                            tv_attention.setVisibility(View.VISIBLE);
                            title_tv_attention.setVisibility(View.VISIBLE);
                            tv_alreadyattention.setVisibility(View.GONE);
                            title_tv_alreadyattention.setVisibility(View.GONE);
                            // Removes the first matching topicId from the shared followed list; an
                            // empty or null list is skipped.
                            if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0) {
                                ConstantData.myAttentionTopicList.remove(topicId);
                            }
                            getInfo();
                        } else {
                            Toast.makeText(TopicInfoActivity.this, result.getMsg() + "",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * 关注
     */
    private void attention() {
        // Mirrors cancleAttention with the follow code. On success it broadcasts CLICK_ATTANTION,
        // raises the local count, swaps the buttons, adds topicId to the shared list and reloads
        // the header.
        cn.vallevan.fscj.ui.home.upload.AttentionUpload attentionUpload = new cn.vallevan.fscj.ui.home.upload.AttentionUpload();
        attentionUpload.setCode(RequestCode.CODE_Attention_HomePage.code + "");
        attentionUpload.data.setTopicId(topicId);
        attentionUpload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url,
                attentionUpload.toJson(), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String message) {
                        PLog.out(message);
                        showShortToast(message);
                    }

                    @Override
                    public void onPostResponse(String info) {
                        PLog.out("关注成功", info);
                        Type type = new TypeToken<BasicResult>() {
                        }.getType();
                        BasicResult result = new Gson().fromJson(info, type);
                        if ("true".equals(result.isSuccess() + "")) {
                            Event.sendEvent(EventId.CLICK_ATTANTION);
                            attentionInfo.follow += 1;
                            tv_attention.setVisibility(View.GONE);
                            title_tv_attention.setVisibility(View.GONE);
                            tv_alreadyattention.setVisibility(View.VISIBLE);
                            title_tv_alreadyattention.setVisibility(View.VISIBLE);
                            // The shared list is created on first use so that add never meets
                            // null.
                            if (ConstantData.myAttentionTopicList == null) {
                                ConstantData.myAttentionTopicList = new ArrayList<>();
                            }
                            ConstantData.myAttentionTopicList.add(topicId);
                            getInfo();
                        } else {
                            Toast.makeText(TopicInfoActivity.this, result.getMsg() + "",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 将字符串转换成Bitmap类型
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size and only reads the input. Radius 15 lies
     * within the 0 to 25 range that ScriptIntrinsicBlur accepts.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        // Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        // Set the radius of the blur
        blurScript.setRadius(15f);
        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);
        // After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;
    }

    /**
     * Both location permissions are needed before FreshActivity opens with the given type and
     * hasTopic=true. When they are missing they are requested, and the screen opens only on grant;
     * denial does nothing.
     */
    private void requestLocation(final String type) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent intent = new Intent();
            intent.setClass(this, FreshActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("hasTopic", true);
            startActivity(intent);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    Intent intent = new Intent();
                    intent.setClass(TopicInfoActivity.this, FreshActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("hasTopic", true);
                    startActivity(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Re-fetches one hot page so the hot fragment can replace items around listPosition. The
     * hotpageCount parameter shadows the field, so the paging counter and the refresh and
     * load-more flags stay untouched.
     */
    private void getUpdataItemHot(final int listPosition, final int hotpageCount) {
        HotRequest hotRequest = new HotRequest();
        hotRequest.setPageType(401);
        hotRequest.setSubjectId(subjectId);
        BaseRequest request = hotRequest.getHotRequest();
        request.setPage(hotpageCount);

        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                PLog.out(message);
                // Same suppression as getHot: that one message is only logged.
                if ("\u53c2\u6570subjectId\u4e0d\u80fd\u4e3a\u7a7a".equals(message)) {
                } else {
                    showShortToast(message);
                }
            }

            @Override
            public void onPostResponse(String info) {
                PLog.out("获取热门成功", info);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                BasicResult<List<HotInfo>> result = new Gson().fromJson(info, type);
                if ("false".equals(result.isSuccess() + "")) {
                    showShortToast(result.getMsg());
                } else if ("true".equals(result.isSuccess() + "")) {
                    upDataList = result.getData();
                    // Passes the hot page kept in data as the old list, together with the fresh
                    // page, the position and the page number.
                    popularFragment.upList(data, upDataList, listPosition, hotpageCount);
                }
            }
        });
    }

    Event.OnEventListener onTopicEventListen = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] eventData) {
            // Responds only to INVITATION events carrying at least two values; the first two must
            // be Integers (position, then page), or the casts throw.
            if (EventId.INVITATION == eventId && eventData != null && eventData.length > 1) {
                getUpdataItemHot((int) eventData[0], (int) eventData[1]);
            }
        }
    };

}
