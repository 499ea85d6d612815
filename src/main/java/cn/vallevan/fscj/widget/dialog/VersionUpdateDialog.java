/*
 * Shows an app-update prompt built from an XUpdate UpdateEntity: the version name, the package
 * size and the release notes. When the update is forced, the close icon is hidden and both back
 * and outside touch are blocked. Both buttons only forward to the caller's listeners, and the
 * close icon also dismisses. The caller reports download progress through updateUiWithUpdateState,
 * and onInstallApk hands the downloaded file to XUpdate. XUpdate's prompter flag is set true in
 * show and on window attach, and false on detach.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.ConvertUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.manager.IDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.utils.UpdateUtils;

/**
 * VersionUpdateDialog 版本更新
 */
public class VersionUpdateDialog extends BaseDialog implements IDialog {
    /**
     * 更新下载的状态
     */
    public enum UpdateState {
        /**
         * Enum constants are single shared instances, so a percent written to one constant is seen
         * by every caller that uses it.
         */
        DOWNLOAD_STARE("准备下载..."),
        DOWNLOAD_PROCESS("下载中..."),
        DOWNLOAD_FINISH("立即更新"),
        DOWNLOAD_ERROR("下载失败,请重试...");
        public String state;
        /**
         * Only DOWNLOAD_PROCESS displays its percent.
         */
        public int percent; //0-100之间

        UpdateState(String state) {
            this.state = state;
        }
    }

    @BindView(R.id.tvVersionNumber1)
    TextView tvVersionNumber1;
    @BindView(R.id.tvVersionNumber2)
    TextView tvVersionNumber2;
    @BindView(R.id.tvPackageSize)
    TextView tvPackageSize;
    @BindView(R.id.tvVersionContent)
    TextView tvVersionContent;
    @BindView(R.id.ivCloseTip)
    ImageView ivCloseTip;
    @BindView(R.id.tvAtOnceUpdate)
    CjCommTextView tvAtOnceUpdate;
    private View.OnClickListener mCancelOnClickListener;
    private View.OnClickListener mAtOnceUpdateOnClickListener;
    private UpdateEntity mUpdateVersionResult;
    @BindView(R.id.svVersionContent)
    ScrollView svVersionContent;
    @BindView(R.id.clUpdateVersionContent)
    ConstraintLayout clUpdateVersionContent;

