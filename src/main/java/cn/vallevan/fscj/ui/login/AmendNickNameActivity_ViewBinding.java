/*
 * Connects AmendNickNameActivity to its layout. The constructor looks up the input field and the
 * save button under a root view and assigns them to the activity's fields. It also routes
 * debounced save clicks to the activity's onViewClicked. unbind reverses this: it clears the
 * fields and detaches the listener, and it may run only once per binding.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class AmendNickNameActivity_ViewBinding implements Unbinder {
    private AmendNickNameActivity target;

    private View tvSaveView;

    public AmendNickNameActivity_ViewBinding(AmendNickNameActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity before binding.
        this(target, target.getWindow().getDecorView());
    }

    public AmendNickNameActivity_ViewBinding(final AmendNickNameActivity target, View source) {
        this.target = target;

        target.etInputUserName = Utils.findRequiredViewAsType(source, R.id.et_input_user_name, "field 'etInputUserName'", WeconexClearEditText.class);
        // A "required" lookup fails with an exception naming the field and method if the id is
        // absent from the layout.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", CjCommTextView.class);
        // The button is kept here so unbind can remove its listener after the activity's field has
        // been cleared.
        tvSaveView = view;
        // The debouncing listener drops rapid repeat taps, so one tap results in one save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AmendNickNameActivity target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputUserName = null;
        target.tvSave = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
