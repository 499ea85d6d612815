package cn.vallevan.fscj.ui.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StatusTips;
import cn.vallevan.fscj.adapter.MyAdapter;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.PunchCardSuccessDialogActivity;
import cn.vallevan.fscj.dialog.RewardDialog;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.activity.CountMoneyActivity;
import cn.vallevan.fscj.ui.game.activity.MoneyRainActivity;
import cn.vallevan.fscj.ui.game.activity.ShakeGameActivity;
import cn.vallevan.fscj.ui.game.bean.IsGameShowResult;
import cn.vallevan.fscj.ui.home.activity.NewGuideActivity;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter1;
import cn.vallevan.fscj.ui.home.bean.AllProgramInfo;
import cn.vallevan.fscj.ui.home.bean.ListenInfo;
import cn.vallevan.fscj.ui.home.bean.PunchCardResult;
import cn.vallevan.fscj.ui.home.bean.ShowInfo;
import cn.vallevan.fscj.ui.home.bean.ShowListInfo;
import cn.vallevan.fscj.ui.home.service.MediaMP3Service;
import cn.vallevan.fscj.ui.home.service.MediaPlayerService;
import cn.vallevan.fscj.ui.home.service.ServiceUtil;
import cn.vallevan.fscj.ui.home.upload.CancleUpload;
import cn.vallevan.fscj.ui.home.upload.ListenUpload;
import cn.vallevan.fscj.ui.home.upload.ShowInfoUpload;
import cn.vallevan.fscj.ui.home.upload.ShowListUpload;
import cn.vallevan.fscj.ui.home.upload.SubscribeUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.personal.bean.MyMessageListResult;
import cn.vallevan.fscj.ui.program.activity.MoreProgramActivity;
import cn.vallevan.fscj.ui.program.activity.RankingListActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.AppBarStateChangeListener;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.SpUtils.SharePreferenceUtil;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.fscj.widget.layoumanager.SmoothScrollLayoutManager;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home-tab screen for the day's program schedule. It holds a horizontal strip of schedule entries
 * and a collapsing header for the selected program. Below that it shows either the
 * interactive/replay pager or the chat pager, plus live-stream play, subscribe, punch-card,
 * reward, ranking and an unread-message dot. Most cross-screen changes arrive through the Event
 * listener mOnShowListener.
 */
public class ProgramInteractionFragment extends BaseFragment implements View.OnClickListener {

