/*
 * Profile screen. It shows the cached avatar, head frame, nickname, phone, gender and extra info,
 * and lets the user change them. Gender taps and finished avatar uploads send a partial profile
 * update. The nickname row opens AmendNickNameActivity, and the extra-info entry opens its own
 * screen. Head frames come from a server list shown in a 3-column grid; tapping one posts a
 * replacement. The local cache is then synced, an event is broadcast and the screen is redrawn.
 * Every onResume re-reads the cache, so changes made on other screens appear on return.
 */
package cn.vallevan.fscj.ui.login;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.UserSex;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.UserExtraInfoManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.login.request.PerfectingInfoRequest;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.data_model.userinfo.request.ReplaceUserHeadFrameRequest;
import cn.vallevan.fscj.data_model.userinfo.result.UserHeadFrameListResult;
import cn.vallevan.fscj.ui.login.adapter.UserExtraInfoAdapter;
import cn.vallevan.fscj.ui.login.adapter.UserHeadFrameAdapter;
import cn.vallevan.fscj.ui.userinfo.UserExtraInfoActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.decoration.GridSpacingItemDecoration;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 修改个人信息
 */
public class AmendUserInfoActivity extends BaseToolbarActivity implements OnItemClickListener {
    @BindView(R.id.rvExtra)
    RecyclerView rvExtra;
    @BindView(R.id.iv_head_frame)
    ImageView ivHeadFrame;
    @BindView(R.id.rv_head_frame)
    RecyclerView rvHeadFrame;
    @BindView(R.id.tv_head_frame_title)
    TextView tvHeadFrameTitle;
    @BindView(R.id.iv_head)
    CjCommImageView ivHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.iv_female)
    RadioButton ivFemale;
    @BindView(R.id.iv_male)
    RadioButton ivMale;
    @BindView(R.id.cl_nick_name)
    CjCommConstraintLayout clNickName;
    @BindView(R.id.cl_sex)
    ConstraintLayout clSex;
    @BindView(R.id.clPhone)
    CjCommConstraintLayout clPhone;
    @BindView(R.id.clExtra)
    ConstraintLayout clExtra;
    @BindView(R.id.tvExtra)
    TextView tvExtra;
    @BindView(R.id.tvTips)
    TextView tvTips;

    private UserExtraInfoAdapter mUserExtraInfoAdapter;
    private UserHeadFrameAdapter mUserHeadFrameAdapter;

    @OnClick({R.id.iv_head, R.id.tvExtra, R.id.tvTips, R.id.iv_female, R.id.iv_male, R.id.cl_nick_name})
    @NeedLogin(filterIds = {R.id.tvTips})//过滤一些不需要登录的id点击事件
    public void onViewClicked(View view) {
        // Avatar and nickname changes can each be switched off by the home configuration; in that
        // case only a toast is shown.
        switch (view.getId()) {
            case R.id.iv_female:
                // Passing null as the avatar makes the request carry only the sex.
                updateUserInfo(null, UserSex.WOMAN);
                break;
            case R.id.iv_male:
                updateUserInfo(null, UserSex.MAN);
                break;
            case R.id.iv_head:
                if (!HomeConfigManager.getInstance().canChangePhoto()) {
                    CjToast.showShort(R.string.tip_not_change_photo);
                    return;
                }

                // The uploaded file's URL becomes the new avatar, with sex left null. The request
                // goes out only once the uploader reports a result.
                CjUploadManager.with()
                        .setOnUploadResultListener((code, status, fileType, url) -> updateUserInfo(url, null))
                        .build();
                break;
            case R.id.cl_nick_name:
                if (!HomeConfigManager.getInstance().canChangeNickName()) {
                    CjToast.showShort(R.string.tip_not_change_nickname);
                    return;
                }
                // The nickname screen saves on its own. On return, onResume redraws the name from
                // the cache.
                toActivity(AmendNickNameActivity.class);
                break;
            case R.id.tvExtra:
                toActivity(UserExtraInfoActivity.class);
                break;
            case R.id.tvTips:
                WebViewPageBean pageBean = new WebViewPageBean();
                pageBean.setUrl(RequestUrlConfig.H5_NOTICE.getCompletionUrl());
                CjWebViewActivity.toCjWebViewActivity(this, pageBean);
                break;
        }
    }

    @Override
    public void initView() {
        // A single rounded grey background drawable is set on all three row containers.
        StateListDrawable stateListDrawable = CommShape.shapeBgRadius(this, R.color.color_F3F3F3, 5);
        clNickName.setBackground(stateListDrawable);
        clSex.setBackground(stateListDrawable);
        clPhone.setBackground(stateListDrawable);

        ClickUtils.applyPressedViewAlpha(clNickName);
        ClickUtils.applyPressedViewScale(ivHead);

        mUserExtraInfoAdapter = new UserExtraInfoAdapter();
        rvExtra.setAdapter(mUserExtraInfoAdapter);
        rvExtra.setLayoutManager(new LinearLayoutManager(this));

        mUserHeadFrameAdapter = new UserHeadFrameAdapter();
        rvHeadFrame.setAdapter(mUserHeadFrameAdapter);
        // Three columns. The spacing decoration below is also given 3, so its column count matches
        // the grid's span count.
        rvHeadFrame.setLayoutManager(new GridLayoutManager(this, 3));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, 10, false);
        rvHeadFrame.addItemDecoration(itemDecoration);

        // Frame taps arrive at this activity's onItemClick.
        mUserHeadFrameAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Besides this initial fetch, the frame list is reloaded after an avatar update and after
        // a frame replacement.
        queryUserHeadFrameList();
        AliQtTracker.trackmModifyInfoPage();
    }

    @Override
    protected void onResume() {
        AliQtTracker.onPageStart("modify_info_page");
        super.onResume();;
        // Both refreshes run on every resume, so data edited while this screen was in the
        // background is shown again.
        refreshView();
        updateUserExtraInfo();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("modify_info_page");
        super.onPause();
    }

    /**
     * Takes Object so any source the image loader accepts can be passed. An empty or null value
     * hides the frame view instead of loading.
     */
    private void loadHeadFrame(Object url) {
        if(ObjectUtils.isEmpty(url)) {
            ivHeadFrame.setVisibility(View.GONE);
        } else {
            ivHeadFrame.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(url, ivHeadFrame);
        }
    }

    private void refreshView() {
        // When not logged in, every view keeps whatever it already shows.
        if (!isLogin()) {
            return;
        }
        String userAvatar = UserInfoCacheManager.getUserAvatar();
        String nickname = UserInfoCacheManager.getNickname();
        UserSex userSex = UserInfoCacheManager.getSex();
        String headFrameUrl = UserInfoCacheManager.getHeadFrameUrl();

        // The border width depends on the frame: with a frame URL the avatar border is 0, without
        // one it is 2 in white. For example, an empty headFrameUrl gives loadHead(false, …) and so
        // a width of 2.
        loadHead(!StringUtils.isEmpty(headFrameUrl), userAvatar);

        tvUserName.setText(nickname);
        tvPhone.setText(UserInfoCacheManager.getPhone());

        updateGender(userSex);

        loadHeadFrame(headFrameUrl);
    }

    private void loadHead(boolean hasFrame, Object userAvatar) {
        ImageLoadUtils.loadCircleWithBorderImage(this, userAvatar, ivHead, hasFrame ? 0 : 2, R.color.comm_white_bg);
    }

    /**
     * Each non-null argument is added to the request. Every call site here passes exactly one, so
     * a request changes either the avatar or the sex, not both.
     */
    private void updateUserInfo(String userHeadUrl, UserSex userSex) {

        PerfectingInfoRequest request = new PerfectingInfoRequest(RequestUrlConfig.AMEND_URL_INFO);
        if (userHeadUrl != null) {
            request.setAvatar(userHeadUrl);
        }
        if (userSex != null) {
            request.setSex(userSex);
        }
        CjHttpRequest.getInstance()
                .post(this, request, new JsonCallback<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResult<UserInfoResult> result) {
                        UserInfoResult data = result.getData();
                        // The buttons follow the sex returned by the server, not the requested
                        // value. A null sex in the response leaves them unchanged.
                        updateGender(data.getSex());

                        CjUserInfoManager.getInstance().updateUserInfo(data);

                        // The avatar is redrawn from the uploaded URL. The border is chosen from
                        // the frame URL in the server's response.
                        if (!StringUtils.isEmpty(userHeadUrl)) {
                            loadHead(!StringUtils.isEmpty(data.getHeadFrameUrl()), userHeadUrl);
                        }

                        // This checks for null rather than emptiness, so an empty uploaded URL
                        // still triggers a frame-list reload, though it skips the redraw above.
                        if(userHeadUrl != null) {
                            queryUserHeadFrameList();
                        }
                        EventBusUtils.sendEvent(new EventMessage<>(EventId.UPDATE_USER_INFO_SUCCESS, data));
                    }
                });
    }

    private void updateUserExtraInfo() {
        if (!isLogin()) {
            return;
        }
        // The adapter is filled from the manager's stored list, not from the callback value. The
        // callback value only decides visibility: null hides the list.
        UserExtraInfoManager.getInstance().queryUserExtraInfo(result -> {
            if (result != null) {
                rvExtra.setVisibility(View.VISIBLE);
                mUserExtraInfoAdapter.setList(UserExtraInfoManager.getInstance().getUserExtraInfoList());
            } else {
                rvExtra.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取用户头像框列表
     */
    private void queryUserHeadFrameList() {
        CjHttpRequest.getInstance()
                .get(this, new BaseRequest(RequestUrlConfig.GET_USER_HEAD_FRAME_LIST),
                        new JsonCallback<BaseResult<UserHeadFrameListResult>>(false, false) {
                            @Override
                            public void onSuccess(BaseResult<UserHeadFrameListResult> result) {
                                UserHeadFrameListResult data = result.getData();
                                List<UserHeadFrameListResult.HeadFrameBean> frameList = data.getFrameList();
                                // With a null or empty frame list, both the title and the grid are
                                // hidden and the current frame is not synced.
                                if (frameList != null && !frameList.isEmpty()) {
                                    tvHeadFrameTitle.setVisibility(View.VISIBLE);
                                    rvHeadFrame.setVisibility(View.VISIBLE);

                                    mUserHeadFrameAdapter.setList(frameList);

                                    // The frame the server marks as current is written to the
                                    // cache. updateHeadFrameCache ignores it when its URL matches
                                    // what is already cached.
                                    UserHeadFrameListResult.HeadFrameBean frameVO = data.getFrameVO();
                                    if (frameVO != null) {
                                        updateHeadFrameCache(frameVO);
                                    }
                                } else {
                                    tvHeadFrameTitle.setVisibility(View.GONE);
                                    rvHeadFrame.setVisibility(View.GONE);
                                }
                            }
                        });
    }

    private void replaceUserHeadFrame(UserHeadFrameListResult.HeadFrameBean headFrameBean) {
        CjHttpRequest.getInstance()
                .post(this, new ReplaceUserHeadFrameRequest(RequestUrlConfig.POST_REPLACE_USER_HEAD_FRAME, headFrameBean.getHeadFrameId()), new JsonCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The cache is updated before the list is reloaded. If the reload then
                        // reports the same frame URL as current, updateHeadFrameCache sees no
                        // change and does not send a second event.
                        updateHeadFrameCache(headFrameBean);
                        queryUserHeadFrameList();
                    }

                });
    }

    private void updateHeadFrameCache(UserHeadFrameListResult.HeadFrameBean headFrameBean) {
        UserInfoResult userInfo = UserInfoCacheManager.getUserInfo();
        // Acts only when the frame URL actually changes, so repeat calls send no duplicate event.
        // The cached frame URL may be null when the user has no frame yet.
        if(headFrameBean != null && userInfo != null && !StringUtils.equals(userInfo.getHeadFrameUrl(), headFrameBean.getHeadFrameUrl())) {
            UserInfoCacheManager.setHeadFrame(headFrameBean);
            EventBusUtils.sendEvent(new EventMessage<>(EventId.UPDATE_HEAD_FRAME, headFrameBean));
            // Redraws from the updated cache, which shows the new frame and switches the avatar
            // border to match.
            refreshView();
        }
    }

    private void updateGender(UserSex userSex) {
        if (userSex == null) {
            return;
        }
        // Each button shows its selected drawable only when the sex is its own. WOMAN, for
        // example, gives dl_icon_f_sel and dl_icon_m_nor.
        ivFemale.setBackground(getResources().getDrawable(userSex == UserSex.WOMAN ? R.drawable.dl_icon_f_sel : R.drawable.dl_icon_f_nor));
        ivMale.setBackground(getResources().getDrawable(userSex == UserSex.MAN ? R.drawable.dl_icon_m_sel : R.drawable.dl_icon_m_nor));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the list last set by
        // queryUserHeadFrameList.
        replaceUserHeadFrame(mUserHeadFrameAdapter.getData().get(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_amend_user_info_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "个人信息";
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }


}
