package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingFragment;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.adapter.SignAdaper;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.constant.SignEnum;
import cn.vallevan.fscj.dialog.SelectHostDialog;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.http.CheckLoginStateHttpPostCallback;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.bean.BannerInfo;
import cn.vallevan.fscj.ui.mine.ActivityBannerUpload;
import cn.vallevan.fscj.ui.mine.IntegralActivity;
import cn.vallevan.fscj.ui.personal.activity.change.ChangeUserIconActivity;
import cn.vallevan.fscj.ui.personal.activity.feedback.IdeaFeedBackActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyAttentionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyCollectActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyInteractionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MySubscriptionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.NewMyMessageActivity;
import cn.vallevan.fscj.ui.personal.activity.setting.SettingActivity;
import cn.vallevan.fscj.ui.personal.bean.MyMessageListResult;
import cn.vallevan.fscj.ui.personal.bean.QuerySignResult;
import cn.vallevan.fscj.ui.personal.bean.UnreadMessageCountResult;
import cn.vallevan.fscj.ui.test.TestUserCenterActivity;
import cn.vallevan.fscj.ui.wallet.activity.ApplyActivity;
import cn.vallevan.fscj.ui.wallet.activity.WalletActivity;
import cn.vallevan.fscj.ui.wallet.alipay.AliPayAccountManagerActivity;
import cn.vallevan.fscj.ui.wallet.bean.QueryInfo;
import cn.vallevan.fscj.ui.wallet.bean.QueryUserInfo;
import cn.vallevan.fscj.ui.wallet.upload.QueryUpload;
import cn.vallevan.fscj.ui.wallet.upload.QueryUserUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.loader.GlideImageLoader;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.wikikii.bannerlib.banner.listener.OnBannerItemClickListener;
import com.wikikii.bannerlib.banner.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的
 */
public class NewMyFragment extends BaseLoadingFragment implements OnBannerItemClickListener, OnBannerListener {
    private CornerTransform transformation;
    private ImageView ivTab;
    private ImageView ivShowIcon;
    private ImageView ivMyBalanceShow;
    private TextView tvMyBalanceValue;
    private TextView tvMyBalanceGetCash;
    private ImageView ivIntegralBg;
    private TextView tvLevel;
    private View frameLayout;
    private View musicPlayLayout;
    private CircleImageView ivMusicPlay;
    private ImageView ivMusicPlay2;
    private AnimationDrawable dancePlay;
    private RecyclerView rvSign;
    private SignAdaper signAdaper;
    private Banner banner;
    private ViewPager viewPager;
    private LinearLayout llDot;
    private ScrollView scrollView;
    private List<View> datas = new ArrayList<>();
    private List<BannerInfo> bannerData;
    private List<String> bannerLists = new ArrayList<>();
    private List<SignEnum> signLists = new ArrayList<>();
    private String TAG = "NewMyFragment.AAA";
    private TextView tvSignTipText;
    private TextView tvGoldNumber;
    private CardView cv_my_order_bg;
    private CardView cv_my_user_balance_bg;

    private LinearLayout ll_interaction;
    private TextView tv_unread_message_count;
    private LinearLayout ll_collect;
    private LinearLayout ll_attention;
    private ConstraintLayout cl_subscription;
    private ConstraintLayout cl_feedback;
    private ConstraintLayout cl_share_app;
    private ConstraintLayout cl_setting;
    private ConstraintLayout cl_setting_host;
    private ImageView iv_user_icon;
    private TextView tv_user_name;
    private TextView tv_login;


    private TextView tvBalance;
    private TextView tvCoupon;
    private TextView tvCardVolume;
    private TextView tvIsRealName;
    private View clWallet;
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private String money;
    private boolean isShowBalance;    //是否显示余额
    private View viewMessageDot;//消息未读点
    private View viewSubscriptionDot;//订阅未读点
    private SelectHostDialog selectHostDialog;

