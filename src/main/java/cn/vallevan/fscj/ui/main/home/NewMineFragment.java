/*
 * Drives the "mine" tab of the home screen: a login header with avatar and head frame, member-club
 * status, a wallet balance that can be masked, a sign-in streak strip, a points count and a list
 * of operation entries. Data arrives from the server through JSON request callbacks, which write
 * into the fields money, isVip, mMemberClubRightsResult and mMemberClubVipInfoResult and then
 * redraw the bound views. onResume re-queries everything while logged in, and EventBus messages
 * handled by onLoginEvent trigger narrower refreshes after login, logout, reward or config
 * changes. The two adapters are created in initView, and initListener, notifyNightModeChange and
 * initOperationList all use mOperationAdapter, so they must run after it.
 */
package cn.vallevan.fscj.ui.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnBannerLoadCallback;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.CjCountManager;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.home.SystemConfig;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.data_model.mine.OperationBean;
import cn.vallevan.fscj.data_model.mine.SignEnum;
import cn.vallevan.fscj.data_model.userinfo.request.BaseMemberClubRequest;
import cn.vallevan.fscj.data_model.userinfo.result.MemberClubRightsResult;
import cn.vallevan.fscj.data_model.userinfo.result.MemberClubVipInfoResult;
import cn.vallevan.fscj.data_model.userinfo.result.SignResult;
import cn.vallevan.fscj.data_model.wallet.WalletBalanceResult;
import cn.vallevan.fscj.ui.live.start.StartLiveActivity;
import cn.vallevan.fscj.ui.login.AmendUserInfoActivity;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.main.BannerFragment;
import cn.vallevan.fscj.ui.main.home.adapter.OperationAdapter;
import cn.vallevan.fscj.ui.main.home.adapter.SignAdapter;
import cn.vallevan.fscj.ui.userinfo.FeedBackActivity;
import cn.vallevan.fscj.ui.personal.activity.setting.SettingActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.ChangeIpDialog;
import cn.vallevan.fscj.widget.dialog.MemberClubInterestsDialog;
import cn.vallevan.fscj.widget.dialog.MemberClubVipDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.layoumanager.DisableLinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnBannerLoadCallback so the child banner can show or hide its container, and
 * OnItemClickListener for taps on the operation list.
 */
@BindEventBus
public class NewMineFragment extends BaseFragment implements OnBannerLoadCallback, OnItemClickListener {

