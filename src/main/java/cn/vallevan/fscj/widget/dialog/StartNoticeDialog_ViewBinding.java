/*
 * ButterKnife-style binding for StartNoticeDialog that looks up its views, assigns them to the
 * dialog's fields and routes both button clicks to onViewClicked. The one-argument constructor
 * searches the window's decor view, so the content layout must already be set. unbind clears the
 * fields and listeners and can run only once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class StartNoticeDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private StartNoticeDialog target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131297766;
    private View view2131297768;

    public StartNoticeDialog_ViewBinding(StartNoticeDialog target) {
        // Uses the dialog window's decor view as the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public StartNoticeDialog_ViewBinding(final StartNoticeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is missing from the layout, so every bound id must
        // exist in dialog_start_notice.
        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        target.ivCommIcon = Utils.findRequiredViewAsType(source, R.id.iv_comm_icon, "field 'ivCommIcon'", ImageView.class);
        target.tvCommContent = Utils.findRequiredViewAsType(source, R.id.tv_comm_content, "field 'tvCommContent'", TextView.class);
        target.viewDivision1 = Utils.findRequiredView(source, R.id.view_division_1, "field 'viewDivision1'");
        view = Utils.findRequiredView(source, R.id.tv_comm_cancel, "field 'tvCommCancel' and method 'onViewClicked'");
        target.tvCommCancel = Utils.castView(view, R.id.tv_comm_cancel, "field 'tvCommCancel'", TextView.class);
        view2131297766 = view;
        // DebouncingOnClickListener suppresses rapid repeated taps before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewDivision2 = Utils.findRequiredView(source, R.id.view_division_2, "field 'viewDivision2'");
        view = Utils.findRequiredView(source, R.id.tv_comm_submit, "field 'tvCommSubmit' and method 'onViewClicked'");
        target.tvCommSubmit = Utils.castView(view, R.id.tv_comm_submit, "field 'tvCommSubmit'", TextView.class);
        view2131297768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StartNoticeDialog target = this.target;
        // A second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommTitle = null;
        target.ivCommIcon = null;
        target.tvCommContent = null;
        target.viewDivision1 = null;
        target.tvCommCancel = null;
        target.viewDivision2 = null;
        target.tvCommSubmit = null;

        // Detaching the listeners drops their references to the dialog.
        view2131297766.setOnClickListener(null);
        view2131297766 = null;
        view2131297768.setOnClickListener(null);
        view2131297768 = null;
    }
}
