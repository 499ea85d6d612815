/*
 * Binds PunchCardDialog's view fields from a root view by resource id, and wires the close icon's
 * click to onViewClicked. The one-argument constructor uses the dialog window's decor view as that
 * root. unbind reverses the work: it nulls every field, detaches the click listener and clears the
 * target, so a second call throws.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.SharePanelLayout;

public class PunchCardDialog_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it as its "already cleared"
     * guard.
     */
    private PunchCardDialog target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View closeDialogView;

    public PunchCardDialog_ViewBinding(PunchCardDialog dialog) {
        // Needs the dialog's window to exist, since lookups start from its decor view.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public PunchCardDialog_ViewBinding(final PunchCardDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the message names both
        // the field and the click method that needed it.
        view = Utils.findRequiredView(source, R.id.ivCloseDialog, "field 'ivCloseDailog' and method 'onViewClicked'");
        target.ivCloseDailog = Utils.castView(view, R.id.ivCloseDialog, "field 'ivCloseDailog'", ImageView.class);
        closeDialogView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so
        // onViewClicked, and with it dismiss, isn't triggered several times by one burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);

        target.tvAwardIntegral = Utils.findRequiredViewAsType(source, R.id.tvAwardIntegral, "field 'tvAwardIntegral'", TextView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvNowListeningProgram = Utils.findRequiredViewAsType(source, R.id.tvNowListeningProgram, "field 'tvNowListeningProgram'", TextView.class);
        target.tvNowListeningText2 = Utils.findRequiredViewAsType(source, R.id.tvNowListeningText2, "field 'tvNowListeningText2'", TextView.class);
        target.tvRankingNumber = Utils.findRequiredViewAsType(source, R.id.tvRankingNumber, "field 'tvRankingNumber'", TextView.class);
        target.tvContinuousText = Utils.findRequiredViewAsType(source, R.id.tvContinuousText, "field 'tvContinuousText'", TextView.class);
        target.tvContinuousRankingNumber = Utils.findRequiredViewAsType(source, R.id.tvContinuousRankingNumber, "field 'tvContinuousRankingNumber'", TextView.class);
        // Looked up without a cast because the field is a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.clPunchCardBg = Utils.findRequiredViewAsType(source, R.id.clPunchCardBg, "field 'clPunchCardBg'", ConstraintLayout.class);

        target.sharePanelLayout = Utils.findRequiredViewAsType(source, R.id.share_panel_layout, "field 'sharePanelLayout'", SharePanelLayout.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
        target.ivLogotype = Utils.findRequiredViewAsType(source, R.id.iv_logotype, "field 'ivLogotype'", ImageView.class);
    }

    @Override
    public void unbind() {
        PunchCardDialog target = this.target;
        // Prevents a second unbind from running on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCloseDailog = null;

        target.ivTopBg = null;
        target.tvAwardIntegral = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvCreateTime = null;
        target.tvNowListeningProgram = null;
        target.tvNowListeningText2 = null;
        target.tvRankingNumber = null;
        target.tvContinuousText = null;
        target.tvContinuousRankingNumber = null;
        target.viewLine = null;
        target.clPunchCardBg = null;

        target.sharePanelLayout = null;
        target.ivQrCode = null;
        target.ivLogotype = null;

        // Detaches the listener so the view no longer holds a reference to the dialog.
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;

    }
}
