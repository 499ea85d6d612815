/*
 * ButterKnife binder that fills BaseLiveActivity's toolbarTitle field from a view tree, using the
 * window's decor view by default. unbind clears the field again.
 */
package cn.vallevan.fscj.ui.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class BaseLiveActivity_ViewBinding implements Unbinder {
    private BaseLiveActivity target;

    public BaseLiveActivity_ViewBinding(BaseLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseLiveActivity_ViewBinding(BaseLiveActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws an IllegalStateException if no toolbar_title
        // view exists in the source tree, or if it is not a TextView.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseLiveActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}
