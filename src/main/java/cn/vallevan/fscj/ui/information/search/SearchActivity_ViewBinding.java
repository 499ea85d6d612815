/*
 * Binds SearchActivity's annotated views. The constructor looks up each id under the source view
 * and fails if one is missing or has the wrong type. It then stores the views in the activity's
 * fields and routes cancel clicks through a debouncing listener to onViewClicked. unbind nulls
 * those fields and removes the listener.
 */
package cn.vallevan.fscj.ui.information.search;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View tvCancelView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches the whole window's decor view, so every bound id must be inside the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // Kept only so unbind can remove the click listener it sets.
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.clToolbarSearch = Utils.findRequiredViewAsType(source, R.id.cl_toolbar_search, "field 'clToolbarSearch'", ConstraintLayout.class);
        target.viewSearch = Utils.findRequiredViewAsType(source, R.id.viewSearch, "field 'viewSearch'", WeconexClearEditText.class);
        target.fragmentContainerView = Utils.findRequiredView(source, R.id.fragment_container_view, "field 'fragmentContainerView'");
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Bindings can be cleared only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.clToolbarSearch = null;
        target.viewSearch = null;
        target.fragmentContainerView = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
