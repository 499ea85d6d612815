/*
 * Runs the profile screen for another user: a header with that user's details, a tab of their
 * posts and a tab of topics, all loaded over HTTP. initData reads the viewed user's id and a post
 * id from the launching intent, builds the views, the two-tab pager and the refresh callbacks,
 * then fetches the header. getNetworkRequest loads the first posts page and the follow list, and
 * the follow list in turn loads the Topics tab. Each callback parses the JSON with Gson into
 * BasicResult and pushes the data into PopularFragment, MyTopicFragment or the header views.
 * Follow, unfollow, like and item-update events arrive through Event and are routed by
 * mOnRetryListener, which also keeps the shared ConstantData.myAttentionTopicList in step.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import android.graphics.Color;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.IsAttentionInfo;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.bean.TopicInfo;
import cn.vallevan.fscj.ui.home.fragment.PopularFragment;
import cn.vallevan.fscj.ui.home.upload.AttentionTopicUpload;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.home.upload.HotRequest;
import cn.vallevan.fscj.ui.home.upload.UserTopicUpload;
import cn.vallevan.fscj.ui.personal.bean.PostUserInfo;
import cn.vallevan.fscj.ui.personal.bean.PostUserInfoUpload;
import cn.vallevan.fscj.ui.personal.fragment.MyTopicFragment;
import cn.vallevan.fscj.utils.AppBarStateChangeListener;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 他人帖子
 */