    @BindView(R.id.tv_login)
    CjCommTextView tvLogin;
    @BindView(R.id.ivMemberClub)
    ImageView ivMemberClub;
    @BindView(R.id.tvMemberClubLevel)
    TextView tvMemberClubLevel;
    @BindView(R.id.tvMemberClubNo)
    TextView tvMemberClubNo;
    @BindView(R.id.groupVip)
    Group groupVip;
    @BindView(R.id.tvMembershipRights)
    TextView tvMembershipRights;
    @BindView(R.id.viewContainerDivision)
    View viewContainerDivision;
    @BindView(R.id.ivMyBalanceShow)
    ImageView ivMyBalanceShow;
    @BindView(R.id.tvMyBalanceValue)
    TextView tvMyBalanceValue;
    @BindView(R.id.tvMyBalanceGetCash)
    TextView tvMyBalanceGetCash;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.tvMyWalletText)
    TextView tvMyWalletText;
    @BindView(R.id.tv_sign_tip_text)
    TextView tvSignTipText;
    @BindView(R.id.group_gold)
    Group groupGold;
    @BindView(R.id.tv_gold_number)
    TextView tvGoldNumber;
    @BindView(R.id.rv_operation)
    RecyclerView rvOperation;
    @BindView(R.id.iv_identity_icon)
    ImageView ivIdentityIcon;
    @BindView(R.id.iv_user_icon)
    CjCommImageView ivUserIcon;
    @BindView(R.id.tv_unlogin_user_name)
    TextView tvUnloginUserName;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.iv_head_frame)
    ImageView ivHeadFrame;
    @BindView(R.id.clLiveCenter)
    CjCommConstraintLayout clLiveCenter;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tvWalletTip)
    TextView tvWalletTip;

    private SignAdapter mSignAdapter;
    private OperationAdapter mOperationAdapter;
    /**
     * Raw balance string from the wallet request; null or empty means no value yet, and
     * refreshBalance replaces that with "0.00".
     */
    private String money;
    private ShareDialog mShareDialog;
    private ChangeIpDialog mChangeIpDialog;


    /**
     * Fetched once in initData and only read when a rights dialog is first built; it stays null
     * until the request succeeds.
     */
    private MemberClubRightsResult mMemberClubRightsResult;
    private MemberClubVipInfoResult mMemberClubVipInfoResult;
    /**
     * Set by queryVip's onFinish and reset by initVipUI; it chooses between the VIP and the
     * ordinary rights dialog on tap.
     */
    private boolean isVip = false;
   /**
    * Both rights dialogs are built at most once, from the rights text available at first tap, and
    * then reused even if the rights data later changes.
    */
   private MemberClubVipDialog mMemberClubVipDialog;
   private MemberClubInterestsDialog mMemberClubInterestsDialog;
    @NeedLogin(filterIds = {R.id.ivMyBalanceShow, R.id.ivJoinMemberClubVipBg, R.id.tvMembershipRights})
    @OnClick(value = {R.id.iv_user_icon, R.id.tv_login, R.id.iv_integral_bg, R.id.ivMyBalanceShow, R.id.tvMembershipRights, R.id.clLiveCenter, R.id.ivJoinMemberClubVipBg})
    public void onViewClicked(View view) {
        // One handler serves all seven bound ids and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.ivJoinMemberClubVipBg:
                // Leaves the app for a mini program, opening it at its index page through
                // ShoppingClickSkipHandler.
                ShoppingClickSkipHandler.skipToWx(requireContext(), "YOUR_MINI_PROGRAM_ID", "/pages/index/index");
                break;
            case R.id.clLiveCenter:
                startActivity(new Intent(requireContext(), StartLiveActivity.class));
                break;
            case R.id.tvMembershipRights: {
                // The dialog is built lazily: if the rights request hasn't returned yet or the
                // matching text is empty, the dialog stays null, the tap does nothing, and the
                // next tap tries again.
                if (isVip) {
                    //展示VIP会员权益
                    if (mMemberClubVipDialog == null) {
                        if (mMemberClubRightsResult != null
                                && !StringUtils.isEmpty(mMemberClubRightsResult.getVip()))
                            mMemberClubVipDialog = new MemberClubVipDialog(requireActivity(), mMemberClubRightsResult.getVip());
                    }
                    if (mMemberClubVipDialog != null) mMemberClubVipDialog.show();
                } else {
                    //展示普通会员权益
                    if (mMemberClubInterestsDialog == null) {
                        if (mMemberClubRightsResult != null
                                && !StringUtils.isEmpty(mMemberClubRightsResult.getNormal()))
                            mMemberClubInterestsDialog = new MemberClubInterestsDialog(requireActivity(), mMemberClubRightsResult.getNormal());
                    }
                    if (mMemberClubInterestsDialog != null) mMemberClubInterestsDialog.show();
                }
                break;
            }
            case R.id.ivMyBalanceShow: {
                // Flipping the selected state is the only place the mask toggle changes;
                // refreshBalance then shows the amount when selected and "***" when not.
                ivMyBalanceShow.setSelected(!ivMyBalanceShow.isSelected());
                refreshBalance(ivMyBalanceShow.isSelected());
                break;
            }
            case R.id.tv_login: {
                AliQtTracker.trackMyButtonClick("登录");
                CjLoginManager.getInstance().toLoginActivity(getContext());
            }
            // The break sits after the block rather than inside it, which has the same effect of
            // ending this case.
            break;
            case R.id.iv_user_icon: {
                AliQtTracker.trackMyButtonClick("个人信息");
                toActivity(AmendUserInfoActivity.class);
                break;
            }
            case R.id.iv_integral_bg: {
                AliQtTracker.trackMyButtonClick("积分商城");
                toIntegralShopping();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage message) {
        // Every login-state change refreshes both the header and the sign strip, while point
        // refreshes are skipped when logged out since the request is per user.
        EventId eventId = message.getEventId();
        switch (eventId) {
            case LOGIN_SUCCESS:
            // Login and profile updates share one path, so a profile edit redraws the header from
            // the cached user info in the same way as a fresh login.
            case UPDATE_USER_INFO_SUCCESS:
                refreshLoginUi(true);
                queryUserSign();
                break;
            case QUIT_LOGIN:
                refreshLoginUi(false);
                queryUserSign();
                break;
            case TYPE_REWARD_SUCCESS:
            case TYPE_REFRESH_INTEGRAL:
                CjLog.i("刷新积分 event:" + eventId);
                if (isLogin()) {
                    queryIntegral();
                }
                break;
            case UPDATE_HEAD_FRAME:
                // Redraws only the avatar, name, identity icon and head frame from the cached user
                // info, without touching visibility of the login controls.
                updateUserInfo(UserInfoCacheManager.getUserInfo());
                break;
            case TYPE_SYSTEM_CONFIG_UPDATE:
                // The list is rebuilt because whether the TYPE_XJPT entry appears depends on
                // HomeConfigManager, which a config update can change.
                initOperationList();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_new_mine_fragment;
    }

    @Override
    public void initView(View view) {
        // Starts masked: with money still null this sets money to "0.00" and shows "***" until the
        // toggle is selected.
        refreshBalance(false);
        ClickUtils.applyPressedBgAlpha(tvLogin);
        ClickUtils.applyPressedViewScale(ivUserIcon);
        Drawable bxsje = requireContext().getResources().getDrawable(R.drawable.grzx_icon_bxsje);
        Drawable xsje = requireContext().getResources().getDrawable(R.drawable.grzx_icon_xsje);
        // The two balance icons are combined with CommShape.selectorDrawable into one drawable for
        // the toggle whose selected state onViewClicked flips.
        Drawable drawable = CommShape.selectorDrawable(bxsje, xsje);
        ivMyBalanceShow.setImageDrawable(drawable);
        mSignAdapter = new SignAdapter();
        // The strip is prefilled with the default SignEnum entries so it has content before the
        // sign-in request returns.
        mSignAdapter.addData(SignEnum.getDatas());
        // Laid out horizontally with DisableLinearLayoutManager instead of a plain
        // LinearLayoutManager.
        DisableLinearLayoutManager layoutManager = new DisableLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSign.setLayoutManager(layoutManager);
        rvSign.setAdapter(mSignAdapter);
        mOperationAdapter = new OperationAdapter();
        rvOperation.setAdapter(mOperationAdapter);
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }
    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        DarkModeViewColor.changeDivision(isNightMode, viewContainerDivision);
        clLiveCenter.setBackgroundResource(isNightMode ?R.drawable.shape_btn_live_center_bg_night:R.drawable.shape_btn_live_center_bg);
        clBottom.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.comm_white_bg,  8, 8, 0, 0));
        // Each operation row is rebound one by one so its colours follow the new mode; this needs
        // mOperationAdapter to exist already.
        for (int i = 0; i < mOperationAdapter.getData().size(); i++) {
            mOperationAdapter.notifyItemChanged(i);
        }
    }
    @Override
    public void initListener() {
        mOperationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        FragmentUtils.add(getChildFragmentManager(), new MineEntranceFragment(), R.id.fl_container);
        // The banner is created with id 30, the same id onBannerLoad checks before changing
        // flBanner.
        FragmentUtils.add(getChildFragmentManager(), BannerFragment.getInstance(30), R.id.fl_banner);
        // Member rights are loaded here only, so they are fetched once per initData call rather
        // than on every resume.
        queryMemberRights();
        // The list is filled 100 ms later through the RecyclerView's message queue; it is also
        // rebuilt whenever a system-config event arrives.
        rvOperation.postDelayed(this::initOperationList, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page resumes while logged in, the header, sign strip, points, balance and
        // VIP state are refreshed from the server.
        if (isLogin()) {
            // Inside this branch isLogin() is already true, so this always takes the logged-in
            // path of refreshLoginUi.
            refreshLoginUi(isLogin());
            queryUserSign();
            queryIntegral();
            queryWalletBalance();
            queryVip();
        } else {
            // Clearing money makes refreshBalance fall back to "0.00" (or "***" when masked), so a
            // logged-out user never sees the previous balance.
            money = null;
            refreshBalance(ivMyBalanceShow.isSelected());
            initVipUI();
        }
    }

    private void initOperationList() {
        // Clearing first lets this run repeatedly, from the delayed post and from config events,
        // without duplicating entries.
        if (!mOperationAdapter.getData().isEmpty()) {
            mOperationAdapter.setList(new ArrayList<>());
        }
        for (OperationBean data : OperationBean.getDatas()) {
            // Only the TYPE_XJPT entry is conditional; every other entry from
            // OperationBean.getDatas is added in its listed order.
            if (data == OperationBean.TYPE_XJPT) {
                if (HomeConfigManager.getInstance().isShowXJ()) {
                    mOperationAdapter.addData(data);
                }
            } else {
                mOperationAdapter.addData(data);
            }
        }
    }

    /**
     * 跳转到积分商城*
     */
    private void toIntegralShopping() {
        // Phone and token are packed into one JSON object, for example {"phone":"…","token":"…"},
        // passed to the web page as its jsonParam.
        HashMap<String, Object> options = new HashMap<>();
        options.put("phone", UserInfoCacheManager.getPhone());
        options.put("token", UserInfoCacheManager.getToken());
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        webViewPageBean.setJsonParam(GsonConvert.toJson(options));
        webViewPageBean.setTitle("积分商城");
        webViewPageBean.setCanBack(true);
        webViewPageBean.setUrl(RequestUrlConfig.H5_INTEGRAL_SHOPPING_MALL.getCompletionUrl());
        CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
    }

    @Override
    public void onBannerLoad(int id, boolean bLoad) {
        // Only the banner created with id 30 controls this container; the null check skips the
        // update when the view reference is not set.
        if (id == 30 && flBanner != null) {
            flBanner.setVisibility(bLoad ? View.VISIBLE : View.GONE);
        }
    }

    private void reconnectWebSocket(EventId id) {
        switch (id) {
            case LOGIN_SUCCESS:
            case QUIT_LOGIN:
                break;
        }
    }

    private void refreshSignUi(SignResult result) {
        // Without a result every entry is marked unsigned and the streak shows 0.
        if (result == null) {
            List<SignEnum> datas = SignEnum.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                SignEnum signEnum = datas.get(i);
                signEnum.setSign(false);
            }
            mSignAdapter.setList(datas);
            refreshSignDay(0);
        } else {
            int loginCount = result.getLoginCount();
            List<Integer> signInIntegralList = result.getSignInIntegralList();
            List<SignEnum> datas = SignEnum.getDatas();
            // Rewards are paired with entries by index; rewards past the entry count are ignored,
            // and entries past the reward list keep their previous text and sign state.
            for (int i = 0; i < signInIntegralList.size(); i++) {
                Integer integer = signInIntegralList.get(i);
                if (i < datas.size()) {
                    SignEnum signEnum = datas.get(i);
                    signEnum.setAwardText(String.format("%s", integer));
                    // An entry counts as signed when its 1-based day is within loginCount: with
                    // loginCount 3 and seven rewards, entries 0 to 2 are signed and 3 to 6 are
                    // not.
                    if ((i + 1) <= loginCount) {
                        signEnum.setSign(true);
                    } else {
                        signEnum.setSign(false);
                    }
                }
            }
            refreshSignDay(loginCount);
            mSignAdapter.setList(datas);
        }
    }

    private void refreshSignDay(int day) {
        if (tvSignTipText == null) return;
        String str_s = "已连登";
        String number = " " + day + " ";
        String str_e = "天";
        // The text is prefix, padded number and suffix; for day 12 the number part is " 12 ", so
        // both spans run from index 3 (the prefix length) to 7, colouring and bolding the number
        // with its spaces.
        String format = String.format("%s%s%s", str_s, number, str_e);
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFA607"));
        builder.setSpan(colorSpan, str_s.length(), str_s.length() + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, str_s.length(), str_s.length() + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignTipText.setText(builder);
    }

    private void refreshLoginUi(boolean isLogin) {
        if (isLogin) {
            ((ConstraintLayout.LayoutParams) tvUnloginUserName.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            // Made visible first, then overridden by the anchor flag when cached user info exists;
            // without cached info it stays visible.
            clLiveCenter.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            ivIdentityIcon.setVisibility(View.VISIBLE);
            UserInfoResult result = UserInfoCacheManager.getUserInfo();
            if (result != null) {
                updateUserInfo(result);
                clLiveCenter.setVisibility(result.isAnchorFlag() ? View.VISIBLE : View.GONE);
            }
            groupGold.setVisibility(View.VISIBLE);
            // Points are queried here only when none are shown yet, either empty or "0", so a
            // login after logout, which resets the text to "0", always fetches them.
            if (StringUtils.isEmpty(tvGoldNumber.getText()) || tvGoldNumber.getText().equals("0")) {
                queryIntegral();
            }
        } else {
            ((ConstraintLayout.LayoutParams) tvUnloginUserName.getLayoutParams()).bottomToBottom = R.id.iv_user_icon;
            clLiveCenter.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            ivIdentityIcon.setVisibility(View.GONE);
            ivUserIcon.setImageResource(R.drawable.grzx_img_mrtx);
            tvUnloginUserName.setText(getString(R.string.text_hyldcj));
            groupGold.setVisibility(View.GONE);
            // Resetting to "0" both hides the old count and makes the next login path re-query
            // points.
            tvGoldNumber.setText("0");
            ivHeadFrame.setVisibility(View.GONE);
            clLiveCenter.setVisibility(View.GONE);
        }
    }

    private void updateUserInfo(UserInfoResult result) {
        if (result == null) return;
        String headFrameUrl = result.getHeadFrameUrl();
        // Picks 1 when the user has no head frame URL and 0 when one is set, and passes it to the
        // avatar loader.
        int defaultImageId = StringUtils.isEmpty(headFrameUrl) ? 1 : 0;
        ImageLoadUtils.loadCircleWithBorderImage(getContext(), result.getAvatar(), ivUserIcon, defaultImageId, R.color.white);
        String identityIcoUrl = result.getIdentityIcoUrl();
        // The identity icon is hidden when its URL is empty and shown otherwise, overriding the
        // VISIBLE set in refreshLoginUi.
        ivIdentityIcon.setVisibility(StringUtils.isEmpty(identityIcoUrl) ? View.GONE : View.VISIBLE);
        ImageLoadUtils.loadImage(identityIcoUrl, ivIdentityIcon);
        tvUnloginUserName.setText(result.getNickname());
        loadHeadFrame(headFrameUrl);
    }

    /**
     * isCipher true shows the amount and false shows the mask: money "12.50" with false gives
     * "***", and null money with true becomes "0.00" and shows it, so later calls take the else
     * branch.
     */
    private void refreshBalance(boolean isCipher) {
        String cipherText = "***";
        if (TextUtils.isEmpty(money)) {
            money = "0.00";
            tvMyBalanceValue.setText(isCipher ? "0.00" : cipherText);
        } else {
            tvMyBalanceValue.setText(isCipher ? money : cipherText);
        }
    }


    /**
     * 获取用户签到信息
     */
    private void queryUserSign() {
        BaseUserIdRequest request = new BaseUserIdRequest(RequestUrlConfig.GET_USER_SIGN_INFO);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<SignResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<SignResult> response) {
                SignResult data = response.getData();
                // A response without data leaves the current strip unchanged.
                if (data != null) {
                    refreshSignUi(data);
                }
            }
        });
    }

    /**
     * 发起请求-查询用户钱包金额
     */
    private void queryWalletBalance() {
        BaseUserIdRequest request = new BaseUserIdRequest(RequestUrlConfig.GET_WALLET_BALANCE);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<WalletBalanceResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<WalletBalanceResult> response) {
                WalletBalanceResult data = response.getData();
                if (data == null) return;
                // The new balance is stored first and then shown with the toggle's current state,
                // so a masked balance stays masked.
                money = data.getBalance();
                if (ivMyBalanceShow != null) {
                    refreshBalance(ivMyBalanceShow.isSelected());
                }
            }
        });
    }

    /**
     * 查询积分
     */
    private void queryIntegral() {
        BaseUserIdRequest request = new BaseUserIdRequest(RequestUrlConfig.GET_QUERY_INTEGRAL);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<Double>>(false, false) {
            @Override
            public void onSuccess(BaseResult<Double> response) {
                // The view can be unbound by the time the response arrives, so the callback
                // returns early in that case.
                if (tvGoldNumber == null) return;
                Double data = response.getData();
                if (data == null) return;
                // Pattern "0" drops decimals with DecimalFormat's default half-even rounding: 12.5
                // shows "12" and 13.5 shows "14".
                DecimalFormat format = new DecimalFormat("0");
                String formatText = format.format(data);
                tvGoldNumber.setText(formatText);
            }
        });
    }

    /**
     * 会员俱乐部-查看会员权益
     */
    private void queryMemberRights() {
        BaseMemberClubRequest request = new BaseMemberClubRequest(RequestUrlConfig.QUERY_MEMBER_RIGHTS);
        // The code "30" is sent as-is with the rights request.
        request.setCode("30");
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<MemberClubRightsResult>>() {
            @Override
            public void onSuccess(BaseResult<MemberClubRightsResult> response) {
                // May store null; then both rights dialogs stay unbuilt and tapping the rights
                // text does nothing.
                mMemberClubRightsResult = response.getData();
            }
        });
    }

    private void queryVip() {
        String phone = UserInfoCacheManager.getPhone();
        // Without a stored phone the request is skipped and isVip and the member views keep their
        // previous state.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        BaseMemberClubRequest request = new BaseMemberClubRequest(RequestUrlConfig.GET_VIP_INFO);
        request.setPhone(phone);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<MemberClubVipInfoResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<MemberClubVipInfoResult> response) {
                mMemberClubVipInfoResult = response.getData();
            }

            @Override
            public void onError(Response<BaseResult<MemberClubVipInfoResult>> response) {
                super.onError(response);
                // Clearing on error makes onFinish fall back to the ordinary-member display.
                mMemberClubVipInfoResult = null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error and decides the display from whatever they left: any
                // non-null result counts as VIP, including its number in the "NO:" text.
                if (mMemberClubVipInfoResult != null) {
                    ivMemberClub.setImageResource(R.drawable.member_club_vip_bg);
                    tvMemberClubLevel.setText("VIP会员");
                    // The group is hidden for VIP and shown for ordinary members in this callback.
                    groupVip.setVisibility(View.GONE);
                    isVip = true;
                    tvMemberClubNo.setText("NO:" + mMemberClubVipInfoResult.getNo());
                } else {
                    ivMemberClub.setImageResource(R.drawable.member_club_ordinary_bg);
                    tvMemberClubLevel.setText("普通会员");
                    groupVip.setVisibility(View.VISIBLE);
                    isVip = false;
                    tvMemberClubNo.setText("");
                }
            }
        });
    }

    private void initVipUI() {
        // The logged-out state shows the ordinary-member card with the group hidden and resets
        // isVip, so a rights tap would pick the ordinary dialog.
        ivMemberClub.setImageResource(R.drawable.member_club_ordinary_bg);
        tvMemberClubLevel.setText("普通会员");
        groupVip.setVisibility(View.GONE);
        isVip = false;
        tvMemberClubNo.setText("");
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof OperationAdapter) {
            OperationAdapter operationAdapter = (OperationAdapter) adapter;
            // The tapped position indexes the adapter's current list, which initOperationList
            // rebuilds, so the entry is looked up fresh on each tap.
            OperationBean operationBean = operationAdapter.getData().get(position);
            switch (operationBean) {
                case TYPE_CJ_SERVICE: {
                    String url = SystemConfig.CJ_SERVICE_URL.value;
                    // A blank configured URL makes the tap do nothing, and no tracking event is
                    // sent.
                    if (StringUtils.isTrimEmpty(url)) {
                        return;
                    }
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setTitle(operationAdapter.getData().get(position).getOperationTitle());
                    webViewPageBean.setCanBack(true);
                    webViewPageBean.setUrl(url);
                    CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
                    AliQtTracker.trackMyButtonClick("畅驾服务");
                    break;
                }
                case TYPE_CJ_ERRAND: {
                    String url = SystemConfig.CJ_ERRAND_URL.value;
                    if (StringUtils.isTrimEmpty(url)) {
                        return;
                    }
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setTitle(operationAdapter.getData().get(position).getOperationTitle());
                    webViewPageBean.setCanBack(true);
                    webViewPageBean.setUrl(url);
                    CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
                    AliQtTracker.trackMyButtonClick("畅驾跑腿");
                    break;
                }
                case TYPE_SETTING: {
                    toActivity(SettingActivity.class);
                    // 设置
                    AliQtTracker.trackMyButtonClick("设置");
                    break;
                }
                case TYPE_FeedBack: {
                    // Feedback needs a user, so a logged-out tap opens LoginActivity directly
                    // instead of the feedback page.
                    if (!isLogin()) {
                        toActivity(LoginActivity.class);
                        return;
                    }
                    AliQtTracker.trackMyButtonClick("意见反馈");
                    toActivity(FeedBackActivity.class);
                    break;
                }
                case TYPE_CHANGE_IP: {
                    // The dialog is created on first use and reused on later taps.
                    if (mChangeIpDialog == null) {
                        mChangeIpDialog = new ChangeIpDialog(requireContext());
                    }
                    mChangeIpDialog.show();
                    break;
                }
                case TYPE_SHARE_APP: {
                    String url = RequestUrlConfig.H5_SHARE_APP.getCompletionUrl();
                    // The share dialog is reused, but the URL and texts are set again on each tap
                    // and the track listener is replaced after show.
                    if (mShareDialog == null) {
                        mShareDialog = ShareDialog.create(requireContext());
                    }
                    mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_APP, url, "快上车！跟佛山350万车主一起玩耍", "畅驾有靠谱的车主服务，有好玩的DJ，还有脑洞大开的老司机……")
                            .show();
                    mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                        @Override
                        public void onSharePlatform(String type) {
                            AliQtTracker.trackShareClick(SourceType.MY_PAGE, "", "", "APP", "", "", "", type);
                        }
                    });
                    AliQtTracker.trackMyButtonClick("推荐畅驾");
                    break;
                }
                case TYPE_XJPT: {
                    //宣教平台

                    CjCountManager.sendCountRequest(70);
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setTitle(operationAdapter.getData().get(position).getOperationTitle());
                    webViewPageBean.setCanBack(true);
                    webViewPageBean.setUrl(RequestUrlConfig.H5_XUANJIAO.getCompletionUrl());
                    CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
                    AliQtTracker.trackMyButtonClick("文明.行");
                    break;
                }
                case TYPE_JFSC: {
                    // Like feedback, the points mall opens LoginActivity when logged out and
                    // otherwise opens the same page as the header's points entry.
                    if (!isLogin()) {
                        toActivity(LoginActivity.class);
                        return;
                    }
                    AliQtTracker.trackMyButtonClick("积分商城");
                    toIntegralShopping();
                    break;
                }
            }
        }
    }

    private void loadHeadFrame(Object url) {
        // ObjectUtils.isEmpty treats null and an empty string alike, so either hides the frame.
        if (ObjectUtils.isEmpty(url)) {
            ivHeadFrame.setVisibility(View.GONE);
        } else {
            ivHeadFrame.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(url, ivHeadFrame);
        }
    }

}
