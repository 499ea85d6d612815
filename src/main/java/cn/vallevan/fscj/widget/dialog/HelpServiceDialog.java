/*
 * Shows a help dialog whose single button copies the text of tvWxNumber to the clipboard, closes
 * the dialog and shows a short toast. initView styles the button, and night mode recolours the
 * container background and the label text.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;

import com.blankj.utilcode.util.ClickUtils;

public class HelpServiceDialog extends BaseDialog {
    @BindView(R.id.tvCopyWX)
    TextView tvCopyWX;
    @BindView(R.id.tvWxNumberText)
    TextView tvWxNumberText;
    @BindView(R.id.tvWxNumber)
    TextView tvWxNumber;
    @BindView(R.id.cl_context)
    ConstraintLayout clContext;

    public HelpServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initView() {
        // Gives the copy button its orange shadow background and a press-scale effect.
        CommShadow.shadowOrangeBg(getContext(), tvCopyWX);
        ClickUtils.applyPressedViewScale(tvCopyWX);
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        DarkModeViewColor.changeShadowViewBg(isNightMode, clContext, 5);
        // Only the label is recoloured here; tvWxNumber keeps its layout colour.
        DarkModeViewColor.changeTextViewColor(isNightMode, tvWxNumberText);
    }

    @OnClick(R.id.tvCopyWX)
    public void onViewClicked() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable nothing is copied, but the dialog still closes
        // and the toast still appears.
        if (cm != null) {
            // Trimmed so that whitespace around the layout text does not end up in the clipboard.
            cm.setText(tvWxNumber.getText().toString().trim());
        }
        dismiss();
        CjToast.showShort("复制成功");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_help_service;
    }
}
