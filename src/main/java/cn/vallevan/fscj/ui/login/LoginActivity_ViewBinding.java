/*
 * Binds LoginActivity's logo ImageView and sends its debounced clicks to onViewClicked. unbind
 * clears the field and the listener, and throws if called twice.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View viewIvLogo;

    public LoginActivity_ViewBinding(LoginActivity activity) {
        // Uses the window's decor view as the search root, so the logo is found anywhere in the
        // activity's layout.
        this(activity, activity.getWindow().getDecorView());
    }
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
        target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        viewIvLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;

        // Removing the listener drops the view's reference back to the activity.
        viewIvLogo.setOnClickListener(null);
        viewIvLogo = null;
    }
}
