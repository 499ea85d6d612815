/*
 * Butter Knife binding for CjWebViewActivity: it finds the toolbar title and close icon in the
 * source view, assigns them to the activity's fields, and routes debounced clicks on the close
 * icon to onViewClicked. unbind reverses this.
 */
package cn.vallevan.fscj.ui.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

/**
 * CjWebViewActivity-ViewBinding
 */
public class CjWebViewActivity_ViewBinding implements Unbinder {
    private CjWebViewActivity target;

    private View ivCloseView;

    public CjWebViewActivity_ViewBinding(CjWebViewActivity target) {
        // With no source view given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CjWebViewActivity_ViewBinding(CjWebViewActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'",
                TextView.class);
        // findRequiredView throws, naming the field and method, if the view is absent from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'",
                ImageView.class);
        ivCloseView = view;
        // The debouncing listener drops clicks that arrive too close together, so rapid taps call
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CjWebViewActivity target = this.target;
        // Clearing target first makes a second unbind fail fast rather than touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivClose = null;

        // The listener captures the activity, so it is removed to stop the view keeping the
        // activity alive.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
