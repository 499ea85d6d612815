/*
 * Runs the live-center screen: it hosts a transparent web page in a fragment and shows the
 * anchor's buttons for starting a broadcast. On start it queries the anchor's live room only to
 * set which buttons show. A button tap asks for storage, camera and microphone permission, then
 * queries the room again and opens the next screen for the chosen live type. A denied request
 * shows a tip dialog that either re-requests or opens the app settings page. The live-end event
 * reloads the web page.
 */
package cn.vallevan.fscj.ui.live.start;

import android.Manifest;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.data_model.live.request.QueryLiveRequest;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.ui.live.BaseLiveActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewFragment;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FileName: StartLiveActivity
 * Description: 开启直播
 */
@BindEventBus
public class StartLiveActivity extends BaseLiveActivity {

    @BindView(R.id.tvNotLiveBtn)
    CjCommTextView tvNotLiveBtn;
    @BindView(R.id.tvLiveBtn)
    CjCommTextView tvLiveBtn;

    private CjWebViewFragment mCjWebViewFragment;

    /**
     * One request object is reused by every query; anchor id and live type are overwritten before
     * each send.
     */
    private final QueryLiveRequest mQueryLiveRequest = new QueryLiveRequest(RequestUrlConfig.GET_LIVE_ROOM);
    /** 权限 */
    private final String[] mPermissionArray = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    private CommDialog mPermissionTipDialog;

    /**
     * true：主播有定时直播时间,按钮应该只显示定时中的时间;
     * false：主播没有定时直播时间,按钮显示非定时和定时两个入口
     */
    private boolean mIsSetPreviewTime;

    @Override
    public int getLayoutId() {
        return R.layout.live_start_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "直播中心";
    }

