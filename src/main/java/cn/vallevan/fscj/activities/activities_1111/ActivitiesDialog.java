/*
 * Shows an activity pop-up built from an ActivitiesConfigResult and, once the pop-up has been
 * closed, a floating side button that keeps the same activity reachable. The constructor hands the
 * dialog to DialogManager. show() then either displays the dialog or, if the shared
 * ActivitiesDoubleElevenRequest flag says the user already closed it, goes straight to the float.
 * Closing through dismiss(boolean) sets that flag, and the dismiss listener opens the float unless
 * isShownFloat is already set. Both the dialog's start button and the float call startGame, which
 * opens a web page with the user's phone and token when the config type is 1.
 */
package cn.vallevan.fscj.activities.activities_1111;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.ActivitiesConfigResult;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.dialog.CommDialog;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;
import cn.vallevan.fscj.widget.dialog.manager.DialogParam;
import cn.vallevan.fscj.widget.dialog.manager.IDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动弹窗
 */
public class ActivitiesDialog extends BaseDialog implements IDialog {

    /**
     * Tag for the EasyFloat window; dismissDialog looks the float up with the same literal value.
     */
    public static final String Activities_TAG = "activities";

    private final Activity mActivity;
    private ActivitiesConfigResult mActivitiesConfigResult;
    @BindView(R.id.tv_answer_2)
    TextView tvAnswer2;
    @BindView(R.id.tv_answer_1)
    TextView tvAnswer1;
    @BindView(R.id.iv_game_icon)
    AssignImageSizeView ivGameIcon;
    @BindView(R.id.iv_start_game)
    CjCommImageView ivStartGame;
    @BindView(R.id.iv_close)
    CjCommImageView ivClose;
    /**
     * Set by openFloatDialog before it checks anything, so it also stays true when no float was
     * actually created.
     */
    private boolean isShownFloat;
    /**
     * Argument of the last dismiss(boolean) call, reported to the manager's dismiss listener.
     */
    private boolean isCrowdOut;

