/*
 * Requests a set of Android runtime permissions through PermissionUtils and reacts to the result.
 * A Builder collects the permissions, texts, flag and listeners, and build() hands them to the
 * private constructor, which starts the request at once, so each build() is one request. While the
 * system asks, an optional explanation overlay is laid over the activity's decor view. On denial
 * the caller's PermissionCallback is told first, then a tip dialog offers either a retry or the
 * app settings screen. The cached dialog field is the state shared between the request callbacks
 * and the dialog's buttons, and a retry clears it before asking again.
 */
package cn.vallevan.fscj.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class CjPermission {
    private String[] permissions;
    private View parent;
    private String mTipContent;
    /**
     * Cached tip dialog: null until the first denial that finds a live top activity, and set back
     * to null before each retry so the next denial builds a new one.
     */
    private CommDialog mPermissionTipDialog;
    /**
     * When false, a permanent denial only reaches the callback and shows no dialog; an ordinary
     * denial shows the dialog either way.
     */
    private boolean mIsPermissionsDeniedForeverTip;
    private PermissionCallback mPermissionCallback;
    private DialogInterface.OnDismissListener mPermissionTipDialogDismissListener;
    private String mExplainContent;

    private CjPermission(Builder builder) {
        this.permissions = builder.permissions;
        this.parent = builder.parent;
        this.mTipContent = builder.mTipContent;
        this.mIsPermissionsDeniedForeverTip = builder.mIsPermissionsDeniedForeverTip;
        this.mPermissionCallback = builder.mPermissionCallback;
        this.mPermissionTipDialogDismissListener = builder.mPermissionTipDialogDismissListener;
        this.mExplainContent = builder.mExplainContent;

        // Starting here means build() both creates and fires the request; there is no separate
        // start call, so every field above must already be copied.
        requestPermission();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String[] permissions;
        private View parent;
        private String mTipContent;
        /**
         * Defaults to true, so a permanent denial shows the settings dialog unless the caller
         * turns it off.
         */
        private boolean mIsPermissionsDeniedForeverTip = true;
        private PermissionCallback mPermissionCallback;
        private DialogInterface.OnDismissListener mPermissionTipDialogDismissListener;
        private String mExplainContent;

        private Builder() {
        }

        /**
         * The varargs array is stored as given and later passed to PermissionUtils.permission;
         * nothing here checks for null or an empty set.
         */
        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }


        public Builder setPermissionCallback(PermissionCallback permissionCallback) {
            this.mPermissionCallback = permissionCallback;
            return this;
        }

        public Builder setTipContent(String mTipContent) {
            this.mTipContent = mTipContent;
            return this;
        }

        public Builder setPermissionTipDialogDismissListener(DialogInterface.OnDismissListener mPermissionTipDialogDismissListener) {
            this.mPermissionTipDialogDismissListener = mPermissionTipDialogDismissListener;
            return this;
        }

        public Builder isPermissionsDeniedForeverTip(boolean permissionsDeniedForeverTip) {
            this.mIsPermissionsDeniedForeverTip = permissionsDeniedForeverTip;
            return this;
        }

        /**
         * Text for the overlay shown during the request; null or empty skips the overlay.
         */
        public Builder setExplainContent(String explainContent) {
            this.mExplainContent = explainContent;
            return this;
        }

        public CjPermission build() {
            return new CjPermission(this);
        }
    }


    /**
     * 申请权限
     */
    private void requestPermission() {
        PermissionUtils.permission(this.permissions)
                .explain((activity1, shouldRequest, callback) -> {
                    addPermissionExplainText(activity1, mExplainContent);
                    // start(true) tells PermissionUtils to go on with the request once the overlay
                    // is queued.
                    callback.start(true);
                })
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        CjLog.i("onGranted");
                        if (mPermissionCallback != null) {
                            mPermissionCallback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        CjLog.i("权限被拒绝 permissionsDeniedForever:" + permissionsDeniedForever + " permissionsDenied:" + permissionsDenied);
                        // Permanent when at least one permission is in the forever list; a null or
                        // empty list means an ordinary denial. E.g. forever=[] and denied=[camera]
                        // gives false, so the retry dialog shows whatever the flag says.
                        boolean isPermissionsDeniedForever = permissionsDeniedForever != null && !permissionsDeniedForever.isEmpty();
                        // The caller hears of the denial before any dialog is shown.
                        if (mPermissionCallback != null) {
                            mPermissionCallback.onDenied(isPermissionsDeniedForever);
                        }
                        //区分是永远拒绝还是拒绝
                        if (isPermissionsDeniedForever) {
                            if (mIsPermissionsDeniedForeverTip) {
                                showPermissionTipDialog(isPermissionsDeniedForever);
                            }
                        } else {
                            showPermissionTipDialog(isPermissionsDeniedForever);
                        }
                    }
                })
                .request();
    }

    /**
     * The dialog is built once and reused until the user retries. After a retry it is built again,
     * so its button text and confirm action follow the latest isPermissionsDeniedForever.
     */
    private void showPermissionTipDialog(boolean isPermissionsDeniedForever) {
        // Null, empty or whitespace-only tip text falls back to the built-in message.
        String mContent = StringUtils.isTrimEmpty(mTipContent) ? "畅驾小肥肥提示您:拒绝该权限可能导致功能无法正常使用哦~" : mTipContent;
        Activity activity = ActivityUtils.getTopActivity();
        //dialog 为空时
        if (mPermissionTipDialog == null && activity != null && !activity.isFinishing()) {
            mPermissionTipDialog = new CommDialog(ActivityUtils.getTopActivity(), mContent)
                    .isCanceledOnTouchOutside(false)
                    .setConfirmButtonText(isPermissionsDeniedForever ? "去设置" : "申请权限")
                    .setCancelButtonText("取消")
                    .setOnCloseListener((dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            // Settings path: the dialog stays cached, so a later denial reuses it
                            // as is.
                            if (isPermissionsDeniedForever) {
                                PermissionUtils.launchAppDetailsSettings();
                            } else {
                                // Clearing first lets the next denial build a dialog matching its
                                // own outcome; requestPermission then runs the whole flow again
                                // with the same permissions and overlay text.
                                mPermissionTipDialog = null;
                                requestPermission();
                            }
                        } else {
                            // Cancel only hides; the dialog object is kept for reuse.
                            hidePermissionTipDialog();
                        }
                    });
            if (mPermissionTipDialogDismissListener != null) {
                // Attached only when a dialog is built, so a dialog rebuilt after a retry gets the
                // listener again.
                mPermissionTipDialog.setOnDismissListener(mPermissionTipDialogDismissListener);
            }
        }
        if (mPermissionTipDialog != null) {
            mPermissionTipDialog.show();
        }
    }

    /**
     * 隐藏权限提示Dialog
     */
    private void hidePermissionTipDialog() {
        // Guarded so the call does nothing when there is no dialog or it is already hidden.
        if (mPermissionTipDialog != null && mPermissionTipDialog.isShowing()) {
            mPermissionTipDialog.dismiss();
        }
    }


    /**
     * 添加权限说明遮盖层
     */
    public static void addPermissionExplainText(Activity activity, String explainContent) {
        // Returns without effect when there is no text or the activity has no window or decor
        // view.
        if (explainContent == null
                || explainContent.isEmpty()
                || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        Context context = decorView.getContext();
        CjLog.i("addPermissionExplainText");
        // The overlay is added after 300 ms rather than at once; the attach check inside stops it
        // from touching a decor view that has left its window meanwhile.
        decorView.postDelayed(() -> {
            if (!decorView.isAttachedToWindow()) {
                return;
            }
            CjLog.i("addPermissionExplainText 添加权限提示框");
            // Inflating with the decor view as parent but without attaching gives the root its
            // layout params; addView then covers the whole window with MATCH_PARENT on both axes.
            View view = LayoutInflater.from(context).inflate(R.layout.view_permission_hint, decorView, false);
            TextView tvPermissionMsg = view.findViewById(R.id.tvPermissionMsg);
            // A layout without tvPermissionMsg is still added, just without the text.
            if (tvPermissionMsg != null) {
                tvPermissionMsg.setText(explainContent);
            }
            decorView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }, 300L);

    }

}
