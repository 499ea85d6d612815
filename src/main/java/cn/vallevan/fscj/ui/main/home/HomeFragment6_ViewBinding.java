/*
 * Connects HomeFragment6 to its inflated layout. The constructor looks up six views by id, stores
 * them in the fragment's fields, and routes clicks on the scan and search views to onClickView.
 * unbind reverses this: it clears those fields and removes the two click listeners it kept
 * references to.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.gray.GrayImageView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

public class HomeFragment6_ViewBinding implements Unbinder {
    private HomeFragment6 target;
    /**
     * These hold the two clickable views so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View view7f09057c;
    private View view7f09057d;

    /**
     * Each required lookup throws if the id is missing from the layout or the view has the wrong
     * type, so the layout and the field types must stay in step.
     */
    public HomeFragment6_ViewBinding(final HomeFragment6 target, View source) {
        this.target = target;

        target.spaceStatueBar = Utils.findRequiredViewAsType(source, R.id.spaceStatueBar, "field 'spaceStatueBar'", Space.class);
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stlTab, "field 'stlTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ConsecutiveViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'onClickView'");
        target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", TextView.class);
        view7f09057c = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // released, then passes the view to onClickView, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClickView'");
        target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        view7f09057d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", GrayImageView.class);
    }

    /**
     * Unbinding is allowed once: the second call finds target null and throws. Clearing the fields
     * and listeners stops the views and the fragment from keeping references to each other.
     */
    @Override
    public void unbind() {
        HomeFragment6 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.spaceStatueBar = null;
        target.stlTab = null;
        target.viewPager = null;
        target.tvScan = null;
        target.tvSearch = null;
        target.ivLogo = null;

        view7f09057c.setOnClickListener(null);
        view7f09057c = null;
        view7f09057d.setOnClickListener(null);
        view7f09057d = null;
    }
}
