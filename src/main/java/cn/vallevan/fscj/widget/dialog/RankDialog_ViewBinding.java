/*
 * Binds RankDialog's view fields by id from a root view and installs debounced click listeners:
 * the back icon calls onClick and the toolbar title calls clickView with the tapped view. unbind
 * nulls every field, removes both listeners and clears the target, and a second call throws
 * IllegalStateException.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankDialog_ViewBinding implements Unbinder {
    private RankDialog target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View backView;
    private View toolbarTitleView;

    public RankDialog_ViewBinding(RankDialog target, View source) {
        this.target = target;

        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'ivTopBg'", ImageView.class);
        // The local view is reused for the title lookup below after the back icon is wired.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'clickView'");
        target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        toolbarTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the tapped view, which is the toolbar title, to clickView.
                target.clickView(p0);
            }
        });
        target.viewPlaceholder = Utils.findRequiredViewAsType(source, R.id.view_placeholder, "field 'viewPlaceholder'", TextView.class);
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
        target.tvRankCount = Utils.findRequiredViewAsType(source, R.id.tv_rank_count, "field 'tvRankCount'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RankDialog target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBg = null;
        target.ivBack = null;
        target.toolbarTitle = null;
        target.viewPlaceholder = null;
        target.stlTab = null;
        target.tvRankCount = null;
        target.viewPager = null;
        target.smartRefreshLayout = null;
        target.clLayout = null;

        // Removing the listeners drops the views' references to the dialog fragment.
        backView.setOnClickListener(null);
        backView = null;

        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;

    }
}