    @OnClick({R.id.tvNotLiveBtn, R.id.tvLiveBtn})
    @SingleClick
    public void onClickView(View v) {
        switch (v.getId()) {
            // Plain broadcast: room info first, then prepare.
            case R.id.tvNotLiveBtn:
                //非节目
                checkPermission(LiveRoomType.NOT_PROGRAM_LIVE_TYPE);
                break;
            // With a preview time set, this button shows the scheduled time but routes through the
            // same non-program flow as the other button; otherwise it opens program selection.
            case R.id.tvLiveBtn:
                //节目
                checkPermission(mIsSetPreviewTime ? LiveRoomType.NOT_PROGRAM_LIVE_TYPE : LiveRoomType.PROGRAM_LIVE_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so the fragment can be reloaded directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage message) {
        switch (message.getEventId()) {
            // Reload the web page after the anchor ends a broadcast so it shows the current state.
            case TYPE_ANCHOR_LIVE_END:
                if (mCjWebViewFragment != null) {
                    mCjWebViewFragment.reload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Transparent background lets the activity layout show behind the page.
        WebViewPageBean bean = new WebViewPageBean();
        bean.setBgTransparent(true);
        bean.setUrl(RequestUrlConfig.H5_LIVE_CENTER.getCompletionUrl());
        mCjWebViewFragment = CjWebViewFragment.getInstance(bean);
        FragmentUtils.add(getSupportFragmentManager(), mCjWebViewFragment, R.id.flContainer);
    }

    @Override
    public void initData() {
        super.initData();
        // Start-up query only sets the buttons; isSkipToPage false means no navigation follows.
        queryLiveRoom(false, LiveRoomType.NOT_PROGRAM_LIVE_TYPE);
    }

    /**
     * 获取直播房间信息
     * @param isSkipToPage : 是否是从按钮点击触发,true:是,false:不是
     * @param liveRoomType :直播类型
     */
    private void queryLiveRoom(boolean isSkipToPage, LiveRoomType liveRoomType) {
        // Anchor id is read from the cache on each call, so it reflects the current user.
        mQueryLiveRequest.setAnchorId(UserInfoCacheManager.getUserId());
        mQueryLiveRequest.setLiveType(liveRoomType);
        CjHttpRequest.getInstance().get(this, mQueryLiveRequest, new JsonCallback<BaseResult<LiveRoomBean>>() {
            @Override
            public void onError(Response<BaseResult<LiveRoomBean>> response) {
                // Errors still refresh the buttons with isSuccess false, so anchors get the entry
                // buttons and no preview time.
                super.onError(response);
                //查询失败也显示按钮
                refreshButton(false, null);
            }

            @Override
            public void onSuccess(BaseResult<LiveRoomBean> result) {
                LiveRoomBean data = result.getData();
                // A missing bean or empty id shows a retry toast and returns, leaving the buttons
                // unchanged and skipping navigation.
                if (data == null || StringUtils.isEmpty(data.getId())) {
                    CjToast.showShort("服务器异常,请重试");
                    return;
                }
                refreshButton(true, data.getPreviewTime());
                if (isSkipToPage) {
                    // Copies the id into roomId so the bean passed on carries it under both
                    // fields.
                    data.setRoomId(data.getId());
                    skipToNext(liveRoomType, data);
                }
            }
        });
    }

    /**
     * 页面跳转
     */
    private void skipToNext(LiveRoomType type, LiveRoomBean liveRoomBean) {
        // Any type other than NOT_PROGRAM_LIVE_TYPE goes to program selection.
        if (type == LiveRoomType.NOT_PROGRAM_LIVE_TYPE) {
            //直播间信息
            LiveRoomInfoActivity.toLiveRoomInfoActivity(this, liveRoomBean, (resultCode, requestCode, data) -> {
                //设置成功,就去准备开播
                if (data != null) {
                    // The bean returned by the info screen under "keyLiveRoomInfo" replaces the
                    // one sent in.
                    LiveRoomBean liveRoomBean1 = (LiveRoomBean) data.getSerializableExtra("keyLiveRoomInfo");
                    PrepareLiveActivity.startToPrepareLiveActivity(StartLiveActivity.this, LiveRoomType.NOT_PROGRAM_LIVE_TYPE, liveRoomBean1);
                }
            });
        } else {
            //节目
            SelectProgramLiveActivity.startToSelectProgramLiveActivity(this, type, liveRoomBean);
        }
    }

    /**
     * Sets both buttons and mIsSetPreviewTime from the anchor flags and the queried preview time.
     */
    private void refreshButton(boolean isSuccess, String previewTime) {
        UserInfoResult userInfo = UserInfoCacheManager.getUserInfo();
        //是否是主播
        if (userInfo.isAnchorFlag()) {
            //是否是节目主播
            boolean isProgramAnchor = userInfo.isProgramAnchorFlag();
            //节目主播需要展示预定直播按钮
            tvLiveBtn.setVisibility(isProgramAnchor ? View.VISIBLE : View.GONE);
            tvNotLiveBtn.setVisibility(View.VISIBLE);

            //设置了定时预告直播时间,应该只显示定时直播时间按钮
            if (isSuccess && !StringUtils.isEmpty(previewTime) && tvLiveBtn.getVisibility() == View.VISIBLE) {
                mIsSetPreviewTime = true;
                tvNotLiveBtn.setVisibility(View.GONE);
                // previewTime is parsed with TimeUtils' default pattern and shown as month, day,
                // hour and minute after a "preview start" label.
                tvLiveBtn.setText(TimeUtils.date2String(TimeUtils.string2Date(previewTime), "预告开播：MM月dd日 HH:mm"));
            } else {
                mIsSetPreviewTime = false;
                // Clears any earlier preview state so a later refresh can restore both entries.
                tvNotLiveBtn.setVisibility(View.VISIBLE);
            }
        } else {
            //不是主播都隐藏
            tvLiveBtn.setVisibility(View.GONE);
            tvNotLiveBtn.setVisibility(View.GONE);
        }
    }

    private void checkPermission(LiveRoomType liveRoomType) {
        // The rationale always asks again, so the system prompt is shown without an extra
        // explanation step.
        PermissionUtils.permission(mPermissionArray)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        CjLog.i("已同意权限 permissionsGranted:" + permissionsGranted);
                        // Re-checks the whole array, so the room query and navigation run only
                        // when every listed permission is held.
                        if (PermissionUtils.isGranted(mPermissionArray)) {
                            //没有未开启的权限
                            queryLiveRoom(true, liveRoomType);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        CjLog.i("权限被拒绝 permissionsDeniedForever:" + permissionsDeniedForever
                                + " permissionsDenied:" + permissionsDenied);
                        // Forever-denied wins over plain denial: the dialog then offers the
                        // settings page, since the system prompt can no longer appear.
                        if (permissionsDeniedForever != null && !permissionsDeniedForever.isEmpty()) {
                            showPermissionTipDialog(true, liveRoomType);
                        } else if (permissionsDenied != null && !permissionsDenied.isEmpty()) {
                            showPermissionTipDialog(false, liveRoomType);
                        }
                    }
                }).request();
    }

    private void showPermissionTipDialog(boolean isAllow, LiveRoomType liveRoomType) {
        // Built once on the top activity and reused; later calls only change the confirm text and
        // listener.
        if (mPermissionTipDialog == null) {
            mPermissionTipDialog = new CommDialog(ActivityUtils.getTopActivity(), "畅驾小肥肥提示您:拒绝该权限将无法使用视频直播功能")
                    .setCancelButtonText("取消")
                    .isCanceledOnTouchOutside(false);
        }
        if (mPermissionTipDialog != null) {
            // Text and listener are replaced on each show so the latest isAllow and liveRoomType
            // apply.
            mPermissionTipDialog.setConfirmButtonText(isAllow ? "去设置" : "申请权限")
                    .setOnCloseListener((dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            if (isAllow) {
                                //跳转到app详情页，打开权限设置页
                                PermissionUtils.launchAppDetailsSettings();
                            } else {
                                // Retrying restarts the whole request, so a new denial brings this
                                // dialog back.
                                checkPermission(liveRoomType);
                            }
                        } else {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
    }

}
