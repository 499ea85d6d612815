/*
 * Shows a configurable two-button notice dialog. Its message, button labels, button visibility and
 * outside-touch behaviour are set through chained setters and applied to the bound views when
 * initView runs. The cancel button dismisses the dialog and reports false to the OnCloseListener,
 * while the confirm button only reports true and leaves closing to the listener. One flag controls
 * both cancelling on an outside touch and whether the back key is swallowed. Night mode recolours
 * the message text and both dividers.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;

public class CommDialog extends BaseDialog {
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_content)
    TextView tvCommContent;
    @BindView(R.id.tv_comm_cancel)
    TextView tvCommCancel;
    @BindView(R.id.tv_comm_submit)
    TextView tvCommSubmit;
    @BindView(R.id.view_division_1)
    View viewDivision1;
    @BindView(R.id.view_division_2)
    View viewDivision2;


    /**
     * A null or empty label leaves the layout's own button text in place, because initView only
     * sets text that StringUtils reports as non-empty.
     */
    private String cancelButtonText;
    private String confirmButtonText;
    /**
     * Read only in initView, so changing these after the views were set up does not update them.
     */
    private boolean isShowCancelButton = true;
    private boolean isShowConfirmButton = true;
    /**
     * Also decides in onKeyDown whether the back key is swallowed, so passing false leaves the
     * buttons or a dismiss call as the only ways to close the dialog.
     */
    private boolean mIsCanceledOnTouchOutside = true;
    private CharSequence commTipContent;

    private OnCloseListener onCloseListener;

    public CommDialog(Context context, CharSequence commTipContent) {
        super(context);
        this.commTipContent = commTipContent;
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Picks the fill colour from the dark-mode state at the moment the background is requested;
     * the corner value 10 is the same in both branches.
     */
    @Override
    protected Drawable getWindowBackgroundDrawable() {
        if (SkinManager.isDarkMode()) {
            return CommShape.shapeBgRadius(getContext(), R.color.dark_mode_dialog_bg, 10);
        } else {
            return CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 10);
        }
    }

    @Override
    protected void initView() {
        if (!StringUtils.isEmpty(commTipContent)) {
            tvCommContent.setText(commTipContent);
        }
        if (!StringUtils.isEmpty(cancelButtonText)) {
            tvCommCancel.setText(cancelButtonText);
        }
        if (!StringUtils.isEmpty(confirmButtonText)) {
            tvCommSubmit.setText(confirmButtonText);
        }

        tvCommCancel.setVisibility(isShowCancelButton ? View.VISIBLE : View.GONE);
        tvCommSubmit.setVisibility(isShowConfirmButton ? View.VISIBLE : View.GONE);
        // Shown only when both buttons are visible; hiding either button also hides it.
        viewDivision2.setVisibility(isShowCancelButton && isShowConfirmButton ? View.VISIBLE : View.GONE);
        setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        ClickUtils.applyPressedViewScale(tvCommCancel, tvCommSubmit);
    }


    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // viewDivision1 is recoloured along with viewDivision2, although the visibility logic only
        // touches viewDivision2.
        DarkModeViewColor.changeTextViewColor(isNightMode, tvCommContent);
        DarkModeViewColor.changeDivision(isNightMode, viewDivision1);
        DarkModeViewColor.changeDivision(isNightMode, viewDivision2);
    }

    @OnClick({R.id.tv_comm_cancel, R.id.tv_comm_submit})
    public void onViewClicked(View view) {
        // Both buttons reach this method through the same click binding, so the view id picks the
        // branch; any other id throws.
        switch (view.getId()) {
            case R.id.tv_comm_cancel:
                // Dismisses before notifying, so the listener receives a dialog that is already
                // dismissed.
                dismiss();
                if (onCloseListener != null) {
                    onCloseListener.onClick(this, false);
                }
                break;
            case R.id.tv_comm_submit:
                // No dismiss here: the dialog stays open unless the listener closes it through the
                // Dialog it receives.
                if (onCloseListener != null) {
                    onCloseListener.onClick(this, true);
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Takes only a String, although the constructor accepts any CharSequence; like the other
     * setters it returns this for chaining and takes effect only before initView.
     */
    public CommDialog setCommTipContent(String commTipContent) {
        this.commTipContent = commTipContent;
        return this;
    }

    public CommDialog setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public CommDialog setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
        return this;
    }

    public CommDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public CommDialog isShowCancelButton(boolean isShowCancelButton) {
        this.isShowCancelButton = isShowCancelButton;
        return this;
    }

    public CommDialog isShowConfirmButton(boolean isShowConfirmButton) {
        this.isShowConfirmButton = isShowConfirmButton;
        return this;
    }

    public CommDialog isCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不可取消时拦截返回键
        if (!mIsCanceledOnTouchOutside && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_commom;
    }

    /**
     * confirm is true for the submit button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
