/*
 * Shows a text message with cancel and confirm buttons, inset 28dp from each screen edge. The text
 * passed to the constructor is kept in mContent and written into tvTip by initView, and
 * updateContent can replace it later. Cancel always dismisses the dialog. Confirm only runs the
 * listener given to setConfirmClickListener and never dismisses by itself. In night mode the
 * background, both dividers, the message text and the cancel label are recoloured.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * TipDialog
 */
public class TipDialog extends BaseDialog {
    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.btnCancel)
    CjCommTextView btnCancel;
    @BindView(R.id.btnConfirm)
    CjCommTextView btnConfirm;
    @BindView(R.id.viewHorDivision)
    View viewHorDivision;
    @BindView(R.id.viewVerDivision)
    View viewVerDivision;
    private CharSequence mContent;
    private View.OnClickListener mConfirmClickListener;

    public TipDialog(Context context, CharSequence content) {
        super(context);
        mContent = content;
    }

    @Override
    protected int getWindowWidth() {
        // Removes a 28dp margin on each side from the screen width; on a 1080px screen at density
        // 3, dp2px(28) is 84, so the width is 1080 - 168 = 912px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(28) * 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_quit_live;
    }

    @Override
    protected void initView() {
        clLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 4));
        updateContent(mContent);
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // Radius 4 is the same value initView uses, so the rounded corners do not change when
        // night mode is switched.
        DarkModeViewColor.changeDialogBg(isNightMode, clLayout, 4);
        DarkModeViewColor.changeDivision(isNightMode, viewHorDivision);
        DarkModeViewColor.changeDivision(isNightMode,viewVerDivision);
        //内容字体
        DarkModeViewColor.changeTextViewColor(isNightMode,tvTip);
        DarkModeViewColor.changeTextViewColor(isNightMode,btnCancel);
    }

    @SingleClick
    @OnClick({R.id.btnCancel, R.id.btnConfirm})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // With no listener set, confirm does nothing and the dialog stays open, so the
                // caller's listener must dismiss it if that is wanted.
                if (null != mConfirmClickListener) {
                    mConfirmClickListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes straight to tvTip, so the views must already be bound; the new text is also stored in
     * mContent.
     */
    public void updateContent(CharSequence content) {
        mContent = content;
        tvTip.setText(mContent);
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null clears it.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.mConfirmClickListener = confirmClickListener;
    }
}
