/*
 * Prompts the user to complete their profile. The dialog registers itself with DialogManager at
 * priority 900 as soon as it is constructed. Tapping complete opens UserExtraInfoActivity with a
 * "canBack" extra equal to isShowClose, dismisses the dialog, and then calls the optional
 * onClickComplete callback. The back key is always consumed and outside touches do not cancel. A
 * user can leave only through the close icon, and only when it is shown, or through complete.
 * dismiss(boolean) stores a crowd-out flag that the manager's dismiss listener receives.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.ui.userinfo.UserExtraInfoActivity;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;
import cn.vallevan.fscj.widget.dialog.manager.DialogParam;
import cn.vallevan.fscj.widget.dialog.manager.IDialog;

/**
 * 完善信息Dialog
 */
public class UserExtraInfoDialog extends BaseDialog implements IDialog {

    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.ivClose)
    CjCommImageView ivClose;
    /**
     * Stays false until dismiss(boolean) sets it; a plain dismiss() call reports whatever value
     * was stored last.
     */
    private boolean isCrowdOut;
    private boolean isShowClose;
    private OnClickComplete onClickComplete;

    public UserExtraInfoDialog(Activity context, boolean isShowClose) {
        super(context);
        this.isShowClose = isShowClose;
        // Registration happens in the constructor, so every instance is added to the manager
        // whether or not it is ever shown.
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(this)
                .priority(900).build());
    }

    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_user_extra_info;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    protected void initView() {
        // Without the close icon, and with back and outside touch blocked, complete is the user's
        // only way out.
        if (!isShowClose) {
            ivClose.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvComplete.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), UserExtraInfoActivity.class);
            // The activity receives the same flag that decided whether the close icon is visible.
            intent.putExtra("canBack",isShowClose);
            getContext().startActivity(intent);
            // The dismiss is requested before onClickComplete runs, so the callback fires after
            // the close has started.
            dismiss();
            if (onClickComplete != null) {
                onClickComplete.onComplete();
            }
        });
        ivClose.setOnClickListener(view -> dismiss());
    }

    @Override
    public void dismiss(boolean value) {
        // The flag is set before super.dismiss() so that the dismiss listener wrapped below reads
        // the new value.
        isCrowdOut = value;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(cn.vallevan.fscj.widget.dialog.manager.OnDismissListener listener) {
        // The cast selects Dialog's own setOnDismissListener; without it the lambda could also
        // match this overload.
        setOnDismissListener((DialogInterface.OnDismissListener) dialog -> listener.onDismiss(isCrowdOut));
    }

    @Override
    public void setOnShowListener(cn.vallevan.fscj.widget.dialog.manager.OnShowListener listener) {
        // The manager's onShow takes no arguments, so the platform dialog argument is dropped.
        setOnShowListener(dialog -> listener.onShow());
    }

    public void setOnClickComplete(OnClickComplete onClickComplete) {
        this.onClickComplete = onClickComplete;
    }

    public interface OnClickComplete {
        void onComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed whatever isShowClose is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