    /**
     * This is the shared handler for the profile entries. Entries that need an account call
     * checkLoginState first, which starts the login flow and stops here when the user is logged
     * out.
     */
    private OnCheckClickListener onCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View v) {
            switch (v.getId()) {
                case R.id.ll_interaction:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MyInteractionActivity.class));
                    break;
                case R.id.ll_message:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), NewMyMessageActivity.class));
                    break;
                case R.id.ll_collect:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MyCollectActivity.class));
                    break;
                case R.id.ll_attention:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MyAttentionActivity.class));
                    break;
                case R.id.cl_subscription:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MySubscriptionActivity.class));
                    break;
                case R.id.cl_feedback:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), IdeaFeedBackActivity.class));
                    break;
                case R.id.cl_share_app:
                    // The share page is the H5 base link plus "downLoad". No thumbnail is passed.
                    String shareUrl = Configure.getH5Link() + "downLoad";
                    Intent intent = new Intent();
                    intent.putExtra("mTitle", "快上车！跟佛山250万车主一起玩耍");
                    intent.putExtra("mUrl", shareUrl);
                    intent.putExtra("mDescription", "畅驾有靠谱的车主服务，有好玩的DJ，还有脑洞大开的老司机……");
                    intent.putExtra("mThumbUrl", "");
                    intent.setClass(getActivity(), ShareDialogActivity.class);
                    startActivity(intent);
                    break;
                case R.id.cl_setting:
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case R.id.cl_ui_test:
                    startActivity(new Intent(getContext(), TestUserCenterActivity.class));
                    break;
                case R.id.cl_test:
                    selectHostDialog = new SelectHostDialog(getContext());
                    selectHostDialog.show();
                    selectHostDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Switching host clears the stored login before the new host is set,
                            // then sends the user to login.
                            Configure.clearLoginInfo();
                            Configure.setHost(selectHostDialog.getHost(position));
                            selectHostDialog.dismiss();
                            //点击直接跳转到登录界面
                            JiGuangUtil.requestReadPhone(getActivity());
                        }
                    });
                    break;
                case R.id.iv_user_icon:
                    if (!Configure.isLogin()) {
                        JiGuangUtil.requestReadPhone(getActivity());
                        return;
                    }
                    Intent intent2 = new Intent(getContext(), ChangeUserIconActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_user_name:
                    // Unlike the avatar, tapping the name while logged out does nothing.
                    if (!Configure.isLogin()) {
                        return;
                    }
                    Intent intent3 = new Intent(getContext(), ChangeUserIconActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.tv_login:
                    JiGuangUtil.requestReadPhone(getActivity());
                    break;
                case R.id.cl_setting_host:
                    selectHostDialog = new SelectHostDialog(getContext());
                    selectHostDialog.show();
                    selectHostDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Configure.clearLoginInfo();
                            Configure.setHost(selectHostDialog.getHost(position));
                            selectHostDialog.dismiss();
                            if (!TextUtils.isEmpty(Configure.getUserId())) {
                                // The IM logout runs only when a user id is still reported at this
                                // point. Its callbacks ignore the result, and the login flow below
                                // starts without waiting for it.
                                EMClient.getInstance().logout(false, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String error) {
                                    }
                                });
                            }
                            //点击直接跳转到登录界面
                            JiGuangUtil.requestReadPhone(getActivity());
                        }
                    });
                    break;
            }
        }
    };
    private View constraintLayoutMoney;
    private View ll_message;
    private static final int HAS_UNREAD_MESSAGE = 1;

    /**
     * These entries are always hidden on this screen.
     */
    private void setViewGone() {
        tvIsRealName.setVisibility(View.GONE);
        tvLevel.setVisibility(View.GONE);
        cv_my_order_bg.setVisibility(View.GONE);
        cl_setting_host.setVisibility(View.GONE);
        cv_my_user_balance_bg.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_new;
    }

    private Event.OnEventListener mOnMusicPlayListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId event, Object[] params) {
            if (EventId.PLAYING == event) {
                // For PLAYING, params[0] must be a String channel id. Only channel "3" is handled,
                // and the host activity must be a HomeActivity.
                String channelId = (String) params[0];
                if (!TextUtils.isEmpty(channelId)) {
                    if (channelId.equals("3")) {
                        if (ConstantData.musicIsPlaying) {
                            HomeActivity activity = (HomeActivity) getActivity();
                            musicPlayLayout.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(ConstantData.musicLogoUrl).transition(GenericTransitionOptions.with(new ViewAnimationFactory<Drawable>(activity.getRotatePlay()))).into(ivMusicPlay);
                            ivMusicPlay.setAnimation(activity.getRotatePlay());
                            ivMusicPlay2.setImageDrawable(dancePlay);
                            // start() does nothing on an AnimationDrawable that is already
                            // running, so it is stopped first to make the dance animation restart.
                            dancePlay.stop();
                            dancePlay.start();
                        } else {
                            musicPlayLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (EventId.ALLUNREADCOUNT == event) {
                Integer count = (Integer) params[0];
                // The dot shows only for exactly 1, so senders of ALLUNREADCOUNT must send this
                // flag, not a raw count.
                if (count == HAS_UNREAD_MESSAGE) {
                    viewMessageDot.setVisibility(View.VISIBLE);
                } else {
                    viewMessageDot.setVisibility(View.GONE);
                }
            } else if (EventId.UM_PUSH_SUBSCRIPTION_PROGRAM_ID == event) {
                // This only shows the dot. It is hidden again only when queryUmReadMessage finds
                // no entries.
                viewSubscriptionDot.setVisibility(View.VISIBLE);
            } else if (EventId.LOGIN == event) {
                refresh();
            }
        }
    };

    @Override
    protected void initData() {
        Event.addListener(mOnMusicPlayListener);

        // This page is inflated separately and becomes the only ViewPager page. The message,
        // interaction, collect, attention and subscription views are looked up in it, not in the
        // fragment root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_person1, null);
        scrollView = (ScrollView) getView(R.id.scrollView);
        constraintLayoutMoney = getView(R.id.constraintLayoutMoney);
        constraintLayoutMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });

        frameLayout = getView(R.id.frameLayout);
        banner = getView(R.id.banner);
        rvSign = getView(R.id.rvSign);
        viewPager = getView(R.id.viewPager);
        llDot = getView(R.id.llDot);

        ll_interaction = view.findViewById(R.id.ll_interaction);
        ll_message = view.findViewById(R.id.ll_message);
        viewMessageDot = view.findViewById(R.id.viewMessageDot);
        ll_collect = view.findViewById(R.id.ll_collect);
        ll_attention = view.findViewById(R.id.ll_attention);
        cl_subscription = view.findViewById(R.id.cl_subscription);
        viewSubscriptionDot = view.findViewById(R.id.viewSubscriptionDot);

        cv_my_order_bg = getView(R.id.cv_my_order_bg);
        cv_my_user_balance_bg = getView(R.id.cv_my_user_balance_bg);

        //初始化控件
        iv_user_icon = getView(R.id.iv_user_icon);
        tv_user_name = getView(R.id.tv_user_name);
        tv_login = getView(R.id.tv_login);
        cl_feedback = getView(R.id.cl_feedback);
        cl_share_app = getView(R.id.cl_share_app);
        cl_setting = getView(R.id.cl_setting);
        cl_setting_host = getView(R.id.cl_setting_host);
        tvIsRealName = getView(R.id.tvIsRealName);
        tvLevel = getView(R.id.tvLevel);
        ivIntegralBg = getView(R.id.ivIntegralBg);
        tvSignTipText = getView(R.id.tvSignTipText);
        tvGoldNumber = getView(R.id.tvGoldNumber);
        tvBalance = getView(R.id.tvBalance);
        tvCoupon = getView(R.id.tvCoupon);
        tvCardVolume = getView(R.id.tvCardVolume);
        ivShowIcon = getView(R.id.ivShowIcon);
        musicPlayLayout = getView(R.id.musicPlayLayout);
        ivMusicPlay = getView(R.id.ivMusicPlay);
        ivMusicPlay.setOnClickListener(this);
        ivMusicPlay2 = getView(R.id.ivMusicPlay2);
        ivTab = getView(R.id.ivTab);

        ivMyBalanceShow = getView(R.id.ivMyBalanceShow);
        tvMyBalanceValue = getView(R.id.tvMyBalanceValue);
        tvMyBalanceGetCash = getView(R.id.tvMyBalanceGetCash);
        clWallet = getView(R.id.clWallet);
        clWallet.setOnClickListener(this);
        ivMyBalanceShow.setOnClickListener(this);
        tvMyBalanceGetCash.setOnClickListener(this);

        setViewGone();

        //初始化签到列表
        rvSign.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The list is cleared first so that running initData again doesn't add the enum constants
        // twice.
        if (signLists.size() > 0) {
            signLists.clear();
        }
        signLists.addAll(Arrays.asList(SignEnum.values()));
        signAdaper = new SignAdaper(signLists);
        rvSign.setAdapter(signAdaper);

        // The page must be in datas before createWhiteDot runs, which makes one dot per page. Dot
        // 0 must exist before it is enabled below.
        datas.add(view);
        PersonPagerAdapter personPagerAdapter = new PersonPagerAdapter();
        viewPager.setAdapter(personPagerAdapter);
        createWhiteDot();
        //设置选中的高亮状态
        llDot.getChildAt(0).setEnabled(true);
        viewPager.addOnPageChangeListener(new PersonOnPageChangeListener());

        //初始化控件点击事件
        ll_interaction.setOnClickListener(onCheckClickListener);
        ll_collect.setOnClickListener(onCheckClickListener);
        ll_collect.setOnClickListener(onCheckClickListener);
        ll_attention.setOnClickListener(onCheckClickListener);
        cl_subscription.setOnClickListener(onCheckClickListener);
        ll_message.setOnClickListener(onCheckClickListener);
        cl_feedback.setOnClickListener(onCheckClickListener);
        cl_share_app.setOnClickListener(onCheckClickListener);
        cl_setting.setOnClickListener(onCheckClickListener);
        iv_user_icon.setOnClickListener(onCheckClickListener);
        tv_user_name.setOnClickListener(onCheckClickListener);
        tv_login.setOnClickListener(onCheckClickListener);
        cl_setting_host.setOnClickListener(onCheckClickListener);
        ivShowIcon.setOnClickListener(this);

        // The banner starts empty and without autoplay. getBanner fills bannerLists and turns
        // autoplay on when more than one image arrives.
        banner.isAutoLoop(false)
                .setAdapter(new GlideImageLoader())
                .setDatas(bannerLists).setOnBannerListener(this)
                .start();
        dancePlay = new AnimationDrawable();
        // These are 20 frames of 50 ms each, about a one-second loop. All mipmaps from
        // icon_musicplay_white1 to 20 must exist, because getIdentifier returns 0 for a missing
        // name and getDrawable(0) throws.
        for (int i = 1; i <= 20; i++) {
            //根据图片名称得到对应的图片ID
            int id = getActivity().getResources().getIdentifier("icon_musicplay_white" + i, "mipmap", getActivity().getPackageName());
            Drawable drawable = getActivity().getResources().getDrawable(id);
            dancePlay.addFrame(drawable, 50);
        }
        dancePlay.setOneShot(false);


        ivIntegralBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), IntegralActivity.class);
                // The H5 integral task page receives the user id as the userInfoId query
                // parameter.
                intent.putExtra("url", String.format(Configure.getH5Link() + "integralTask?userInfoId=%s",
                        Configure.getUserId()));
                startActivity(intent);
            }
        });
    }

    /**
     * 查询签到天数
     */
    private void querySignDay() {
        BaseRequest request = new BaseRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("userInfoId", Configure.getUserId());
        request.setCode(RequestCode.CODE_QUERY_SIGN_DAY.code);
        request.setData(map);

        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_SIGN_DAY.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String responseString) {
                QuerySignResult result = new Gson().fromJson(responseString, QuerySignResult.class);
                if (result.isSuccess()) {
                    List<Integer> signInfoBeans = result.getData();
                    if(signInfoBeans.size()==0){
                        return;
                    }
                    // The last element of the returned list is the consecutive sign-in day count;
                    // every element before it is the award value of one day, matched to signLists
                    // by index. For example, [5, 10, 15, 3] gives "已连续签到 3 天", marks days 0 to 2
                    // as signed and sets their award texts to "5", "10" and "15". An empty list
                    // returns early and leaves the previous state.
                    Integer integer = signInfoBeans.get(signInfoBeans.size() - 1);
                    tvSignTipText.setText(String.format("已连续签到 %s 天", integer));
                    for (int i = 0; i < signInfoBeans.size(); i++) {
                        //如果不是最后一位（因为最后一位是连续签到天数）
                        if (i != signInfoBeans.size() - 1) {
                            // The list may hold at most one entry more than SignEnum has
                            // constants, or this get throws. The entries are enum constants, which
                            // are shared singletons, so the sign marks and award texts set here
                            // stay on them across refreshes and fragment instances.
                            SignEnum signEnum = signLists.get(i);
                            signEnum.setSign(i < integer);
                            signEnum.setAwardText("" + signInfoBeans.get(i));
                        }
                    }
                    signAdaper.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 查询当前用户的积分接口
     */
    private void queryUserIntegralSum() {
        BaseRequest request = new BaseRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("userInfoId", Configure.getUserId());
        request.setData(map);
        request.setCode(RequestCode.CODE_QUERY_INTEGRAL_SUM.code);

        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_INTEGRAL_SUM.url, request.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String responseString) {
                BasicResult basicResult = new Gson().fromJson(responseString, BasicResult.class);
                if (basicResult.isSuccess()) {
                    // BasicResult is parsed without a type argument, so Gson stores the number in
                    // data as a Double. The cast truncates it, so 128.0 is shown as "128".
                    int i = (int) ((double) basicResult.getData());
                    LogUtils.i(TAG, "当前用户积分:" + i);
                    tvGoldNumber.setText(i + "");
                }
            }
        });
    }

    @Override
    protected void getNetworkRequest() {
        super.getNetworkRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clWallet:
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.ivMusicPlay:
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.switchInteractionFragment();
                break;
            case R.id.ivMyBalanceShow:
                if (!Configure.isLogin()) {
                    return;
                }
                // This flips the show or hide state, then redraws in the logged-in mode.
                if (isShowBalance) {
                    isShowBalance = false;
                    isShowBalance(true);
                } else {
                    isShowBalance = true;
                    isShowBalance(true);
                }
                break;
            case R.id.ivShowIcon:
                if (!Configure.isLogin()) {
                    return;
                }
                // This redraws with the current state and doesn't toggle it.
                isShowBalance(true);
                break;
            case R.id.tvMyBalanceGetCash:
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                    return;
                }
                // money holds a "0.00"-formatted string set by query() or by isShowBalance.
                // Withdrawal needs at least 10, matching the toast text.
                if (Double.parseDouble(money) >= 10) {
                    queryUser();
                } else
                    showShortToast("余额满10元即可提现到支付宝");
                break;
        }
    }

    /**
     * Returns true when logged in. Otherwise it starts the login flow and returns false.
     */
    private boolean checkLoginState() {
        if (Configure.isLogin()) {
            return true;
        }
        JiGuangUtil.requestReadPhone(getActivity());
        return false;
    }

    private void setDefaultUserIconAndNickName(String ivTabUrl, String userSex, String userNickName, String userIconUrl, boolean isLogin) {
        tv_user_name.setText(userNickName);
        tv_login.setVisibility(isLogin ? View.GONE : View.VISIBLE);

        // The balance is visible by default when logged in and always masked when logged out.
        if(isLogin)
            isShowBalance = true;
        else
            isShowBalance = false;
        isShowBalance(isLogin);
        //如果等于null表示未登陆
        if (isLogin && !TextUtils.isEmpty(ivTabUrl)) {
            ivTab.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asBitmap().load(ivTabUrl).into(ivTab);
        } else {
            ivTab.setVisibility(View.GONE);
        }
        if (isLogin && !TextUtils.isEmpty(userIconUrl)) {
            Glide.with(getContext())
                    .load(userIconUrl)
                    .transform(new GlideCircleTransform(getContext(), 2, R.color.white))
                    .placeholder(R.mipmap.grzx_img_tx_m)
                    .error(R.mipmap.grzx_img_tx_m)
                    .into(iv_user_icon);
        } else {
            int defaultIconRes = R.mipmap.grzx_img_mrtx;
            // Sex "1" picks the male avatar, "0" the female one, and anything else the generic
            // one. unloginRefresh passes "-1" to get the generic one. userSex must not be null.
            if (userSex.equals(String.valueOf(1))) {
                defaultIconRes = R.mipmap.grzx_img_tx_m;
            } else if (userSex.equals(String.valueOf(0))) {
                defaultIconRes = R.mipmap.grzx_img_tx_w;
            }
            iv_user_icon.setImageResource(defaultIconRes);
        }
    }

    /**
     * Despite the name, this only redraws. When logged in, the icon and value follow isShowBalance
     * and an empty money becomes "0.00". When logged out, every amount is masked and isShowBalance
     * is forced to false.
     */
    private void isShowBalance(boolean isLogin) {
        if (isLogin) {
            ivMyBalanceShow.setImageResource(isShowBalance ? R.mipmap.grzx_icon_xsje : R.mipmap.grzx_icon_bxsje);
            if(TextUtils.isEmpty(money)){
                money = "0.00";
                tvMyBalanceValue.setText(isShowBalance ? money : "***");
            }else
                tvMyBalanceValue.setText(isShowBalance ? money : "***");
        } else {
            ivShowIcon.setImageResource(R.mipmap.grzx_icon_bxsje);
            tvBalance.setText("***");
            tvCoupon.setText("*");
            tvCardVolume.setText("*");

            isShowBalance = false;
            ivMyBalanceShow.setImageResource(R.mipmap.grzx_icon_bxsje);
            tvMyBalanceValue.setText("***");
        }
    }

    private void queryMessageCount() {
        BaseRequest request = new BaseRequest();
        request.setCode(RequestCode.CODE_QUERY_UNREAD_MESSAGE_COUNT.code);
        Map<String, Object> map = new HashMap<>();
        map.put("receptionId", Configure.getLoginUid());
        request.setData(map);
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_UNREAD_MESSAGE_COUNT.url, new Gson().toJson(request), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);

                // Even on failure the subscription check still runs, with no message count.
                queryUmReadMessage(0);
            }

            @Override
            public void onPostResponse(String response) {
                Type type = new TypeToken<BasicResult<Integer[]>>() {
                }.getType();
                // This first parse is used only for the success flag. The per-type counts are read
                // by a second parse into UnreadMessageCountResult.
                BasicResult<Integer[]> result = new Gson().fromJson(response, type);

                int unreadMessageCount = 0;
                //获取消息总数
                if (result.isSuccess()) {
                    UnreadMessageCountResult unreadMessageCountResult = new Gson().fromJson(response, UnreadMessageCountResult.class);
                    List<Integer> integers = unreadMessageCountResult.getData();
                    // The total adds the local unread count of every IM conversation to the server
                    // counts. For example, server counts [2, 0, 1] plus 3 unread chat messages
                    // give 6.
                    Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
                    for (String key : allConversations.keySet()) {
                        EMConversation emConversation = allConversations.get(key);
                        unreadMessageCount += emConversation.getUnreadMsgCount();
                    }
                    for (Integer unreadMessageCountItem : integers) {
                        unreadMessageCount += unreadMessageCountItem;
                    }
                    if (unreadMessageCount > 0) {
                        // HAS_MESSAGE carries the flag 1 or 0, never the count itself.
                        Event.sendEvent(EventId.HAS_MESSAGE, HAS_UNREAD_MESSAGE);
                        viewMessageDot.setVisibility(View.VISIBLE);
                    } else {
                        Event.sendEvent(EventId.HAS_MESSAGE, 0);
                        viewMessageDot.setVisibility(View.GONE);
                    }
                }

                // This runs on every response, successful or not, so the subscription dot is
                // always updated. Without a successful response the count passed on is 0.
                queryUmReadMessage(unreadMessageCount);

            }
        });
    }

    private void queryUser() {
        QueryUserUpload util = new QueryUserUpload();
        util.setCode(RequestCode.CODE_QUERY_USER.code + "");
        util.data.setUserInfoId(Configure.getUserId());

        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_USER.url, util.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String responseString) {
                // The loading dialog opened before the request is closed on both the failure and
                // the response path.
                dimissLoadingDialog();
                PLog.out("查询用户成功", responseString);
                Type type = new TypeToken<BasicResult<QueryUserInfo>>() {
                }.getType();
                BasicResult<QueryUserInfo> result = new Gson().fromJson(responseString, type);
                // The success flag is compared as the text "true".
                if ("true".equals("" + result.isSuccess())) {
                    if (result.getData() != null) {
                        // With a stored Alipay account, this goes straight to the withdrawal page
                        // with the balance. Without one, or without data, it goes to the account
                        // manager instead.
                        if (!TextUtils.isEmpty(result.getData().getAlipayAccount())) {
                            Intent intent = new Intent();
                            intent.putExtra("money", money);
                            intent.putExtra("account", result.getData().getAlipayAccount());
                            intent.setClass(getActivity(), ApplyActivity.class);
                            startActivity(intent);
                        } else
                            AliPayAccountManagerActivity.skipToAliPayAccountActivity(getContext(), 1);
                    } else
                        AliPayAccountManagerActivity.skipToAliPayAccountActivity(getContext(), 1);
                } else
                    showShortToast(result.getMsg());
            }
        });
    }

    private void queryUmReadMessage(int unreadMessageCount) {
        BaseRequest request = new BaseRequest();
        request.setCode(RequestCode.CODE_GET_MESSAGE_LIST.code);
        Map<String, Object> map = new HashMap<>();
        map.put("receptionId", Configure.getLoginUid());
        map.put("type", "40");
        map.put("status", "10");
        request.setExclusionFields("limit");
        request.setData(map);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MESSAGE_LIST.url, request.toJson(), new CheckLoginStateHttpPostCallback(getActivity(), new Gson()) {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
            }

            @Override
            public void onPostResponse(boolean succeed, String responseString) {
                if (succeed) {

                    MyMessageListResult myMessageListResult = new Gson().fromJson(responseString, MyMessageListResult.class);
                    List<MyMessageListResult.DataBean> messageListResultData = myMessageListResult.getData();
                    // HAS_MESSAGE is 1 when either the subscription list has entries or the
                    // earlier message count was above zero. Otherwise it is 0, so this call has
                    // the final say on the event.
                    if (messageListResultData != null && messageListResultData.size() > 0) {
                        Event.sendEvent(EventId.HAS_MESSAGE, HAS_UNREAD_MESSAGE);
                        viewSubscriptionDot.setVisibility(View.VISIBLE);
                    } else {
                        viewSubscriptionDot.setVisibility(View.GONE);
                        if (unreadMessageCount > 0) {
                            Event.sendEvent(EventId.HAS_MESSAGE, HAS_UNREAD_MESSAGE);
                        } else {
                            Event.sendEvent(EventId.HAS_MESSAGE, 0);
                        }
                    }
                }
            }
        });
    }

    private void getBanner() {
        ActivityBannerUpload util = new ActivityBannerUpload();
        util.setCode(RequestCode.CODE_BANNER.code + "");
        util.setLimit(0);
        util.setPage(0);
        util.data.setClientType(10);
        util.data.setLocation("60");

        HttpUtils.getInstance().postString(RequestCode.CODE_BANNER.url, util.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                // An empty or failed result hides the banner container. A response whose success
                // flag is false leaves everything as it was.
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPostResponse(String responseString) {
                PLog.out("获取banner成功", responseString);
                Type type = new TypeToken<BasicResult<List<BannerInfo>>>() {
                }.getType();
                BasicResult<List<BannerInfo>> result = new Gson().fromJson(responseString, type);
                if ("true".equals("" + result.isSuccess())) {
                    // bannerData keeps the full items and bannerLists only their image URLs, in
                    // the same order, because the click handlers index bannerData by the banner
                    // position.
                    bannerData = result.getData();
                    if ((result.getData() != null) && (result.getData().size()) > 0) {
                        frameLayout.setVisibility(View.VISIBLE);
                        if (bannerLists.size() > 0) {
                            bannerLists.clear();
                        }
                        for (int i = 0; i < result.getData().size(); i++) {
                            bannerLists.add(result.getData().get(i).getSourceUrl());
                        }
                        //banner 轮播图片
                        banner.isAutoLoop(bannerLists.size() == 1 ? false : true).setDatas(bannerLists);
                    } else {
                        frameLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void postClickBunner(String id) {
        BaseRequest baseRequest = new BaseRequest<>();
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        // This reports a banner click. The response is parsed but nothing follows from it.
        baseRequest.setData(data).userDefaultExclusionField().setRequestCode(RequestCode.CODE_UPDATE_BANNER_CLICK_COUNT_2);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostResponse(String responseString) {
                PLog.out("点击banner成功", responseString);
                Type type = new TypeToken<BasicResult<List<BannerInfo>>>() {
                }.getType();
                BasicResult<List<BannerInfo>> result = new Gson().fromJson(responseString, type);
                if ("true".equals("" + result.isSuccess())) {
                }
            }

            @Override
            public void onPostFailure(String error) {
                PLog.out("点击banner失败" + error);
                showShortToast(error);
            }
        });
    }

    @Override
    public void onBannerClick(int position, ArrayList<com.wikikii.bannerlib.banner.bean.BannerInfo> dataList) {
        if (bannerData == null || bannerData.size() == 0) return;
        postClickBunner(bannerData.get(position).getId());
        if (bannerData.get(position).getUrlType() == 20) {//跳转外部URL
            String url = bannerData.get(position).getUrl();
            // A URL is opened only when it is non-empty and matches Patterns.WEB_URL.
            if (!(TextUtils.isEmpty(url)) && (Patterns.WEB_URL.matcher(url.toString()).matches()))
                WebViewActivity.skipWebViewActivity(getContext(), "", url, false);
        } else if (bannerData.get(position).getUrlType() == 10) {//内部跳转
            String url = bannerData.get(position).getUrl();
            int linkType = bannerData.get(position).getLinkType();
            String linkId = bannerData.get(position).getLinkId();
            switch (linkType) {
                case 10:
                case 20:
                    Intent intent = new Intent();
                    intent.putExtra("id", linkId);
                    intent.setClass(getActivity(), InformationInfoActivity.class);
                    startActivity(intent);
                    break;
                case 30:
                    if (!(TextUtils.isEmpty(url)) && (Patterns.WEB_URL.matcher(url.toString()).matches()))
                        WebViewActivity.skipWebViewActivity(getContext(), "", url, false);
                    break;
            }
        }
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        postClickBunner(bannerData.get(position).getId());
        if (bannerData.get(position).getUrlType() == 20) {//跳转外部URL
            String url = bannerData.get(position).getUrl();
            if (!(TextUtils.isEmpty(url)) && (Patterns.WEB_URL.matcher(url.toString()).matches()))
                WebViewActivity.skipWebViewActivity(getActivity(), "", url, false);
        } else {//内部跳转
            String url = bannerData.get(position).getUrl();
            if (!(TextUtils.isEmpty(url)) && (Patterns.WEB_URL.matcher(url.toString()).matches()))
                if (url.contains("article")) {
                    PLog.out(subString(url, "id=", "&"));
                    Intent intent = new Intent();
                    intent.putExtra("id", subString(url, "id=", "&"));
                    intent.setClass(getContext(), InformationInfoActivity.class);
                    startActivity(intent);
                } else
                    WebViewActivity.skipWebViewActivity(getActivity(), "", url, false);
        }
    }

    private void createWhiteDot() {
        View view;
        for (View page : datas) {
            view = new View(getContext());
            view.setBackgroundResource(R.drawable.dot_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(6), DensityUtil.dp2px(6));
            // Every dot but the first gets a left margin of 8 raw pixels, not dp. The dots
            // themselves are 6 dp square.
            if (page != datas.get(0)) {
                //设置左边距
                params.leftMargin = 8;
            }
            //设置不可用状态
            view.setEnabled(false);
            llDot.addView(view, params);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 =
        // 8.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     *  截取两个字符串之间的child字符串
     */
    public static String subString(String str, String leftStr, String rightStr) {
        int startIndex = str.indexOf(leftStr);
        int endIndex = str.indexOf(rightStr, startIndex + leftStr.length());
        // When leftStr is missing, a message string comes back instead of null or an exception,
        // and the caller receives that text as its result.
        if (startIndex < 0) {
            return "字符串 :---->" + str + "<---- 中不存在 " + leftStr + ", 无法截取目标字符串";
        }
        if (endIndex < 0) {
            return str.substring(startIndex + leftStr.length());
        }
        // For example, subString("a?id=42&x=1", "id=", "&") finds start 2 and end 7, takes "id=42"
        // and drops the three marker characters, giving "42". rightStr is searched after leftStr;
        // when it doesn't follow, everything after leftStr is returned.
        return str.substring(startIndex, endIndex).substring(leftStr.length());
    }

    /**
     * This resets the header, the points and the sign-in list to the logged-out display.
     */
    private void unloginRefresh() {
        setDefaultUserIconAndNickName(null, "-1", "欢迎来到畅驾!", null, false);
        viewMessageDot.setVisibility(View.GONE);
        tvGoldNumber.setText("0");

        tvSignTipText.setText("已连续签到 0 天");
        if (signLists.size() > 0) {
            signLists.clear();
        }
        signLists.addAll(Arrays.asList(SignEnum.values()));
        for (SignEnum signEnum : signLists) {
            signEnum.setSign(false);
        }
        signAdaper.notifyDataSetChanged();
    }

    @Override
    public boolean getUserVisibleHint() {
        // Every read of the hint while visible triggers work: a points request when logged in, or
        // a reset to the logged-out display otherwise.
        boolean visibleHint = super.getUserVisibleHint();
        if (visibleHint && Configure.isLogin()) {
            queryUserIntegralSum();
        }
        if (visibleHint && !Configure.isLogin()) {
            unloginRefresh();
        }
        return visibleHint;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        // Autoplay is restarted only for images loaded earlier. A fresh getBanner result turns it
        // on itself.
        getBanner();
        if (banner != null && bannerLists.size() > 1) {
            banner.start();
        }
    }

    private void refresh() {
        // The four requests run independently, and their responses may arrive in any order.
        if (Configure.isLogin()) {
            String userIconUrl = Configure.getUserPhoto();
            String userSex = Configure.getUserSex();
            String userNickName = Configure.getNickName();
            setDefaultUserIconAndNickName(Configure.getUserTagUrl(), userSex, userNickName, userIconUrl, true);
            queryMessageCount();
            querySignDay();
            queryUserIntegralSum();
            query();
        } else {
            unloginRefresh();
        }
    }


    /**
     * The pages are the prebuilt views in datas. destroyItem only detaches a view, so the same
     * instance is reused when the page is created again.
     */
    private class PersonPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the right match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = datas.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(datas.get(position));
        }
    }

    private class PersonOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This starts at 0, matching dot 0 being enabled in initData. There must be one dot per
         * page.
         */
        private int mNum;

        @Override
        public void onPageSelected(int position) {
            llDot.getChildAt(mNum).setEnabled(false);
            llDot.getChildAt(position).setEnabled(true);
            mNum = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 查询当前用户的余额
     */
    private void query() {
        QueryUpload util = new QueryUpload();
        util.setCode(RequestCode.CODE_QUERY.code + "");
        util.data.setCreaterId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY.url, util.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String responseString) {
                PLog.out("查询余额成功", responseString);
                Type type = new TypeToken<BasicResult<QueryInfo>>() {
                }.getType();
                BasicResult<QueryInfo> result = new Gson().fromJson(responseString, type);
                if ("true".equals("" + result.isSuccess())) {
                    // A successful response un-hides the balance and shows it in "0.00" format, so
                    // 12.5 becomes "12.50".
                    isShowBalance = true;
                    money = df.format(result.getData().getBalance());
                    tvMyBalanceValue.setText(money);
                } else {
                    showShortToast(result.getMsg());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null && bannerLists.size() > 1) {
            banner.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null && bannerLists.size() > 1) {
            banner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed so that Event no longer calls into this fragment's views after
        // it is destroyed.
        Event.removeListener(mOnMusicPlayListener);
        if (banner != null && bannerLists.size() > 1) {
            banner.stop();
        }
    }
}