public class UserInvitationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "userid" and "postid" intent extras in initData. userInfoId decides whose
     * posts, topics and header are fetched, and postInfoId is sent as forumId with the header
     * request. Either is null if its extra is absent.
     */
    private String userInfoId, postInfoId;
    private ImageView iv_back;
    /**
     * Set to 1 just before a load-more request so that its response is appended through
     * TopicInfoLoadMore. It is reset to 0 after that response is handled or after any failure.
     */
    private int hotloadMore;    //是否加载更多
    /**
     * Set to 1 by pull-to-refresh so that the next successful response replaces the list through
     * TopicInfoRefresh. When both flags are 1, refresh wins because it is checked first.
     */
    private int hotrefresh;        //是否刷新
    /**
     * Holds only the last page returned by getInvitation, not the accumulated list.
     * getUpdataInvitation hands it to upList next to the page it has just fetched again.
     */
    private List<HotInfo> data;     //热门请求
    private List<HotInfo> upDataList;   //局部更新请求(点赞)
    /**
     * Next page to request on load more. It starts at 1 and grows by one only after a non-empty
     * page, so an empty page makes the next load more ask for the same page again.
     */
    private int hotpageCount = 1;
    /**
     * Last successful header response. The collapsed app bar reads it to show the small photo and
     * name, so it stays null until getInfo has succeeded once.
     */
    private BasicResult<PostUserInfo> mInfo;
    private CircleImageView iv_head;
    private ImageView iv_sex;
    private TextView tv_name;
    private TextView tv_level;
    private TextView tv_goodcount;
    private TextView tv_comcount;
    private TextView tv_acceptcount;
    private SmartRefreshLayout smartRefreshLayout;
    private ViewPager viewPager;
    private PopularFragment popularFragment;

    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> list_Title;
    private MyTopicFragment topicFragment;
    private TabLayout tablayout;
    private ImageView ivIcon;

    private AppBarLayout appBarLayout;
    private RoundedImageView ivTopicHead;
    private TextView tvTopicName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_invitation;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy. Between the two, follow, like and item-update
        // events reach this activity.
        Event.addListener(mOnRetryListener);
        userInfoId = getIntent().getStringExtra("userid");
        postInfoId = getIntent().getStringExtra("postid");

        iv_back = (ImageView) findViewById(R.id.iv_back);

        ivTopicHead = findViewById(R.id.ivTopicHead);
        tvTopicName = findViewById(R.id.tvTopicName);

        iv_back.setOnClickListener(this);

        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smartRefreshLayout);
        appBarLayout = (AppBarLayout) getView(R.id.appBarLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Both callbacks only start requests. The spinners are closed on a fixed delay, not when
        // the responses arrive.
        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (popularFragment != null) {
                    // Load more asks for hotpageCount. For example, after page 1 came back with
                    // items hotpageCount is 2, so page 2 is requested, and if that page is
                    // non-empty hotpageCount becomes 3.
                    hotloadMore = 1;
                    getInvitation(hotpageCount);
                }
                // Closes the footer after 100 ms, whether or not the request has answered by then.
                refreshLayout.finishLoadMore(100);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (popularFragment != null) {
                    // Refresh resets paging to page 1 and reloads posts, the header and the follow
                    // list, which also reloads the Topics tab. After a non-empty first page
                    // hotpageCount is 2 again.
                    hotrefresh = 1;
                    hotpageCount = 1;
                    getInvitation(1);
                }
                getInfo();
                getAttentionTopic();
                refreshLayout.finishRefresh(500);
            }
        });

        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_goodcount = (TextView) findViewById(R.id.tv_goodcount);
        tv_comcount = (TextView) findViewById(R.id.tv_comcount);
        tv_acceptcount = (TextView) findViewById(R.id.tv_acceptcount);
        tablayout = (TabLayout) getView(R.id.tablayout);
        viewPager = (ViewPager) getView(R.id.viewPager);

        // With only two pages and a limit of 1, the page beside the current one is always kept, so
        // both fragments stay alive when the user swipes between the tabs.
        viewPager.setOffscreenPageLimit(1);
        popularFragment = new PopularFragment();
        topicFragment = new MyTopicFragment();
        topicFragment.hideRefresh();


        // Order matters: index 0 is the posts list and index 1 the topics list, which matches
        // list_Title and the tab index used below.
        fragmentList = new ArrayList<>();
        fragmentList.add(popularFragment);
        fragmentList.add(topicFragment);


        list_Title = new ArrayList<>();
        list_Title.add(" 帖子");
        list_Title.add(" 话题");
        TabLayoutAdapter tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), list_Title, fragmentList);


        viewPager.setAdapter(tabLayoutAdapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(tabLayoutAdapter);

        // The first tab is given the styled label by hand here. After that, the listener below
        // swaps labels as the selection changes.
        TabLayout.Tab tab = tablayout.getTabAt(0);

        popularFragment.curSelectType(0);

        TextView view = new TextView(UserInvitationActivity.this);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the label ends up as
        // 18 sp on every screen density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        18, getResources().getDisplayMetrics()));
        view.setTextAppearance(UserInvitationActivity.this, R.style.TabLayoutTextStyle);//改变字体样式
        // The colour is set after setTextAppearance so that it overrides any colour the style
        // sets.
        view.setTextColor(0xff333333);
        view.setText(tab.getText());
        tab.setCustomView(view);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a fresh label styled like the first tab's. Unselecting
                // clears the custom view, so the tab goes back to its default look.
                TextView view = new TextView(UserInvitationActivity.this);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                18, getResources().getDisplayMetrics()));
                view.setTextAppearance(UserInvitationActivity.this, R.style.TabLayoutTextStyle);//改变字体样式
                view.setTextColor(0xff333333);
                view.setText(tab.getText());
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The small photo and name beside the tabs are shown only when the header is fully
        // collapsed. They are hidden in the expanded state and in the in-between state.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    PLog.out("首页", "展开状态");
                    tablayout.setBackgroundResource(0);
                    tablayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ivTopicHead.setVisibility(View.GONE);
                    tvTopicName.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    PLog.out("首页", "折叠状态");
                    tablayout.setBackgroundResource(R.drawable.bg_white_left_right_top);
                    ivTopicHead.setVisibility(View.VISIBLE);
                    tvTopicName.setVisibility(View.VISIBLE);
                    // Filled only after getInfo has succeeded. The name is set only when a photo
                    // is present, so a user without a photo leaves tvTopicName with whatever text
                    // it already had.
                    if (mInfo != null && mInfo.getData() != null) {
                        if (mInfo.getData().getPhoto() != null) {
                            Glide.with(UserInvitationActivity.this).load(mInfo.getData().getPhoto()).into(ivTopicHead);
                            if (mInfo.getData().getNickname() != null) {
                                tvTopicName.setText(mInfo.getData().getNickname());
                            }
                        }
                    }
                } else if (state == State.IDLE) {
                    //中间状态
                    PLog.out("首页", "中间状态");
                    tablayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ivTopicHead.setVisibility(View.GONE);
                    tvTopicName.setVisibility(View.GONE);
                }
            }
        });


        // onResume also calls getInfo, so the header is fetched again each time the activity
        // resumes.
        getInfo();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches the header so that counts changed on other screens show up when this screen
        // returns to the foreground.
        getInfo();
    }

    @Override
    public void getNetworkRequest() {
        // Loads the first posts page and the follow list. hotpageCount is not reset here, so this
        // relies on its starting value of 1.
        super.getNetworkRequest();
        getInvitation(1);
        getAttentionTopic();
    }

    /**
     * 获取热门帖子数据
     */
    private void getInvitation(int pages) {
        final HotRequest request = new HotRequest();
        // Uses the same page type and user id as getUpdataInvitation, so both requests read the
        // same paged list.
        request.setPageType(20);
        request.setUserInfoId(userInfoId);
        BaseRequest baseRequest = request.getHotRequest();
        baseRequest.setPage(pages);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String result) {
                // Both flags are cleared on failure so that a later response is not handled as a
                // refresh or a load more.
                hotrefresh = 0;
                hotloadMore = 0;
                PLog.out("获取帖子失败：+" + result);
                showShortToast(result);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取帖子成功", result);

                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {/**/}.getType();
                BasicResult<List<HotInfo>> result1 = new Gson().fromJson(result, type);
                // isSuccess is compared through its string form. A value that prints as neither
                // "true" nor "false" matches no branch, and the response is ignored.
                if ("false".equals("" + result1.isSuccess())) {
                    hotrefresh = 0;
                    hotloadMore = 0;
                    showShortToast(result1.getMsg());
                } else if ("true".equals("" + result1.isSuccess())) {
                    data = result1.getData();
                    // Refresh is checked before load more. A response with neither flag set, such
                    // as the first load from getNetworkRequest, goes to setData instead.
                    if (hotrefresh == 1 && popularFragment != null) {
                        popularFragment.TopicInfoRefresh(data);
                        hotrefresh = 0;
                    } else if (hotloadMore == 1 && popularFragment != null) {
                        popularFragment.TopicInfoLoadMore(data, 2);
                        hotloadMore = 0;
                    } else {
                        popularFragment.setData(data, false, 2);
                    }
                    // Paging advances only on a non-empty page. For example, if page 3 comes back
                    // empty, hotpageCount stays at 3.
                    if (data.size() > 0) {
                        hotpageCount++;
                    }
                }
            }
        });
    }

    /**
     * 获取关注的话题
     */
    private void getAttentionTopic() {
        // Fetches the follow list for the id from Configure.getUserId(), not for userInfoId. The
        // shared ConstantData.myAttentionTopicList is rebuilt from it before the Topics tab loads.
        AttentionTopicUpload upload = new AttentionTopicUpload();
        upload.setCode(RequestCode.CODE_ATTENTION_TO_PIC_INFO.code + "");
        upload.data.setUserInfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_ATTENTION_TO_PIC_INFO.url, upload.toJson(),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String result) {
                        PLog.out("获取关注话题列表失败" + result);
                        // On a network failure the Topics tab is still loaded, but with
                        // isAttention false. A reply with success false loads nothing.
                        getTopic(false);
                    }

                    @Override
                    public void onPostResponse(String result) {
                        PLog.out("获取关注话题列表成功", result);
                        Type type = new TypeToken<BasicResult<List<IsAttentionInfo>>>() {/**/
                        }.getType();
                        BasicResult<List<IsAttentionInfo>> result1 = new Gson().fromJson(result, type);
                        if ("false".equals("" + result1.isSuccess())) {
                            showShortToast(result1.getMsg());
                        } else if ("true".equals("" + result1.isSuccess())) {
                            List<IsAttentionInfo> attentionTopicInfoList = result1.getData();
                            // The list is replaced, not cleared, so after each successful call it
                            // holds only the topic ids just returned.
                            ConstantData.myAttentionTopicList = new ArrayList<String>();
                            for (int i = 0; i < attentionTopicInfoList.size(); i++) {
                                ConstantData.myAttentionTopicList.add(attentionTopicInfoList.get(i).getTopicId());
                            }
                            // getTopic runs only after the shared list is rebuilt, so the Topics
                            // tab loads once the follow state is known.
                            getTopic(true);
                        }
                    }
                });
    }

    /**
     * 获取用户关注的话题
     */
    private void getTopic(final boolean isAttention) {

        final UserTopicUpload upload = new UserTopicUpload();

        upload.setCode(RequestCode.CODE_MY_ATTENTION.code + "");
        // Topics are requested for the viewed user: first page only, 10 per page. Nothing here
        // asks for later pages of this tab.
        upload.data.setUserinfoId(userInfoId);
        upload.setLimit(10);
        upload.setPage(1);
        HttpUtils.getInstance().postString(RequestCode.CODE_MY_ATTENTION.url, upload.toJson(),
                new PostHttp.HttpPostCallback() {

                    @Override
                    public void onPostFailure(String result) {
                        PLog.out("获取用户关注话题失败");
                        showShortToast(result);

                    }

                    @Override
                    public void onPostResponse(String result) {
                        PLog.out("获取用户关注话题成功", result);
                        Type type = new TypeToken<BasicResult<List<TopicInfo>>>() {/**/}.getType();
                        BasicResult<List<TopicInfo>> result1 = new Gson().fromJson(result, type);
                        if ("false".equals("" + result1.isSuccess())) {
                            showShortToast(result1.getMsg());
                        } else if ("true".equals("" + result1.isSuccess())) {
                            // upload.page is the page set above, so the fragment always receives
                            // page 1.
                            topicFragment.setData(result1.getData(), isAttention, upload.page);

                        }
                    }

                });
    }

    /**
     * 获取热门点赞数据(更新)
     */
    private void getUpdataInvitation(final int listposition, final int position) {
        // Fetches one posts page again so that a single item can be updated. listposition and
        // position come from an INVITATION event, and position is used as the page number.
        final HotRequest request = new HotRequest();
        request.setPageType(20);
        request.setUserInfoId(userInfoId);
        BaseRequest baseRequest = request.getHotRequest();
        baseRequest.setPage(position);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String result) {

                PLog.out("获取帖子失败：+" + result);
                showShortToast(result);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取帖子成功", result);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {/**/}.getType();
                BasicResult<List<HotInfo>> result1 = new Gson().fromJson(result, type);
                if ("false".equals("" + result1.isSuccess())) {
                    showShortToast(result1.getMsg());
                } else if ("true".equals("" + result1.isSuccess())) {
                    upDataList = result1.getData();
                    // Passes both the last page from getInvitation (data) and the page fetched
                    // again here. PopularFragment does the merge.
                    popularFragment.upList(data, upDataList, listposition, position);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取贴主信息
     */
    private void getInfo() {
        // Fetches the header for userInfoId, with postInfoId as forumId. Limit and page are 0, and
        // the reply is parsed as one PostUserInfo, not as a list.
        final PostUserInfoUpload upload = new PostUserInfoUpload();
        upload.setCode(RequestCode.CODE_POST_USER_INFO.code + "");  //设置接口编码
        upload.data.setId(userInfoId);
        upload.data.setForumId(postInfoId);
        upload.setLimit(0);
        upload.setPage(0);
        HttpUtils.getInstance().postString(RequestCode.CODE_POST_USER_INFO.url, upload.toJson(),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String result) {
                        PLog.out("获取贴主信息失败");
                        showShortToast(result);
                    }

                    @Override
                    public void onPostResponse(String result) {
                        PLog.out("获取贴主信息成功", result);
                        Type type = new TypeToken<BasicResult<PostUserInfo>>() {/**/}.getType();
                        BasicResult<PostUserInfo> result1 = new Gson().fromJson(result, type);
                        if ("true".equals("" + result1.isSuccess())) {
                            if (result1.getData() != null) {
                                // Stored only when data is present, so a failed or empty reply
                                // leaves the previous header in place for the collapsed bar.
                                mInfo = result1;
                                // The views are looked up again here. ivIcon is found only in this
                                // callback, so it stays null until the first successful header
                                // response.
                                iv_sex = (ImageView) findViewById(R.id.iv_sex);
                                iv_head = (CircleImageView) findViewById(R.id.iv_head);
                                tv_name = (TextView) findViewById(R.id.tv_name);
                                tv_level = (TextView) findViewById(R.id.tv_level);
                                tv_goodcount = (TextView) findViewById(R.id.tv_goodcount);
                                tv_comcount = (TextView) findViewById(R.id.tv_comcount);
                                tv_acceptcount = (TextView) findViewById(R.id.tv_acceptcount);
                                ivIcon = (ImageView) findViewById(R.id.ivIcon);
                                // The tag icon is shown only when getUserTagUrl is non-empty and
                                // is hidden otherwise, so an old icon does not linger after a
                                // refresh.
                                if (!TextUtils.isEmpty(result1.getData().getUserTagUrl())) {
                                    ivIcon.setVisibility(View.VISIBLE);
                                    Glide.with(UserInvitationActivity.this).load(result1.getData().getUserTagUrl()).into(ivIcon);
                                } else {
                                    ivIcon.setVisibility(View.GONE);
                                }

                                // Only a sex value of "1" shows the male icon. An empty value,
                                // null or any other value shows the female icon.
                                if (!TextUtils.isEmpty(result1.getData().getSex()) && result1.getData().getSex().equals("1")) {
                                    iv_sex.setImageResource(R.mipmap.dl_icon_m_sel);
                                } else {
                                    iv_sex.setImageResource(R.mipmap.dl_icon_f_sel);
                                }
                                Glide.with(UserInvitationActivity.this).load(result1.getData().getPhoto()).into(iv_head);
                                tv_name.setText(result1.getData().getNickname());
                                // The level gets a "Lv." prefix; for example, level 5 shows as
                                // "Lv.5".
                                tv_level.setText("Lv." + result1.getData().getLevel());
                                tv_goodcount.setText(result1.getData().getGoodClickCount());
                                tv_comcount.setText(result1.getData().getComCount());
                                tv_acceptcount.setText(result1.getData().getAcceptCount());
                            }
                        } else {
                            showShortToast(result1.getMsg());
                        }
                    }
                });

    }

    /**
     * 取消关注接口
     */
    private void cancleAttention(final String topicid) {
        // Unfollows topicid for the id from Configure.getUserId(). On success the id is taken out
        // of the shared follow list.
        AttentionUpload upload = new AttentionUpload();
        upload.setCode("" + RequestCode.CODE_Attention_HomePage_Delete.code);
        upload.data.setTopicId(topicid);
        upload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url,
                upload.toJson(), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String result) {
                        PLog.out(result);
                        showShortToast(result);
                    }

                    @Override
                    public void onPostResponse(String result) {
                        PLog.out("取消关注成功", result);
                        Type type = new TypeToken<BasicResult>() {/**/}.getType();
                        BasicResult basicResult = new Gson().fromJson(result, type);
                        if ("true".equals("" + basicResult.isSuccess())) {
                            // The removal is skipped when the list is null or empty. remove with a
                            // String drops only the first match, so an id stored twice by
                            // attention still appears once after one unfollow.
                            if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0) {
                                ConstantData.myAttentionTopicList.remove(topicid);
                            }
                        } else {
                            // The message is joined with an empty string, so a null message shows
                            // as "null" in the toast.
                            Toast.makeText(UserInvitationActivity.this, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 关注接口
     */
    private void attention(final String topicid) {
        // Follows topicid for the id from Configure.getUserId(). It works like cancleAttention but
        // uses the follow request code and adds the id on success.
        AttentionUpload upload = new AttentionUpload();
        upload.setCode("" + RequestCode.CODE_Attention_HomePage.code);
        upload.data.setTopicId(topicid);
        upload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url,
                upload.toJson(), new PostHttp.HttpPostCallback() {

                    @Override
                    public void onPostFailure(String result) {
                        PLog.out(result);
                        showShortToast(result);
                    }

                    @Override
                    public void onPostResponse(String result) {
                        PLog.out("关注成功", result);
                        Type type = new TypeToken<BasicResult>() {/**/}.getType();
                        BasicResult basicResult = new Gson().fromJson(result, type);
                        if ("true".equals("" + basicResult.isSuccess())) {
                            // The list is created here when getAttentionTopic has never filled
                            // it. add keeps duplicates, so following twice stores the id twice.
                            if (ConstantData.myAttentionTopicList == null) {
                                ConstantData.myAttentionTopicList = new ArrayList<>();
                            }
                            ConstantData.myAttentionTopicList.add(topicid);
                        } else {
                            Toast.makeText(UserInvitationActivity.this, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData so that Event no longer calls into this
        // finished activity.
        Event.removeListener(mOnRetryListener);
    }

    /**
     * Routes events from Event. TOPIC follows or unfollows a topic, MY_GOOD reloads the header,
     * and INVITATION fetches one posts page again.
     */
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId event, Object[] params) {
            if (EventId.TOPIC == event) {
                // TOPIC events must carry a String topic id, then an Integer flag. A flag of 1
                // means follow, and any other value means unfollow.
                String topicid = (String) params[0];
                int isAttention = (int) params[1];
                if (isAttention == 1) {
                    attention(topicid);
                } else {
                    cancleAttention(topicid);
                }
            } else if (EventId.MY_GOOD == event) {
                getInfo();
            } else if (EventId.INVITATION == event && params != null && params.length > 1) {
                getUpdataInvitation((int) params[0], (int) params[1]);
            }
        }
    };

}