    private StatusTips statusTips;
    private RecyclerView recyclerView;
    private SmoothScrollLayoutManager leftLayoutManager;
    private RefreshLayout smartRefreshLayout;
    private CircleImageView iv_head, iv_head_small;
    private TextView tv_title, tv_listen, tv_subscribe, tv_title_small, tv_time, tv_name, tv_ht;
    private ImageView iv_share, iv_share_small, iv_bg, iv_dy, iv_play, iv_play_small, ivMusicPlay, ivReward, ivRank;
    private ImageView ivDk;
    private List<ShowListInfo> data;
    private View rl_subscribe;
    private LinearLayout ll_rank, ll_dk, ll_give_reward, ll_title_big, ll_title_small, llBackMusicLayout, llBackMusic;
    private LinearLayout mainLayout;
    private TextView tvBackSelect;
    private ImageView ivBackMusic;
    /**
     * Updated only from the top tab listener; 0 is interactive and 1 is replay.
     */
    private int currentFragmentIndex = 0;
    private ViewPager viewPager, viewPager2;
    private InteractiveFragment interactiveFragment;
    private SelectFragment selectFragment;
    private ChatFragment chatFragment;
    private ArrayList<BaseFragment> fragmentList, fragmentList2;
    private FrameLayout frameLayoutShake;
    private TabLayout tablayout, tablayout2;
    private ArrayList<String> list_Title, list_Title2;
    private ImageView iv_more;
    private String selectProgramId = "";
    private ImageView grayLayout;
    private int bigVideoBackMusic = 0;//1 暂停了MediaMP3Service  2 暂停了MediaPlayerService
    /**
     * Counts unread-message retries from refreshMessageDot; reset in onResume.
     */
    private int limitCount = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_show;
    }

    @Override
    protected void initData() {
        Event.addListener(mOnShowListener);
        registerReceivers();
        statusTips = getView(R.id.statusTips);
        tv_ht = getView(R.id.tv_ht);
        tv_ht.setOnClickListener(this);
        tv_title = getView(R.id.tv_title);
        tv_title_small = getView(R.id.tv_title_small);
        iv_share = getView(R.id.iv_share);
        iv_share_small = getView(R.id.iv_share_small);
        tv_time = getView(R.id.tv_time);
        iv_head = (CircleImageView) getView(R.id.iv_head);
        iv_head_small = (CircleImageView) getView(R.id.iv_head_small);
        tv_listen = getView(R.id.tv_listen);
        tv_name = getView(R.id.tv_name);
        iv_more = (ImageView) getView(R.id.iv_more);
        iv_more.setOnClickListener(this);
        iv_bg = getView(R.id.iv_bg);
        grayLayout = getView(R.id.grayLayout);
        tv_subscribe = getView(R.id.tv_subscribe);
        iv_dy = getView(R.id.iv_dy);
        ll_rank = getView(R.id.ll_rank);
        ll_rank.setOnClickListener(this);
        iv_play = getView(R.id.iv_play);
        iv_play.setOnClickListener(this);
        iv_play_small = getView(R.id.iv_play_small);
        iv_play_small.setOnClickListener(this);
        ivMusicPlay = getView(R.id.ivMusicPlay);
        smartRefreshLayout = getView(R.id.smartRefreshLayout);
        appBarLayout = getView(R.id.appBarLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        ivGameWindow = getView(R.id.ivGameWindow);
        llGameWindow = getView(R.id.llGameWindow);
        llGameWindow.setOnClickListener(this);
        gameAnimatorSet = new AnimatorSet();
        // One cycle runs six 300 ms segments in sequence. Four wobbles go 0 → -8 → 0 → 8 → 0
        // degrees, and the last two segments hold at 0 as a 600 ms rest, for 1800 ms in total.
        gameAnimatorSet.playSequentially(
                gameAnim(0f, -8F, 0f, 8F, 0f),
                gameAnim(0f, -8F, 0f, 8F, 0f),
                gameAnim(0f, -8F, 0f, 8F, 0f),
                gameAnim(0f, -8F, 0f, 8F, 0f),
                gameAnim(0f, 0f),
                gameAnim(0f, 0f)
        );
        gameAnimatorSet.start();
        // Restarting in onAnimationEnd makes the wobble loop without end. The listener is attached
        // right after start(), before the first cycle can finish, so the first end is still
        // caught.
        gameAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                gameAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });



        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNetworkRequest();
                // Only the child page currently in view is refreshed. currentFragmentIndex is 0
                // for interactive and 1 for replay.
                if (viewPager.getVisibility() == View.VISIBLE) {
                    if (currentFragmentIndex == 0 && interactiveFragment != null) {
                        interactiveFragment.ProgramInteractionRefresh();
                    }
                    if (currentFragmentIndex == 1 && selectFragment != null) {
                        selectFragment.ProgramInteractionRefresh();
                    }
                }

                if (viewPager2.getVisibility() == View.VISIBLE && chatFragment != null) {
                    chatFragment.ProgramInteractionRefresh();
                }
                // The header closes after 500 ms whether or not the requests above have returned.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (viewPager.getVisibility() == View.VISIBLE) {
                    if (currentFragmentIndex == 0 && interactiveFragment != null) {
                        interactiveFragment.ProgramInteractionLoadmore();
                    }
                    if (currentFragmentIndex == 1 && selectFragment != null) {
                        selectFragment.ProgramInteractionLoadmore();
                    }
                }
                if (viewPager2.getVisibility() == View.VISIBLE && chatFragment != null) {
                    chatFragment.ProgramInteractionLoadmore();
                }
                // The footer closes after 100 ms, independent of the child loads.
                refreshLayout.finishLoadMore(100);
            }
        });
        recyclerView = getView(R.id.recyclerView);
        leftLayoutManager = new SmoothScrollLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(leftLayoutManager);
        mainLayout = getView(R.id.mainLayout);
        ll_title_big = (LinearLayout) getView(R.id.ll_title_big);
        ll_title_small = (LinearLayout) getView(R.id.ll_title_small);
        tablayout = getView(R.id.tablayout);
        tablayout2 = getView(R.id.tablayout2);
        llBackMusicLayout = (LinearLayout) getView(R.id.llBackMusicLayout);
        tvBackSelect = (TextView) getView(R.id.tvBackSelect);
        tvBackSelect.setOnClickListener(this);
        ivBackMusic = (ImageView) getView(R.id.ivBackMusic);
        llBackMusic = (LinearLayout) getView(R.id.llBackMusic);
        llBackMusic.setOnClickListener(this);
        ll_dk = (LinearLayout) getView(R.id.ll_dk);
        ll_dk.setOnClickListener(mOnCheckClickListener);
        ll_give_reward = (LinearLayout) getView(R.id.ll_give_reward);
        ll_give_reward.setOnClickListener(this);
        ivDk = (ImageView) getView(R.id.ivDk);
        ivReward = (ImageView) getView(R.id.ivReward);
        ivRank = (ImageView) getView(R.id.ivRank);
        rl_subscribe = getView(R.id.rl_subscribe);
        frameLayoutShake = (FrameLayout) getView(R.id.frameLayoutShake);
        frameLayoutShake.setOnClickListener(this);

        rl_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Configure.isLogin()) {
                    // Status 30 sends the user to complete their profile and 10 allows the action;
                    // any other status does nothing. Logged-out users go to
                    // JiGuangUtil.requestReadPhone.
                    if (Configure.getStatus() == 30) {
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // The subscription state is read back from the label text, not from a
                        // flag. The exact string "已订阅" set by subscribe() and getShowInfo() is
                        // what makes this branch unsubscribe, so all three places must use the
                        // same text.
                        if ("已订阅".equals(tv_subscribe.getText().toString())) {
                            cancleSubscribe(programId);
                        } else {
                            subscribe(programId);
                        }
                    }
                } else {
                    JiGuangUtil.requestReadPhone(getActivity());
                }
            }
        });
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (programShowInfo != null) {
                    String  programUrl;
                    // An empty replay list shares the download page. Otherwise it shares
                    // programReview with the program id, or "0" when the id is empty; id "123"
                    // gives H5Link + "programReview?id=123".
                    if (selectFragment.isEmptyData()) {
                        programUrl = Configure.getH5Link() + "downLoad";
                    } else {
                        String url = Configure.getH5Link() + "programReview?id=%s";
                        if (!TextUtils.isEmpty(programShowInfo.getId())) {
                            programUrl = String.format(url, programShowInfo.getId());
                        } else {
                            programUrl = String.format(url, "0");
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("mTitle", programShowInfo.getTitle());//标题
                    intent.putExtra("mUrl", programUrl);//H5页面链接
                    intent.putExtra("mDescription", "话题|" + (programShowInfo.topic != null ? programShowInfo.topic.getTitle() : ""));
                    intent.putExtra("mThumbUrl", programShowInfo.getLogoUrl());
                    intent.setClass(getActivity(), ShareDialogActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        //吸顶分享
        iv_share_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (programShowInfo != null) {
                    String programUrl;
                    // Same link rules as the big-header share button.
                    if (selectFragment.isEmptyData()) {
                        programUrl = Configure.getH5Link() + "downLoad";
                    } else {
                        String url = Configure.getH5Link() + "programReview?id=%s";
                        if (!TextUtils.isEmpty(programShowInfo.getId())) {
                            programUrl = String.format(url, programShowInfo.getId());
                        } else {
                            programUrl = String.format(url, "0");
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("mTitle", programShowInfo.getTitle());//标题
                    intent.putExtra("mUrl", programUrl);//H5页面链接
                    intent.putExtra("mDescription", "话题|" + (programShowInfo.topic != null ? programShowInfo.topic.getTitle() : ""));
                    intent.putExtra("mThumbUrl", programShowInfo.getLogoUrl());
                    intent.setClass(getActivity(), ShareDialogActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        setTitleBar(mainLayout);
        viewPager = getView(R.id.viewPager);
        viewPager2 = getView(R.id.viewPager2);
        // A limit of 2 keeps both interactive and replay pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        interactiveFragment = new InteractiveFragment();
        selectFragment = new SelectFragment();
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        fragmentList.add(interactiveFragment);
        fragmentList.add(selectFragment);

        list_Title.add(" 互动");
        list_Title.add("精选重温");
        TabLayoutAdapter1 adapter = new TabLayoutAdapter1(getChildFragmentManager(), list_Title, fragmentList);
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        setMessageDot(tablayout.getTabAt(0), true);
        setMessageDot(tablayout.getTabAt(1), false);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setMessageDot(tab, true);
                currentFragmentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setMessageDot(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager2.setOffscreenPageLimit(1);
        chatFragment = new ChatFragment();
        fragmentList2 = new ArrayList<>();
        list_Title2 = new ArrayList<>();
        fragmentList2.add(chatFragment);
        list_Title2.add("互动聊天");
        TabLayoutAdapter1 adapter1 = new TabLayoutAdapter1(getChildFragmentManager(), list_Title2, fragmentList2);
        viewPager2.setAdapter(adapter1);
        tablayout2.setupWithViewPager(viewPager2);
        tablayout2.setTabsFromPagerAdapter(adapter1);

        // The single chat tab gets its selected-style view up front. The listener below only
        // restyles on later selection changes.
        TabLayout.Tab tabAt = tablayout2.getTabAt(0);
        TextView view = new TextView(getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so this sets 18 in sp
        // units: 18sp text for the selected tab.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        view.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
        view.setTextColor(Color.WHITE);
        view.setText(tabAt.getText());
        tabAt.setCustomView(view);

        tablayout2.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView view = new TextView(getActivity());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
                view.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
                view.setTextColor(Color.WHITE);
                view.setText(tab.getText());
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view lets the tab fall back to its default rendering.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded and fully collapsed states swap the big and small
                // titles; in between, both stay as they were.
                if (state == State.EXPANDED) {
                    //展开状态
                    if (ll_title_big.getVisibility() != View.VISIBLE) {
                        ll_title_big.setVisibility(View.VISIBLE);
                    }
                    if (ll_title_small.getVisibility() != View.GONE) {
                        ll_title_small.setVisibility(View.GONE);
                    }
                    PLog.out("节目互动", "展开状态");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (ll_title_big.getVisibility() != View.GONE) {
                        ll_title_big.setVisibility(View.GONE);
                    }
                    if (ll_title_small.getVisibility() != View.VISIBLE) {
                        ll_title_small.setVisibility(View.VISIBLE);
                    }
                    PLog.out("节目互动", "折叠状态");
                } else {
                    //中间状态
                    PLog.out("节目互动", "中间状态");
                }
            }
        });
        queryGameIsShow();

        // 20 frames at 50 ms each make a 1000 ms loop. Resources icon_musicplay_white1 to
        // icon_musicplay_white20 must all exist: getIdentifier returns 0 for a missing name, and
        // getDrawable(0) throws Resources.NotFoundException.
        dancePlay = new AnimationDrawable();
        for (int i = 1; i <= 20; i++) {
            int id = getActivity().getResources().getIdentifier("icon_musicplay_white" + i, "mipmap", getActivity().getPackageName());
            Drawable drawable = getActivity().getResources().getDrawable(id);
            dancePlay.addFrame(drawable, 50);
        }
        dancePlay.setOneShot(false);
        ivMusicPlay.setImageDrawable(dancePlay);

        // Same 20-frame, 1000 ms loop for the back-to-live bar, built from icon_musicplay_orange1
        // to icon_musicplay_orange20.
        dancePlay2 = new AnimationDrawable();
        for (int i = 1; i <= 20; i++) {
            int id = getActivity().getResources().getIdentifier("icon_musicplay_orange" + i, "mipmap", getActivity().getPackageName());
            Drawable drawable = getActivity().getResources().getDrawable(id);
            dancePlay2.addFrame(drawable, 50);
        }
        dancePlay2.setOneShot(false);
        ivBackMusic.setImageDrawable(dancePlay2);
        // checkOnAirTime first runs 60 s after setup and then every 60 s, on the Timer's own
        // thread rather than the main thread.
        timer.schedule(task, 60 * 1000, 60 * 1000);
    }

    /**
     * 设置消息标志
     */
    private void setMessageDot(TabLayout.Tab tab, boolean isSelect) {
        TextView view = new TextView(getActivity());
        if (isSelect) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        }
        view.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
        view.setTextColor(Color.WHITE);
        view.setText(tab.getText());
        // This id is the anchor for the dot's RIGHT_OF and ALIGN_TOP rules below. The label must
        // keep it, or the dot loses its position.
        view.setId(R.id.text_view_id);

        if (tab.getPosition() == 1) {
            if (jmcwRlDot == null) {
                jmcwRlDot = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                jmcwRlDot.setLayoutParams(rlParams);
            }
            // A view can have only one parent, and the same RelativeLayout and dot view are reused
            // on every call. Clearing the children detaches both the old label and the dot before
            // they are added again.
            if (jmcwRlDot.getChildCount() > 0) {
                jmcwRlDot.removeAllViews();
            }
            jmcwRlDot.addView(view);

            if (jmcwViewDot == null) {
                jmcwViewDot = new View(getContext());
                jmcwViewDot.setId(R.id.view_dot_id);
                jmcwViewDot.setBackgroundResource(R.drawable.shape_message_dot);
                jmcwViewDot.setVisibility(View.GONE);
                jmcwRlDot.addView(jmcwViewDot);
            } else {
                jmcwRlDot.addView(jmcwViewDot);
            }


            // The dot was added to a RelativeLayout without explicit params, so it carries
            // RelativeLayout.LayoutParams and this cast holds. The rules below place it 3dp right
            // of the label (text_view_id) and aligned to the label's top.
            RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) jmcwViewDot.getLayoutParams();
            if (isSelect) {
                vParams.height = DensityUtil.dp2px(8);
                vParams.width = DensityUtil.dp2px(8);
                if (refreshMessageDot()) {
                    refreshMessageState();
                }
            } else {
                vParams.height = DensityUtil.dp2px(6);
                vParams.width = DensityUtil.dp2px(6);
            }
            vParams.setMargins(DensityUtil.dp2px(3), 0, 0, 0);
            vParams.addRule(RelativeLayout.RIGHT_OF, R.id.text_view_id);
            vParams.addRule(RelativeLayout.ALIGN_TOP, R.id.text_view_id);
            tab.setCustomView(jmcwRlDot);
        } else {
            if (!isSelect) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(view);
            }
        }
    }

    public void refreshInteraction() {
        if (currentFragmentIndex == 0) {
            if (interactiveFragment != null) {
                interactiveFragment.ProgramInteractionRefresh();
            }
        }
    }

    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            checkOnAirTime();
        }
    };

    /**
     * Start and end are parsed as "H:mm" text split at the first colon. An entry counts as on air
     * when the current hour and minute fall between them, with both ends inclusive. For example,
     * "8:00"-"9:30" matches from 8:00 through 9:30, and "23:00"-"1:00" runs across midnight.
     * Entries with a missing time or no colon are skipped.
     */
    private void checkOnAirTime() {
        Calendar cal = Calendar.getInstance();
        int nowHour = cal.get(Calendar.HOUR_OF_DAY);
        int nowMinute = cal.get(Calendar.MINUTE);

        if (data != null && data.size() > 0) {
            boolean isOnAir = false;
            for (int n = 0; n < data.size(); n++) {
                ShowListInfo info = data.get(n);
                if (!TextUtils.isEmpty(info.getStartTime()) && !TextUtils.isEmpty(info.getEndTime())) {
                    if (info.getStartTime().contains(":") && info.getEndTime().contains(":")) {
                        int startHour = Integer.valueOf(info.getStartTime().substring(0, info.getStartTime().indexOf(":")));
                        int startMinute = Integer.valueOf(info.getStartTime().substring(info.getStartTime().indexOf(":") + 1));
                        int endHour = Integer.valueOf(info.getEndTime().substring(0, info.getEndTime().indexOf(":")));
                        int endMinute = Integer.valueOf(info.getEndTime().substring(info.getEndTime().indexOf(":") + 1));

                        int start = startHour * 60 + startMinute;
                        int end = endHour * 60 + endMinute;
                        int now = nowHour * 60 + nowMinute;
                        if (start <= end ? start <= now && now <= end : start <= now || now <= end) {
                            // A match at an index other than onAirPosition means the live show
                            // changed, so the schedule is reloaded. With several matching entries,
                            // one reload can be issued per mismatch.
                            if (onAirPosition != n) {
                                getNetworkRequest();
                            }
                            isOnAir = true;
                        }
                    }
                }
            }
            // With no entry on air and onAirPosition above 0, playback is marked stopped and the
            // schedule reloaded. An onAirPosition of 0 or -1 skips this.
            if (!isOnAir && onAirPosition > 0) {
                isPlay = 0;
                getNetworkRequest();
            }
        }
    }

    /**
     * The view updates go through runOnUiThread, so this can be called off the main thread. The
     * schedule is reloaded afterwards.
     */
    private void stopMediaPlayer() {
        if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
            getActivity().stopService(new Intent(getActivity(), MediaPlayerService.class));
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                iv_play.setBackgroundResource(R.mipmap.jmhd_icon_bf);
                iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_bf_title);
                dancePlay.stop();
                dancePlay2.stop();
            }
        });
        ConstantData.musicIsPlaying = false;
        Event.sendEvent(EventId.PLAYING, "3");
        getNetworkRequest();
    }


    private boolean checkNewGuide = true;

    /**
     * Runs at most once per fragment instance. The guide opens 500 ms later when the
     * "enterNewguideTwo" preference is still true, defaulting to true when absent.
     */
    public void enterNewGuide() {
        if (checkNewGuide) {
            checkNewGuide = false;
            boolean newGuideTwo = SharePreferenceUtil.getBoolean(getActivity(), "enterNewguideTwo", true);
            if (newGuideTwo) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        LogUtils.i("enterNewGuide", "enterNewGuide");
                        Intent intent = new Intent(getActivity(), NewGuideActivity.class);
                        intent.putExtra("guideType", 2);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }
                }, 500);
            }
        }
    }

    private void cancleSubscribe(String programId) {
        CancleUpload cancle = new CancleUpload();
        cancle.setCode(RequestCode.CODE_CancleSubscribe.code + "");
        cancle.data.setProgramId(programId);
        cancle.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CancleSubscribe.url, cancle.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("取消订阅成功", response);
                Type mType = new TypeToken<BasicResult>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult result = gson.fromJson(response, mType);
                // isSuccess() is compared through its string form. A "false" result leaves the
                // label as it is.
                if ("false".equals(result.isSuccess() + "")) {

                } else if ("true".equals(result.isSuccess() + "")) {
                    tv_subscribe.setText("订阅");
                    iv_dy.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Month and day are padded to two digits, so month
     * 3 and day 7 become "03" and "07", giving a year-month-day string like year + "0307".
     */
    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        if (month < 10) {
            months = "0" + month;
        } else {
            months = "" + month;
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            days = "0" + day;
        } else {
            days = "" + day;
        }
        getShowList(year + months + days);
    }

    private String months, days;

    /**
     * Reloading is skipped until the first schedule load has created the adapter.
     */
    public void updateInteraction() {
        if (recyclerView != null && myAdapter != null) {
            getNetworkRequest();
        }
    }

    private void updateListen() {
        ListenUpload listen = new ListenUpload();
        listen.setCode(RequestCode.CODE_UpdateListen.code + "");
        listen.data.setProgramId(programId);
        listen.data.setProgramName(programName);
        listen.data.setSchedulId(showListInfoId);
        listen.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_UpdateListen.url, listen.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                PLog.out("更新收听失败");
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("更新收听成功", response);
                Type mType = new TypeToken<BasicResult<ListenInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ListenInfo> result = gson.fromJson(response, mType);
                if ("false".equals(result.isSuccess() + "")) {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else if ("true".equals(result.isSuccess() + "")) {
                    tv_listen.setText("" + result.getData().getListenCount());
                }
            }
        });
    }

    /**
     * On success, data is replaced by a new list that drops null entries and keeps only those
     * either flagged on air (isOnAir not 0) or having a compere name. On failure, data keeps its
     * previous contents. The first load creates the adapter and selects the live show. Later loads
     * keep the user's selection only if the same index still holds the same programId; otherwise
     * they fall back to the live show.
     */
    private void getShowList(String date) {
        ShowListUpload show = new ShowListUpload();
        show.setCode(RequestCode.CODE_ShowList.code + "");
        HttpUtils.getInstance().postString(RequestCode.CODE_ShowList.url, show.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("获取节目列表成功", response);
                Type mType = new TypeToken<BasicResult<List<ShowListInfo>>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<List<ShowListInfo>> result = gson.fromJson(response, mType);
                if ("false".equals(result.isSuccess() + "")) {
                    statusTips.hide();
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else if ("true".equals(result.isSuccess() + "")) {

                    data = new ArrayList<>();
                    if (result.getData() != null && result.getData().size() > 0) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i) != null) {
                                if (result.getData().get(i).isOnAir != 0 || !TextUtils.isEmpty(result.getData().get(i).compereName)) {
                                    data.add(result.getData().get(i));
                                }
                            }

                        }
                    }

                    if (myAdapter != null) {
                        myAdapter.refresh(data);
                        boolean needSelectOnAir = true;
                        for (ShowListInfo info : data) {
                            // When several entries are on air, showListInfoId ends up as the last
                            // one's id.
                            if (info.getIsOnAir() == 1) {
                                info.isNow = true;
                                showListInfoId = info.getId();
                            } else {
                                info.isNow = false;
                            }
                            //必须是同一个主题，不一定是同一个时间
                            if (selectProgramPosition == data.indexOf(info)) {
                                if ((TextUtils.isEmpty(selectProgramId) && TextUtils.isEmpty(info.getProgramId())) || (!TextUtils.isEmpty(selectProgramId) && !TextUtils.isEmpty(info.getProgramId()) && selectProgramId.equals(info.getProgramId()))) {
                                    programSelected(selectProgramPosition);
                                    needSelectOnAir = false;
                                }
                            }
                        }
                        if (needSelectOnAir) {
                            selectOnAir();
                        }
                    } else {
                        myAdapter = new MyAdapter(data, getContext());
                        recyclerView.setAdapter(myAdapter);
                        myAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                programSelected(position);
                            }
                        });
                        selectOnAir();
                    }
                }
            }
        });
    }


    private MyAdapter myAdapter;
    /**
     * Stays -1 until selectOnAir finds a live entry.
     */
    private int onAirPosition = -1;
    private String onAirId;

    /**
     * Selects the entry with isOnAir 1; if there are several, the last one's values win. A live
     * entry without a compere switches to the chat pager. One with a compere shows the
     * interactive/replay pager and passes the compere to selectFragment. With no live entry, the
     * fields and play button are left as they were, since updatePlayBtn is only called when one is
     * found.
     */
    private void selectOnAir() {
        for (ShowListInfo info : data) {
            if (info.getIsOnAir() == 1) {
                info.isNow = true;
                onAirPosition = data.indexOf(info);
                onAirId = info.getId();
                selectProgramPosition = data.indexOf(info);
                selectProgramId = info.getProgramId();
                isOnAir = 1;
                programId = info.getProgramId();
                isTemporary = info.isTemporary();
                programName = info.getProgramName();
                showListInfoId = info.getId();
                if (TextUtils.isEmpty(info.getCompereName())) {
                    ivReward.setImageResource(R.mipmap.jmhd_icon_ds_kx_enable);
                    ll_give_reward.setEnabled(false);
                    // CHAT with 1 carries the chat room id; CHAT with 0 is sent whenever the chat
                    // pager is hidden.
                    Event.sendEvent(EventId.CHAT, 1, ConstantData.chatRoomId);
                    tablayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    viewPager2.setVisibility(View.VISIBLE);
                    chatFragment.setNoAirNoCompere(false);
                    chatFragment.updateData();
                    tablayout2.setVisibility(View.VISIBLE);
                    showChatRoom();
                } else {
                    ivReward.setImageResource(R.mipmap.jmhd_icon_ds_kx);
                    ll_give_reward.setEnabled(true);
                    selectFragment.setProgramId(programId, isTemporary, info.getCompereId());
                    Event.sendEvent(EventId.CHAT, 0);
                    tablayout2.setVisibility(View.GONE);
                    viewPager2.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    tablayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(info.getStartTime()) && !TextUtils.isEmpty(info.getEndTime())) {
                    tv_time.setText(info.getStartTime() + "-" + info.getEndTime());
                } else {
                    tv_time.setText("");
                }
                grayLayout.setVisibility(View.GONE);
                llBackMusicLayout.setVisibility(View.GONE);
                ll_dk.setVisibility(View.VISIBLE);
                ll_give_reward.setVisibility(View.VISIBLE);
                ll_rank.setVisibility(View.VISIBLE);
                getShowInfo(programId, isTemporary);
                recyclerView.scrollToPosition(data.indexOf(info));
            } else {
                info.isNow = false;
            }
        }

        boolean hasOnAir = false;
        if (data != null && data.size() > 0) {
            for (ShowListInfo info : data) {
                if (info.isNow) {
                    hasOnAir = true;
                }
            }
            if (hasOnAir) {
                updatePlayBtn(1);
            }
        }
    }

    /**
     * 切换到正在直播的节目
     */
    public void homeSwitchAir() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                if (data.get(i).getIsOnAir() == 1) {
                    programSelected(i);
                    return;
                }
            }
        }
    }

    private int isPlay;// 0 没有播放 1 正在播放

    /**
     * isOnAir 0 shows the gray overlay. Any value other than 1, including 2 for entries appended
     * by the PROGRAM event, shows the back-to-live bar, hides punch-card, reward and rank, and
     * disables play. The back-to-live link is hidden when the entry has no compere.
     */
    private void programSelected(int position) {
        selectProgramPosition = position;
        selectProgramId = data.get(position).getProgramId();
        if (data != null && position >= 0 && position < data.size()) {
            if (!TextUtils.isEmpty(data.get(position).getStartTime()) && !TextUtils.isEmpty(data.get(position).getEndTime())) {
                tv_time.setText(data.get(position).getStartTime() + "-" + data.get(position).getEndTime());
            } else {
                tv_time.setText("");
            }
            isOnAir = data.get(position).getIsOnAir();
            updatePlayBtn(isOnAir);
            if (isOnAir == 0) {// 不在播出时间 灰色
                grayLayout.setVisibility(View.VISIBLE);
            } else {
                grayLayout.setVisibility(View.GONE);
            }

            if (isOnAir == 1) {
                if (TextUtils.isEmpty(data.get(position).getCompereName())) {
                    ivReward.setImageResource(R.mipmap.jmhd_icon_ds_kx_enable);
                    ll_give_reward.setEnabled(false);
                } else {
                    ivReward.setImageResource(R.mipmap.jmhd_icon_ds_kx);
                    ll_give_reward.setEnabled(true);
                }
                llBackMusicLayout.setVisibility(View.GONE);
                ll_dk.setVisibility(View.VISIBLE);
                ll_give_reward.setVisibility(View.VISIBLE);
                ll_rank.setVisibility(View.VISIBLE);
            } else {
                llBackMusicLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.get(position).getCompereName())) {
                    tvBackSelect.setVisibility(View.INVISIBLE);
                } else {
                    tvBackSelect.setVisibility(View.VISIBLE);
                }
                ll_dk.setVisibility(View.INVISIBLE);
                ll_give_reward.setVisibility(View.INVISIBLE);
                ll_rank.setVisibility(View.INVISIBLE);

            }
            Glide.with(getActivity()).load(data.get(position).getPictureUrl()).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).into(iv_bg);
            programId = data.get(position).getProgramId();
            isTemporary = data.get(position).isTemporary();
            programName = data.get(position).getProgramName();

            getShowInfo(programId, isTemporary);
            selectFragment.setProgramId(programId, isTemporary, data.get(position).getCompereId());
            // currentShowInfo still belongs to the previously shown program at this point.
            // getShowInfo above is asynchronous and calls interactiveFragment.setProgramId again
            // with the new program's info when its response arrives.
            interactiveFragment.setProgramId(data.get(position).getProgramId(), currentShowInfo);
            leftLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
            myAdapter.setSelectPosition(position);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only 1 enables play, punch-card and rank; every other value shows their disabled icons.
     */
    private void updatePlayBtn(int isOnAir) {
        if (isOnAir == 1) {
            iv_play.setVisibility(View.VISIBLE);
            iv_play_small.setVisibility(View.VISIBLE);
            ivDk.setImageResource(R.mipmap.jmhd_icon_zt_kx);
            ivRank.setImageResource(R.mipmap.jmhd_icon_phb_kx);
            ll_dk.setEnabled(true);
            ll_rank.setEnabled(true);
        } else {
            iv_play.setVisibility(View.INVISIBLE);
            iv_play_small.setVisibility(View.INVISIBLE);
            ivDk.setImageResource(R.mipmap.jmhd_icon_zt_kx_enable);
            ivRank.setImageResource(R.mipmap.jmhd_icon_phb_kx_enable);
            ll_dk.setEnabled(false);
            ll_rank.setEnabled(false);
        }
    }

    private String programId;
    private String programName;
    private String showListInfoId;
    private boolean isTemporary;
    private ShowInfo programShowInfo;

    private int selectProgramPosition = 0;
    /**
     * 0 means not on air, 1 means live, and 2 marks entries appended locally by the PROGRAM event.
     */
    private int isOnAir;
    private String music;//当前播放的音乐地址
    private String lastMusicLogo, lastMusicName;
    private AnimationDrawable dancePlay, dancePlay2;
    private String type;

    private OnCheckClickListener mOnCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View v) {
            switch (v.getId()) {
                case R.id.ll_dk:
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                        } else if (Configure.getStatus() == 10) {
                            sendPunchCardRequest();
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(getActivity());
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frameLayoutShake:
                startActivity(new Intent(getContext(), ShakeGameActivity.class));
                break;
            case R.id.iv_more:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MoreProgramActivity.class);
                // data is always built as an ArrayList, which is Serializable, so this cast holds
                // whenever data is non-null.
                intent.putExtra("program", (Serializable) data);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_play:
            case R.id.iv_play_small:
                if (isPlay == 0) {
                    playMusic();
                } else if (isPlay == 1) {
                    paseMusic();
                }
                break;
            case R.id.llBackMusic:
                // Every on-air entry is selected in turn, so the last one stays selected.
                for (ShowListInfo info : data) {
                    if (info.getIsOnAir() == 1) {
                        programSelected(data.indexOf(info));
                    }
                }
                break;
            case R.id.llGameWindow:
                // Game type 10 opens MoneyRainActivity and 20 opens CountMoneyActivity. With no
                // game data or any other type, a tap just hides the window. showGameWindow picks
                // the icon using the same type 20.
                if (ConstantData.gameData != null && ConstantData.gameData.getGameType() == 10) {
                    Intent intent1 = new Intent(getActivity(), MoneyRainActivity.class);
                    intent1.putExtra("id", ConstantData.gameData.getId());
                    getActivity().startActivity(intent1);
                } else if (ConstantData.gameData != null && ConstantData.gameData.getGameType() == 20) {
                    Intent intent1 = new Intent(getActivity(), CountMoneyActivity.class);
                    intent1.putExtra("id", ConstantData.gameData.getId());
                    getActivity().startActivity(intent1);
                } else {
                    hideGameWindow();
                }
                break;
            case R.id.ll_give_reward:
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // Reward is tied to the entry at selectProgramPosition: no compere name
                        // means the button is made unclickable instead of opening the dialog.
                        if (TextUtils.isEmpty(data.get(selectProgramPosition).getCompereName())) {
                            ivReward.setImageResource(R.mipmap.jmhd_icon_ds_kx_enable);
                            ll_give_reward.setClickable(false);
                        } else {
                            ivReward.setImageResource(R.mipmap.jmhd_icon_ds_kx);
                            ll_give_reward.setClickable(true);
                            String url = Configure.getH5Link() + "reward";
                            rewardDialog = new RewardDialog(getActivity(), url, programId);
                            rewardDialog.show();
                        }
                    }
                } else {
                    JiGuangUtil.requestReadPhone(getActivity());
                }
                break;
            case R.id.ll_rank:
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        Intent intent3 = new Intent();
                        intent3.setClass(getActivity(), RankingListActivity.class);
                        // Ranking is keyed by the schedule entry id (showListInfoId), not by
                        // programId.
                        intent3.putExtra("id", showListInfoId);
                        startActivity(intent3);
                    }
                } else {
                    JiGuangUtil.requestReadPhone(getActivity());
                }
                break;
            // setExpanded(false) animates the collapse. Forcing the behaviour's offset to minus
            // the bar height puts the header fully collapsed at once, while the replay tab (index
            // 1) is shown.
            case R.id.tvBackSelect:
                viewPager.setCurrentItem(1);
                appBarLayout.setExpanded(false);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-appBarLayout.getHeight());
                }

                break;
            case R.id.tv_ht:
                // The topic screen opens only when the loaded program info has a topic with a
                // non-null id.
                if (currentShowInfo != null && currentShowInfo.topic != null && currentShowInfo.topic.getId() != null) {
                    Intent intent_ht = new Intent(getActivity(), TopicInfoActivity.class);
                    intent_ht.putExtra("subjectId", currentShowInfo.topic.getId());
                    getActivity().startActivity(intent_ht);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both services are stopped first so only the live stream plays. The stream URL comes from the
     * music field that getShowInfo fills.
     */
    private void playMusic() {
        if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
            getActivity().stopService(new Intent(getActivity(), MediaMP3Service.class));
        }
        if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
            getActivity().stopService(new Intent(getActivity(), MediaPlayerService.class));
        }
        iv_play.setBackgroundResource(R.mipmap.jmhd_icon_zt);
        iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_zt_title);
        dancePlay.stop();
        // AnimationDrawable.start() does nothing while the animation is already running. Stopping
        // first makes the dance restart from frame one. The same pairs appear in getShowInfo.
        dancePlay.start();
        dancePlay2.stop();
        dancePlay2.start();
        startMusicService(true);
        isPlay = 1;
        ConstantData.musicIsPlaying = true;
        // Restores the live program's logo and name, kept by getShowInfo, into the shared
        // now-playing fields.
        if (!TextUtils.isEmpty(lastMusicLogo)) {
            ConstantData.musicLogoUrl = lastMusicLogo;
            ConstantData.musicName = lastMusicName;
        }
        Event.sendEvent(EventId.PLAYING, "3");
        updateListen();
    }

    /**
     * Whichever service is running is stopped and then started again with "pause" true. Both
     * branches reset the button, the animations and the shared playing flag.
     */
    private void paseMusic() {
        if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
            getActivity().stopService(new Intent(getActivity(), MediaPlayerService.class));
            iv_play.setBackgroundResource(R.mipmap.jmhd_icon_bf);
            iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_bf_title);
            dancePlay.stop();
            dancePlay2.stop();
            isPlay = 0;
            ConstantData.musicIsPlaying = false;
            Event.sendEvent(EventId.PLAYING, "3");
            Intent intent = new Intent(getActivity(), MediaPlayerService.class);
            intent.putExtra("pause", true);
            getActivity().startService(intent);
        }
        if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
            getActivity().stopService(new Intent(getActivity(), MediaMP3Service.class));
            iv_play.setBackgroundResource(R.mipmap.jmhd_icon_bf);
            iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_bf_title);
            dancePlay.stop();
            dancePlay2.stop();
            Intent intent = new Intent(getActivity(), MediaMP3Service.class);
            intent.putExtra("pause", true);
            getActivity().startService(intent);
            isPlay = 0;
            ConstantData.musicIsPlaying = false;
            Event.sendEvent(EventId.PLAYING, "3");
        }
    }

    /**
     * The shake entry shows only when the response lists at least one game. A failed or
     * unsuccessful response leaves its visibility unchanged.
     */
    private void queryGameIsShow() {
        BaseRequest<Object> mRequest = new BaseRequest<>();
        mRequest.setCode(RequestCode.CODE_IS_SHOW_GAME.code);
        mRequest.setData(new Object());
        HttpUtils.getInstance().postString(RequestCode.CODE_IS_SHOW_GAME.url, new Gson().toJson(mRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                IsGameShowResult result = new Gson().fromJson(response, IsGameShowResult.class);
                if (result.isSuccess()) {
                    List<IsGameShowResult.DataBean> data = result.getData();
                    if (data != null && data.size() > 0) {
                        frameLayoutShake.setVisibility(View.VISIBLE);
                    } else {
                        frameLayoutShake.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private RewardDialog rewardDialog;

    /**
     * 查询是否有未读信息
     */
    private List<MyMessageListResult.DataBean> unreadMessageLists;

    private RelativeLayout jmcwRlDot;// 标签右上角点
    /**
     * A single dot view, moved into jmcwRlDot on each setMessageDot call for tab 1.
     */
    private View jmcwViewDot;

    /**
     * Asks for type-50, status-10 messages addressed to the current user. Not logged in means no
     * request is sent, and failures are ignored. The event carries true when at least one unread
     * message came back.
     */
    private void queryUnreadMessage() {
        if (!Configure.isLogin()) {
            return;
        }
        BaseRequest<Object> request = new BaseRequest<>();
        request.setRequestCode(RequestCode.CODE_GET_MESSAGE_LIST);
        Map<String, String> params = new HashMap<>();
        params.put("receptionId", Configure.getUserId());
        params.put("type", "50");
        params.put("status", "10");
        request.setData(params);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {

            @Override
            public void onPostResponse(String response) {
                MyMessageListResult resultT = new Gson().fromJson(response, MyMessageListResult.class);
                unreadMessageLists = resultT.getData();
                // An empty or missing list makes refreshMessageDot call queryUnreadMessage again,
                // so this callback and that method form a retry loop bounded only by limitCount.
                // With limitCount reset to 0 in onResume, at most three queries go out (at counts
                // 0, 1 and 2) before the retries stop.
                refreshMessageDot(); // 先判断下这个显示不

                // 是否有未读消息
                Event.sendEvent(EventId.JMCW_UNREAD_MESSAGE,
                        !(unreadMessageLists == null || unreadMessageLists.size() <= 0));
            }

            @Override
            public void onPostFailure(String msg) {

            }
        });
    }

    /**
     * Marks the selected program's type-50 messages as handled for this user. On success, the
     * local list is emptied so the dot hides. Nothing is sent when no program is selected.
     */
    private void refreshMessageState() {
        if (TextUtils.isEmpty(selectProgramId)) {
            return;
        }
        BaseRequest<Object> request = new BaseRequest<>();
        request.setRequestCode(RequestCode.CODE_UNREAD_MESSAGE_STATE);
        Map<String, String> params;
        // android.util.ArrayMap exists from API 19; older devices use HashMap with the same keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        params.put("content", selectProgramId);
        params.put("type", "50");
        params.put("receptionId", Configure.getUserId());
        request.setData(params);

        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                unreadMessageLists.clear();
                refreshMessageDot();
            }
        });
    }

    /**
     * Returns true only when the user is logged in, the unread list is non-empty, and one
     * message's correlationId equals selectProgramId; the dot is shown in that case. A non-empty
     * list with an empty selectProgramId returns false and leaves the dot as it was. jmcwViewDot
     * is created by setMessageDot during initData, before any of these calls can run.
     */
    public boolean refreshMessageDot() {
        if (!Configure.isLogin()) {
            return false;
        }
        boolean isHaveUnredm = false;
        if (unreadMessageLists != null && unreadMessageLists.size() > 0) {
            if (!TextUtils.isEmpty(selectProgramId)) {
                for (MyMessageListResult.DataBean dataBean : unreadMessageLists) {
                    if (selectProgramId.equals(dataBean.getCorrelationId())) {
                        jmcwViewDot.setVisibility(View.VISIBLE);
                        isHaveUnredm = true;
                        break;
                    }
                }
                if (!isHaveUnredm) {
                    jmcwViewDot.setVisibility(View.GONE);
                }
                return isHaveUnredm;
            }
        } else {
            if(limitCount<3){ //限3次，重复请求
                queryUnreadMessage();
            }
            // The counter keeps growing past 3 on later calls with an empty list; only onResume
            // sets it back to 0, which re-arms the three retries.
            limitCount++;
        }
        return false;
    }


    /**
     * The request carries the schedule entry, program id and name of the current selection. The
     * success dialog opens only when the response holds a non-empty list.
     */
    private void sendPunchCardRequest() {
        BaseRequest<Object> mRequest = new BaseRequest<>();
        mRequest.setCode(RequestCode.CODE_PUNCH_CARD.code);
        HashMap<String, String> params = new HashMap<>();
        params.put("schedulId", showListInfoId);
        params.put("userId", Configure.getLoginUid());
        params.put("programId", programId);
        params.put("programName", programName);
        mRequest.setData(params);
        HttpUtils.getInstance().postString(RequestCode.CODE_PUNCH_CARD.url, new Gson().toJson(mRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("打卡成功", response);
                PunchCardResult result = new Gson().fromJson(response, PunchCardResult.class);
                if (result.isSuccess()) {
                    List<PunchCardResult.DataBean> data = result.getData();
                    if (data != null && data.size() > 0) {
                        showPunchCardSuccessDialog(data);
                    }
                }
            }
        });
    }

    private void showPunchCardSuccessDialog(List<PunchCardResult.DataBean> data) {
        Intent intent = new Intent(getContext(), PunchCardSuccessDialogActivity.class);
        // The punch-card result list is passed as a JSON string under "datas".
        intent.putExtra("datas", new Gson().toJson(data));
        intent.putExtra("programName", programName);
        intent.putExtra("programId", programId);
        intent.putExtra("showListInfoId", showListInfoId);
        startActivity(intent);
    }

    private void subscribe(String programId) {
        SubscribeUpload subscribe = new SubscribeUpload();
        subscribe.setCode(RequestCode.CODE_Subscribe.code + "");
        subscribe.data.setProgramId(programId);
        subscribe.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Subscribe.url, subscribe.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("订阅成功", response);
                Type mType = new TypeToken<BasicResult>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult result = gson.fromJson(response, mType);
                if ("false".equals(result.isSuccess() + "")) {

                } else if ("true".equals(result.isSuccess() + "")) {
                    // The "已订阅" text written here is the state the subscribe button reads on its
                    // next tap.
                    tv_subscribe.setText("已订阅");
                    tv_subscribe.setTextColor(Color.parseColor("#CCCCCC"));
                    iv_dy.setVisibility(View.GONE);
                }
            }
        });
    }

    private void startMusicService(boolean playing) {
        Intent intent = new Intent(getActivity(), MediaPlayerService.class);
        intent.putExtra("playing", playing);
        intent.putExtra("music", music);
        getActivity().startService(intent);
    }

    private void startMp3Service(boolean playing) {
        Intent intent = new Intent(getActivity(), MediaMP3Service.class);
        intent.putExtra("playing", playing);
        intent.putExtra("music", music);
        getActivity().startService(intent);
    }

    private BroadcastReceiver broadcastReceiver;

    private void registerReceivers() {
        IntentFilter mFilter = new IntentFilter();
        // The receiver only logs the "time.position" extra of this broadcast.
        mFilter.addAction("com.spt.activity.CountService");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int time = intent.getExtras().getInt("time.position");
                Log.d("count_data", "count_data=" + time);
            }
        };
        getActivity().registerReceiver(broadcastReceiver, mFilter);
    }

    /**
     * SHOW takes a String type ("0", "1" or "2") and a programId. It stores both, and the IS event
     * later replays the chat choice from the stored type. PLAYING takes "1" to reset the UI, "2"
     * to pause and remember the running service, and "4" to resume it. This fragment itself sends
     * "3", which is not handled here.
     */
    private Event.OnEventListener mOnShowListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId event, Object[] args) {
            if (EventId.SHOW == event) {
                type = (String) args[0];
                programId = (String) args[1];
                if ("1".equals(type)) {
                    tablayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    viewPager2.setVisibility(View.VISIBLE);
                    chatFragment.setNoAirNoCompere(false);
                    chatFragment.updateData();
                    tablayout2.setVisibility(View.VISIBLE);
                    showChatRoom();
                    Event.sendEvent(EventId.CHAT, 1, ConstantData.chatRoomId);

                }
                if ("2".equals(type)) {
                    Event.sendEvent(EventId.CHAT, 0);
                    tablayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    viewPager2.setVisibility(View.VISIBLE);
                    chatFragment.setNoAirNoCompere(true);
                    tablayout2.setVisibility(View.VISIBLE);
                } else if ("0".equals(type)) {
                    Event.sendEvent(EventId.CHAT, 0);
                    tablayout2.setVisibility(View.GONE);
                    viewPager2.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    tablayout.setVisibility(View.VISIBLE);
                }
            } else if (EventId.LOGIN == event) {
                getShowInfo(programId, isTemporary);
            } else if (EventId.IS == event) {
                if ("0".equals(type)) {
                    Event.sendEvent(EventId.CHAT, 0);
                } else if ("1".equals(type)) {
                    Event.sendEvent(EventId.CHAT, 1, ConstantData.chatRoomId);
                    showChatRoom();
                } else if ("2".equals(type)) {
                    Event.sendEvent(EventId.CHAT, 0);
                }

            } else if (EventId.PLAYING == event) {// 播放状态
                // This local "type" shadows the field of the same name. PLAYING events never
                // change the SHOW type that the IS branch reads later.
                String type = (String) args[0];
                if ("1".equals(type)) {
                    // 音乐播放按钮停止播放
                    iv_play.setBackgroundResource(R.mipmap.jmhd_icon_bf);
                    iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_bf_title);
                    dancePlay.stop();
                    dancePlay2.stop();
                    isPlay = 0;
                    ConstantData.musicIsPlaying = false;
                } else if ("2".equals(type)) {//暂停正在播放的音乐服务，并记下是哪一个
                    if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaMP3Service") && ConstantData.musicIsPlaying) {
                        bigVideoBackMusic = 1;
                        Intent intent = new Intent(getActivity(), MediaMP3Service.class);
                        intent.putExtra("pause", true);
                        getActivity().startService(intent);
                    }
                    if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService") && ConstantData.musicIsPlaying) {
                        bigVideoBackMusic = 2;
                        Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                        intent.putExtra("pause", true);
                        getActivity().startService(intent);
                    }
                } else if ("4".equals(type)) {//按bigVideoBackMusic恢复之前暂停的音乐服务
                    // Resumes only the service recorded by the last "2" event, and only if that
                    // service is still running.
                    if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaMP3Service") && bigVideoBackMusic == 1) {
                        Intent intent = new Intent(getActivity(), MediaMP3Service.class);
                        intent.putExtra("playing", true);
                        getActivity().startService(intent);
                    }
                    if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService") && bigVideoBackMusic == 2) {
                        Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                        intent.putExtra("playing", true);
                        getActivity().startService(intent);
                    }
                }
            } else if (EventId.PASEMUSEIC == event) {// 播放状态
                iv_play.setBackgroundResource(R.mipmap.jmhd_icon_bf);
                iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_bf_title);
                dancePlay.stop();
                dancePlay2.stop();
                isPlay = 0;
                ConstantData.musicIsPlaying = false;
                Event.sendEvent(EventId.PLAYING, "3");
            } else if (EventId.STOPSERVICE == event) {//关闭音乐服务
                if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
                    getActivity().stopService(new Intent(getActivity(), MediaMP3Service.class));
                }
                if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
                    getActivity().stopService(new Intent(getActivity(), MediaPlayerService.class));
                }
            } else if (EventId.PROGRAM == event) {
                // The integer "type" here is also local and leaves the String field untouched.
                int type = (Integer) args[0];
                if (type == 1) {//切换节目
                    String pId = (String) args[1];
                    if (!TextUtils.isEmpty(pId)) {
                        // Every entry with this programId is selected in turn, so the last match
                        // ends up selected.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getProgramId().equals(pId)) {
                                programSelected(i);
                            }
                        }
                    }
                } else if (type == 2) {//添加节目并选中
                    AllProgramInfo info = (AllProgramInfo) args[1];
                    if (info != null) {
                        ShowListInfo programInfo = new ShowListInfo();
                        programInfo.setPictureUrl(info.getPictureUrl());
                        programInfo.setProgramName(info.getTitle());
                        programInfo.setCompereName(info.getCompere());
                        programInfo.setProgramId(info.getId());
                        // The appended entry gets isOnAir 2 and is not live. It lives only in data
                        // and is dropped when the next getShowList replaces the list.
                        programInfo.setIsOnAir(2);
                        programInfo.setInit(1);
                        programInfo.setTemporary(info.getIsTemporary());
                        programInfo.setNow(false);
                        data.add(programInfo);
                        programSelected(data.size() - 1);
                    }
                }

            } else if (EventId.CANCEL_SUBSCRIPTION == event) {
                tv_subscribe.setText("订阅");
                iv_dy.setVisibility(View.VISIBLE);
            } else if (EventId.UPDATEPROGRAM == event) {
                // The local programId shadows the field. The incoming id is compared with
                // currentShowInfo's id, not with the selected schedule entry's program id.
                String programId = (String) args[0];
                if (!TextUtils.isEmpty(programId) && interactiveFragment != null && currentShowInfo != null && !TextUtils.isEmpty(currentShowInfo.getId()) && currentShowInfo.getId().equals(programId)) {
                    interactiveFragment.ProgramInteractionRefresh();
                }
            } else if (EventId.CHATROOMSHOWNEW == event) {
                showChatRoom();
            }
        }
    };

    /**
     * The header collapses 500 ms later, and only if the chat pager was visible when this was
     * called.
     */
    private void showChatRoom() {
        if (viewPager2.getVisibility() == View.VISIBLE && chatFragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appBarLayout.setExpanded(false);
                }
            }, 500);
        }
    }

    /**
     * 按节目名选中节目
     */
    public void subscriptionProgram(String programName) {

        // Matches on the exact program name; when several entries share it, the last one ends up
        // selected.
        if (!TextUtils.isEmpty(programName) && data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getProgramName()) && data.get(i).getProgramName().equals(programName)) {
                    programSelected(i);
                }
            }
        }
    }


    private ShowInfo currentShowInfo;

    private void getShowInfo(String programId, boolean isTemporary) {
        ShowInfoUpload show = new ShowInfoUpload();
        show.setCode(RequestCode.CODE_ShowInfo.code + "");
        show.data.setId(programId);
        show.data.setTemporary(isTemporary);
        show.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_ShowInfo.url, show.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                PLog.out("节目详情失败");
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("节目详情获取成功", response);
                Type mType = new TypeToken<BasicResult<ShowInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ShowInfo> result = gson.fromJson(response, mType);
                selectFragment.setShowInfo(result);
                interactiveFragment.setProgramId(programId, result.getData());
                // The shared now-playing logo and name, the chat room id and programShowInfo are
                // taken from the response before the success flag is checked. A response with data
                // but isSuccess false still updates them.
                programShowInfo = result.getData();
                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getLogoUrl())) {
                    ConstantData.musicLogoUrl = result.getData().getLogoUrl();
                    ConstantData.musicName = result.getData().getTitle();
                    lastMusicLogo = result.getData().getLogoUrl();
                    lastMusicName = result.getData().getTitle();
                }
                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getAppChatRoomId())) {
                    ConstantData.chatRoomId = result.getData().getAppChatRoomId();
                }
                if ("true".equals(result.isSuccess() + "")) {
                    if (result.getData() != null && result.getData().getSowingUrl() != null && isOnAir == 1) {
                        music = result.getData().getSowingUrl();
                    }
                    // Autoplay of the live stream needs all of these: MediaPlayerService not
                    // already running, a non-null sowingUrl, the current isOnAir field equal to 1
                    // when the response arrives, and either the app-wide first-play flag or isPlay
                    // already at 1. firstPlay is cleared below, so the first-play route fires once
                    // per process.
                    if (!ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService") && result.getData() != null && result.getData().getSowingUrl() != null && isOnAir == 1 && (ConstantData.firstPlay || isPlay == 1)) {
                        // The MP3 service is stopped before the live stream starts, so the two
                        // never play together.
                        if (ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
                            getActivity().stopService(new Intent(getActivity(), MediaMP3Service.class));
                        }
                        ConstantData.firstPlay = false;
                        //自动播放直播音乐
                        music = result.getData().getSowingUrl();
                        startMusicService(true);
                        iv_play.setBackgroundResource(R.mipmap.jmhd_icon_zt);
                        iv_play_small.setBackgroundResource(R.mipmap.jmhd_icon_zt_title);
                        dancePlay.stop();
                        dancePlay.start();
                        dancePlay2.stop();
                        dancePlay2.start();
                        isPlay = 1;
                        updateListen();
                    }
                    // This re-announces the playing state for a stream that was already running,
                    // so other screens resync after the selected program changes.
                    if (isOnAir == 1 && ServiceUtil.isServiceRunning(getActivity(), "cn.vallevan.fscj.ui.home.service.MediaPlayerService") && isPlay == 1) {
                        ConstantData.musicIsPlaying = true;
                        Event.sendEvent(EventId.PLAYING, "3");
                    }
                    ShowInfo info = result.getData();
                    currentShowInfo = info;
                    if (info != null) {
                        tv_title.setText(info.getTitle());
                        tv_title_small.setText(checkIsNull(info.getTitle()));
                        tv_name.setText(String.format("MC:%s", checkIsNull(info.getCompere())));
                        tv_listen.setText(String.format("%s", info.getProgramListen()));
                        ConstantData.programId = info.getId();
                        ShowInfo.Topic topic = info.topic;
                        if (topic != null) {
                            tv_ht.setText(String.format("话题|%s", topic.getTitle()));
                            ConstantData.programTopic = topic.getTitle();
                            ConstantData.programTopicId = topic.getId();
                            ConstantData.programSocialId = topic.getSocialId();
                        } else {
                            tv_ht.setText(String.format("话题|%s", ""));
                            ConstantData.programTopic = "";
                            ConstantData.programTopicId = "";
                            ConstantData.programSocialId = "";
                        }

                        Glide.with(getActivity()).load(info.getLogoUrl()).into(iv_head);
                        Glide.with(getActivity()).load(info.getLogoUrl()).into(iv_head_small);
                        Glide.with(getActivity()).load(info.getPictureUrl()).into(iv_bg);
                        if (result.getData().isPrgramToUser()) {
                            tv_subscribe.setText("已订阅");
                            iv_dy.setVisibility(View.GONE);
                            tv_subscribe.setTextColor(Color.parseColor("#CCCCCC"));
                        } else {
                            tv_subscribe.setText("订阅");
                            iv_dy.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatFragment != null) {
            chatFragment.updateData();
        }
        // Re-arms the three unread-message retries each time the screen returns.
        limitCount=0;
        refreshMessageDot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers in initData; the Event listener added there is removed here
        // too.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        Event.removeListener(mOnShowListener);
    }

    private LinearLayout llGameWindow;
    private ImageView ivGameWindow;
    private AnimatorSet gameAnimatorSet;
    private AppBarLayout appBarLayout;

    public void showGameWindow() {
        // Type 20 shows the rk_icon_sq icon and anything else shows rk_icon_hby, matching the
        // click routing.
        if (ConstantData.gameData != null && ConstantData.gameData.getGameType() == 20) {
            ivGameWindow.setImageResource(R.mipmap.rk_icon_sq);
        } else {
            ivGameWindow.setImageResource(R.mipmap.rk_icon_hby);
        }

        llGameWindow.setVisibility(View.VISIBLE);
    }

    public void hideGameWindow() {
        llGameWindow.setVisibility(View.GONE);
    }

    /**
     * Each segment rotates ivGameWindow through the given angles over 300 ms at a linear rate. The
     * view is measured with UNSPECIFIED specs so its size is known before layout. The pivot sits
     * at the bottom centre, so the icon rocks around its base. For example, a 40 px by 60 px
     * measure gives a pivot of (20, 60).
     */
    private ObjectAnimator gameAnim(float... radius) {
        ObjectAnimator gameBoxAnimation = ObjectAnimator.ofFloat(ivGameWindow, "rotation", radius).setDuration(300);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ivGameWindow.measure(w, h);
        ivGameWindow.setPivotX(ivGameWindow.getMeasuredWidth() / 2);
        ivGameWindow.setPivotY(ivGameWindow.getMeasuredHeight());
        gameBoxAnimation.setInterpolator(new LinearInterpolator());
        return gameBoxAnimation;
    }
}
