/*
 * Shows a dialog that offers the user an avatar frame to claim, and keeps a floating icon on
 * screen until the claim succeeds. The constructor registers the dialog with DialogManager.
 * Tapping either claim control posts a request. On success the code sets isReceiveSuccess,
 * dismisses the dialog and notifies the listener. Any dismissal before that point calls
 * openFloatDialog, which attaches an EasyFloat icon to the top activity. Tapping that icon shows
 * the dialog again and hides itself. isShownFloat records whether the icon is meant to be on
 * screen, and mIvGameIcon is inflated once and then only toggled between visible and gone.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.activity.PictureFrameRequest;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;
import cn.vallevan.fscj.widget.dialog.manager.DialogParam;
import cn.vallevan.fscj.widget.dialog.manager.IDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzy.okgo.request.base.Request;

public class PictureFrameDialog extends BaseDialog implements IDialog {

    @BindView(R.id.ivCloseDialog)
    ImageView ivCloseDialog;
    @BindView(R.id.ivPictureFrameBtn)
    CjCommImageView ivPictureFrameBtn;
    @BindView(R.id.tvPictureFrame)
    TextView tvPictureFrame;
    private boolean isReceiveSuccess = false;//是否领取头像框成功
    private ReceiveSuccessListener mReceiveSuccessListener;
    private final DialogParam mDialogParam;
    private boolean isCrowdOut;//是否挤占关闭
    /**
     * Set true whenever openFloatDialog gets past its two early returns, and cleared only when the
     * icon is tapped; show() and the dismiss listener both read it.
     */
    private boolean isShownFloat;
    /**
     * Null until EasyFloat inflates the float layout; after that, openFloatDialog and
     * closeFloatDialog change its visibility instead of creating another float.
     */
    private CjCommImageView mIvGameIcon;
    public static final String PICTURE_FRAME_TAG = "pictureFrameTag";

    public PictureFrameDialog(@NonNull Context context, ReceiveSuccessListener mReceiveSuccessListener) {
        super(context);
        this.mReceiveSuccessListener = mReceiveSuccessListener;
        // The param is built and handed to DialogManager in the constructor, so the manager holds
        // this dialog, with priority 10, before anything calls show().
        mDialogParam = new DialogParam.Builder()
                .dialog(this)
                .priority(10)
                .build();
        DialogManager.getInstance().add(mDialogParam);
    }

    /**
     * Passing true makes dismiss() and openFloatDialog() skip the floating icon, the same as after
     * a successful claim.
     */
    public void setReceiveSuccess(boolean receiveSuccess) {
        isReceiveSuccess = receiveSuccess;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_picture_frame;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.ivCloseDialog, R.id.ivPictureFrameBtn, R.id.tvPictureFrame})
    @NeedLogin(filterIds = R.id.ivCloseDialog)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDialog:
                // The close button passes false as the crowd-out flag, and if nothing has been
                // claimed yet, dismiss() brings up the floating icon.
                dismiss(false);
                break;
            case R.id.ivPictureFrameBtn://立即领取
            case R.id.tvPictureFrame:
                getPictureFrame();
                break;
        }
    }

    /**
     * 领取装扮-头像框
     */
    private void getPictureFrame() {
        // Both claim buttons stay disabled until onFinish, so repeated taps during a request do not
        // send duplicate claims.
        tvPictureFrame.setEnabled(false);
        ivPictureFrameBtn.setEnabled(false);
        tvPictureFrame.setClickable(false);
        CjHttpRequest.getInstance().post(this,
                new PictureFrameRequest(RequestUrlConfig.POST_USER_JUDGE_HEAD_FRAME),
                new JsonCallback<BaseResult>(false, true) {

                    @Override
                    public void onStart(Request<BaseResult, ? extends Request> request) {
                        super.onStart(request);
                        tvPictureFrame.setText("领取中...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Undoes the three disable calls made before the request and puts back the
                        // original button label.
                        tvPictureFrame.setText("立即领取");
                        tvPictureFrame.setEnabled(true);
                        ivPictureFrameBtn.setEnabled(true);
                        tvPictureFrame.setClickable(true);
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The flag must be set before dismiss(false) because dismiss() checks it;
                        // in the other order, a successful claim would still open the floating
                        // icon.
                        isReceiveSuccess = true;
                        dismiss(false);
                        if (mReceiveSuccessListener != null) {
                            mReceiveSuccessListener.receiveSuccess();
                        }
                    }
                });
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    /**
     * 打开浮窗dialog
     */
    public void openFloatDialog() {
        // EasyFloat attaches to the current top activity, so with no activity the method returns
        // and isShownFloat is left unchanged.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        if (isReceiveSuccess) {
            return;
        }
        // Once the icon view exists, it is made visible again instead of a second float being
        // built under the same tag.
        if (mIvGameIcon != null) {
            mIvGameIcon.setVisibility(View.VISIBLE);
            isShownFloat = true;
        } else {
            isShownFloat = true;
            EasyFloat.with(activity)
                    .setTag(PICTURE_FRAME_TAG)
                    .setSidePattern(SidePattern.RESULT_RIGHT)
                    .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 450)
                    .setLayout(R.layout.layout_activities_float, view -> {
                        mIvGameIcon = view.findViewById(R.id.iv_game_icon);
                        mIvGameIcon.setImageResource(R.drawable.ayxd_img_xfrk);
                        // A tap reopens the dialog, hides the icon and clears isShownFloat, so the
                        // dismiss listener will open the float again when the dialog next closes.
                        mIvGameIcon.setOnClickListener(v -> {
                            show();
                            v.setVisibility(View.GONE);
                            isShownFloat = false;
                        });
                    })
                    .show();
        }
    }

    public void closeFloatDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isDestroyed()) return;
        // Only hides the icon view; the float stays attached and isShownFloat keeps its value.
        if (mIvGameIcon != null) {
            mIvGameIcon.setVisibility(View.GONE);
        }
    }

    public boolean isShownFloat() {
        return isShownFloat;
    }

    public DialogParam getDialogParam() {
        return mDialogParam;
    }

    @Override
    public void show() {
        super.show();
        // Hides the icon when the dialog is shown by a route other than the icon tap, such as the
        // manager, so the dialog and the icon are not visible together.
        if (isShownFloat && mIvGameIcon != null) {
            mIvGameIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before super.dismiss() so the wrapped dismiss listener can pass it to the
        // manager's listener.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
        if (!isReceiveSuccess) {
            openFloatDialog();
        }
    }

    @Override
    public void setOnDismissListener(@NonNull cn.vallevan.fscj.widget.dialog.manager.OnDismissListener listener) {
        // Adapts the manager's listener to the platform one and forwards the stored crowd-out
        // flag; after that it opens the float if the icon is not flagged as shown, for example
        // after an icon tap has cleared isShownFloat.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(isCrowdOut);
                if (!isShownFloat) {
                    openFloatDialog();
                }
            }
        });
    }

    @Override
    public void setOnShowListener(@NonNull cn.vallevan.fscj.widget.dialog.manager.OnShowListener listener) {
        super.setOnShowListener(dialog -> listener.onShow());
    }

    /**
     * Called once for each successful claim, after the dialog has been dismissed.
     */
    public interface ReceiveSuccessListener {
        void receiveSuccess();
    }
}