    public ActivitiesDialog(Activity activity, ActivitiesConfigResult activitiesConfigResult) {
        super(activity);
        mActivity = activity;
        mActivitiesConfigResult = activitiesConfigResult;
        // Registers this instance with the shared DialogManager at priority 9 as soon as it is
        // built, before any explicit show() call.
        DialogParam dialogParam = new DialogParam.Builder().priority(9).dialog(this).build();
        DialogManager.getInstance().add(dialogParam);
    }


    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        refreshUi();
    }

    /**
     * Renders the current config: the window image goes into ivGameIcon and the remark text into
     * tvAnswer1. Both answer views are hidden when the remark is null or empty and shown
     * otherwise.
     */
    private void refreshUi() {
        String buttonImgUrl = mActivitiesConfigResult.getWindowImgUrl();
        String name = mActivitiesConfigResult.getWindowRemark();
        if (ivGameIcon != null) {
            ivGameIcon.loadRoundedCornersAndCenterInside(buttonImgUrl, 0);
        }

        tvAnswer1.setVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        tvAnswer2.setVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);

        if (tvAnswer1 != null) {
            tvAnswer1.setText(name);
        }
    }

    @NeedLogin(filterIds = {R.id.iv_close})
    @OnClick({R.id.iv_close, R.id.iv_start_game})
    public void onViewClicked(View view) {
        // Both buttons end in dismiss(false), which sets the shared close flag, so a later show()
        // opens the float instead of this dialog; the start button launches the game first.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss(false);
                break;
            case R.id.iv_start_game:
                startGame();
                dismiss(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key leaves iv_close and iv_start_game as the only ways out, since
            // outside touches are also disabled in initView.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activities_dialog;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Replaces the config and redraws at once; the views must already be bound, since refreshUi
     * dereferences tvAnswer1 and tvAnswer2.
     */
    public void setActivitiesConfigResult(ActivitiesConfigResult activitiesConfigResult) {
        this.mActivitiesConfigResult = activitiesConfigResult;
        refreshUi();
    }

    /**
     * 开启悬浮小窗
     */
    public void openFloatDialog() {
        // The float appears only when the config enables the button and an activity is held;
        // otherwise the method just records the attempt.
        boolean button = mActivitiesConfigResult.isShowButton();
        isShownFloat = true;
        if (mActivity != null && button) {

            // Docked on the right edge, anchored to the end and vertical centre with an offset of
            // 0 horizontally and 200 vertically. The float's icon loads buttonImgUrl, while the
            // dialog uses windowImgUrl.
            EasyFloat.with(mActivity)
                    .setTag(Activities_TAG)
                    .setSidePattern(SidePattern.RESULT_RIGHT)
                    .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 200)
                    // 设置浮窗xml布局文件，并可设置详细信息
                    .setLayout(R.layout.layout_activities_float, view -> {
                        CjCommImageView ivStartGame = view.findViewById(R.id.iv_game_icon);
                        ImageLoadUtils.loadImage(mActivitiesConfigResult.getButtonImgUrl(), ivStartGame);

                        ivStartGame.setOnClickListener(new View.OnClickListener() {
                            @NeedLogin
                            @Override
                            public void onClick(View v) {
                                // Unlike the dialog button, clicking the float starts the game
                                // without removing the float.
                                startGame();
                            }
                        });
                    })
                    .show();
        }
    }

    /**
     * 开启活动
     */
    public void startGame() {
        CjLog.i("startGame");
        String url = mActivitiesConfigResult.getJumpUrl();
        String name = mActivitiesConfigResult.getName();
        // Only type 1 configs open a page; any other type makes the method log and return without
        // doing anything.
        if (mActivitiesConfigResult.getType() == 1) {
            WebViewPageBean webViewPageBean = new WebViewPageBean();
            webViewPageBean.setCanBack(true);
            webViewPageBean.setTitle(name);
            Map<String, String> params = new HashMap<>();
            params.put("phone", UserInfoCacheManager.getPhone());
            params.put("token", UserInfoCacheManager.getToken());
            // The phone and token are serialised into one JSON object string with the keys phone
            // and token, handed to the page as its parameter.
            webViewPageBean.setJsonParam(GsonConvert.toJson(params));

            webViewPageBean.setUrl(url);
            CjWebViewActivity.toCjWebViewActivity(getContext(), webViewPageBean);
        }
    }

    @Override
    public void show() {
        // Once the user has closed the dialog, re-showing it is replaced by opening the float.
        if (ActivitiesDoubleElevenRequest.getInstance().isClickCloseDialog()) {
            openFloatDialog();
        } else {
            super.show();
        }
    }

    /**
     * 请求权限提示
     */
    private void requestPermissionTip() {
        CommDialog commDialog = new CommDialog(getContext(), "小肥肥提醒您:“安分不剁手”小游戏需要您授权悬浮窗权限,拒绝开启可能导致无法参与游戏哦!")
                .setConfirmButtonText("去开启")
                .setCancelButtonText("残忍拒绝")
                .isShowConfirmButton(true)
                .isShowConfirmButton(true)
                .isCanceledOnTouchOutside(false)
                .setOnCloseListener((dialog, confirm) -> {
                    // The float is opened whichever button is chosen; only the confirm path also
                    // dismisses the prompt here.
                    openFloatDialog();
                    if (confirm) {
                        dialog.dismiss();
                    }
                });
        commDialog.show();
    }


    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
        //remove float
        Activity topActivity = ActivityUtils.getTopActivity();
        // Checks the float on whatever activity is currently on top, not the one passed to the
        // constructor; isShow may be null, so it is compared explicitly.
        Boolean isShow = EasyFloat.isShow(topActivity, "activities");
        if (isShow != null && isShow) {
            // The float is removed only on API 23 (M) and above; on older versions it stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                EasyFloat.dismiss(topActivity, "activities");
            }
        }
    }

    public boolean isShownFloat() {
        return isShownFloat;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Recorded before dismissing so the wrapped dismiss listener can pass it on.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
        // Set after every dismiss(boolean), whatever the argument, so the close is remembered by
        // the singleton for later show() calls.
        ActivitiesDoubleElevenRequest.getInstance().setClickCloseDialog(true);
    }


    @Override
    public void setOnDismissListener(cn.vallevan.fscj.widget.dialog.manager.OnDismissListener onDismissListener) {
        // Adapts the manager's listener to Android's: the manager learns whether the close was a
        // crowd-out, then the float opens unless openFloatDialog has already run once.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissListener.onDismiss(isCrowdOut);
                if (!isShownFloat) {
                    openFloatDialog();
                }
            }
        });
    }

    @Override
    public void setOnShowListener(cn.vallevan.fscj.widget.dialog.manager.OnShowListener onShowListener) {
        // Forwards the platform show event to the manager's parameterless listener.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onShowListener.onShow();
            }
        });
    }
}