    /**
     * The entity is only stored here; the views are filled later in initView.
     */
    public VersionUpdateDialog(Context context, UpdateEntity versionVo) {
        super(context);
        mUpdateVersionResult = versionVo;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_version_update;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    protected void initView() {
        CommShadow.shadowOrangeBg(getContext(), tvAtOnceUpdate);
        ClickUtils.applyPressedViewScale(tvAtOnceUpdate);

        updateContent();
    }

    /**
     * Reads the entity's fields before the null check below, so mUpdateVersionResult must be
     * non-null whenever this runs.
     */
    private void updateContent() {
        //更新版本号
        setVersionNumber(mUpdateVersionResult.getVersionName());
        //更新包大小
        setPackageSize(mUpdateVersionResult.getSize());
        //更新版本内容
        setVersionContent(mUpdateVersionResult.getUpdateContent());


        if (mUpdateVersionResult != null) {
            //是否强制更新
            boolean flag = mUpdateVersionResult.isForce();
            //设置关闭按钮的显示
            ivCloseTip.setVisibility(flag ? View.GONE : View.VISIBLE);
            //是否可以取消，如果是false.点击外部不弹框
            setCanceledOnTouchOutside(!flag);
        }
    }

    /**
     * 設置版本號
     */
    private VersionUpdateDialog setVersionNumber(String version) {
        // "1.2.0" gives "V1.2.0" and "版本：1.2.0"; a null version gives "V" and "版本：".
        tvVersionNumber1.setText(String.format("V%s", version == null ? "" : version));
        tvVersionNumber2.setText(String.format("版本：%s", version == null ? "" : version));
        return this;
    }

    /**
     * 設置包大小
     */
    private VersionUpdateDialog setPackageSize(long size) {
        // The size is multiplied by 1024 before formatting, so the entity's value is treated as
        // kilobytes; for example, 2048 becomes 2097152 bytes.
        String strSize = ConvertUtils.byte2FitMemorySize(size * 1024, 1);
        tvPackageSize.setText(String.format("大小：%s", strSize));
        return this;
    }

    /**
     * 設置版本的內容
     */
    private VersionUpdateDialog setVersionContent(String versionInfo) {
        // String.replace matches this text literally rather than as a regex, so each exact "[[]]"
        // becomes a line break: "a[[]]b" turns into "a" and "b" on two lines.
        String regex = "[[]]";
        if (versionInfo != null && versionInfo.contains(regex)) {
            versionInfo = versionInfo.replace(regex, "\n");
        }
        tvVersionContent.setText(versionInfo == null ? "" : versionInfo);
        return this;
    }

    /**
     * 更新数据
     */
    public VersionUpdateDialog setUpdateVersionResult(UpdateEntity updateVersionResult) {
        // Can refresh a dialog that is already showing; the views must already be bound.
        mUpdateVersionResult = updateVersionResult;
        updateContent();
        return this;
    }

    /**
     * 設置立即更新的Listener
     */
    public VersionUpdateDialog setAtOnceUpdateClickListener(View.OnClickListener clickListener) {
        // A null argument is ignored, so this setter cannot clear a listener that was set earlier.
        if (clickListener != null) {
            mAtOnceUpdateOnClickListener = clickListener;
        }
        return this;
    }

    /**
     * 設置取消的Listener
     */
    public VersionUpdateDialog setCancelOnClickListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            mCancelOnClickListener = clickListener;
        }
        return this;
    }

    @OnClick({R.id.ivCloseTip, R.id.tvAtOnceUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCloseTip:
                // Dismisses before the cancel listener runs.
                dismiss();
                if (null != mCancelOnClickListener) {
                    mCancelOnClickListener.onClick(view);
                }
                break;
            case R.id.tvAtOnceUpdate:
                // The update button does not dismiss, so the dialog stays up and can show download
                // progress.
                if (null != mAtOnceUpdateOnClickListener) {
                    mAtOnceUpdateOnClickListener.onClick(view);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Adding a window to a destroyed activity fails, so in that case the dialog dismisses
        // instead of showing.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                dismiss();
                return;
            }
        }
        // Set before super.show(), then set again in onAttachedToWindow.
        _XUpdate.setIsShowUpdatePrompter(true);
        super.show();
    }

    @Override
    public void dismiss(boolean value) {
        isCrowdOut = value;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(cn.vallevan.fscj.widget.dialog.manager.OnDismissListener listener) {
        setOnDismissListener((DialogInterface.OnDismissListener) dialog -> listener.onDismiss(isCrowdOut));
    }

    @Override
    public void setOnShowListener(cn.vallevan.fscj.widget.dialog.manager.OnShowListener listener) {
        setOnShowListener(dialog -> listener.onShow());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        _XUpdate.setIsShowUpdatePrompter(true);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the super call so the flag is already false while the window detaches.
        _XUpdate.setIsShowUpdatePrompter(false);
        super.onDetachedFromWindow();
    }

    /**
     * Written by dismiss(boolean) and reported to the manager's dismiss listener; it is false
     * until then.
     */
    private boolean isCrowdOut;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //强制更新就不关闭弹窗，按钮事件返回true
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A non-forced update falls through to the default handling, which lets back close the
            // dialog.
            if (mUpdateVersionResult != null && mUpdateVersionResult.isForce()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新下载进行的UI
     *
     * @param updateState 状态
     */
    public void updateUiWithUpdateState(UpdateState updateState) {
        // Updates are ignored while the dialog is hidden or before its views are bound.
        if (!isShowing() || tvAtOnceUpdate == null) {
            return;
        }
        CjLog.i("updateState:" + updateState, "percent:" + updateState.percent);
        switch (updateState) {
            case DOWNLOAD_STARE:
            case DOWNLOAD_PROCESS:
                // The button is disabled during preparation and download so that it cannot start a
                // second update.
                tvAtOnceUpdate.setEnabled(false);
                if (updateState == UpdateState.DOWNLOAD_STARE) {
                    tvAtOnceUpdate.setText(updateState.state);
                } else {
                    // A state of "下载中..." with percent 45 shows "下载中...45%"; the "%%" in the
                    // format prints a literal percent sign.
                    tvAtOnceUpdate.setText(String.format("%s%s%%", updateState.state, updateState.percent));
                }
                break;
            case DOWNLOAD_FINISH:
                tvAtOnceUpdate.setEnabled(true);
                tvAtOnceUpdate.setText(updateState.state);
                CjToast.showShort("准备安装中,请稍候...");
                break;
            case DOWNLOAD_ERROR:
                // Re-enabled so the user can tap again to retry the download.
                tvAtOnceUpdate.setEnabled(true);
                tvAtOnceUpdate.setText(updateState.state);
                break;
            default:
                break;
        }
    }

    public void onInstallApk(UpdateEntity result) {
        // XUpdate resolves the APK file from the entity and starts the install; result must be
        // non-null.
        _XUpdate.startInstallApk(getContext(), UpdateUtils.getApkFileByUpdateEntity(result), result.getDownLoadEntity());
    }

}
