/*
 * Connects HomeFragment to its inflated layout. The constructor fills thirteen view fields by id
 * and wires three clickable views to the fragment's onClickView. Two of these views are also
 * stored in fields: the music box and the search view. The scan icon only gets a listener, with no
 * field. unbind nulls every field and detaches all three listeners, so this object and its
 * fragment stop holding views.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.music.MusicJukeBoxViewSmall;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    /**
     * Clickable views kept only so unbind can remove their listeners, including the scan icon,
     * which the fragment does not hold.
     */
    private View view7f090364;
    private View view7f0906d8;
    private View view7f090243;

    /**
     * Each lookup fails with an exception when the id is absent or the view cannot be cast to the
     * field's type, so the layout must contain every view listed here.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
        target.flBannerActivity = Utils.findRequiredViewAsType(source, R.id.fl_banner_activity, "field 'flBannerActivity'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
        target.flBannerInformation = Utils.findRequiredViewAsType(source, R.id.fl_banner_information, "field 'flBannerInformation'", FrameLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.music_box_small, "field 'musicBoxSmall' and method 'onClickView'");
        target.musicBoxSmall = Utils.castView(view, R.id.music_box_small, "field 'musicBoxSmall'", MusicJukeBoxViewSmall.class);
        view7f090364 = view;
        // All three listeners debounce rapid repeat clicks and forward the clicked view to the
        // same onClickView, which must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Stored as a plain View with no cast, so any view type in the layout satisfies this
        // field.
        target.includeTopSearch = Utils.findRequiredView(source, R.id.includeTopSearch, "field 'includeTopSearch'");
        view = Utils.findRequiredView(source, R.id.viewSearch, "field 'viewSearch' and method 'onClickView'");
        target.viewSearch = view;
        view7f0906d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        // The scan icon is bound for clicks only; its reference is held here, not in the fragment.
        view = Utils.findRequiredView(source, R.id.ivScan, "method 'onClickView'");
        view7f090243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * A second unbind call throws because target was already set to null. Fields are cleared
     * first, then each listener is removed before its reference is dropped.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stlTab = null;
        target.flBannerActivity = null;
        target.viewPager = null;
        target.appBarLayout = null;
        target.smartRefreshLayout = null;
        target.flBanner = null;
        target.flBannerInformation = null;
        target.toolbarLayout = null;
        target.ivTopBg = null;
        target.musicBoxSmall = null;
        target.includeTopSearch = null;
        target.viewSearch = null;
        target.tvSearch = null;

        view7f090364.setOnClickListener(null);
        view7f090364 = null;
        view7f0906d8.setOnClickListener(null);
        view7f0906d8 = null;
        view7f090243.setOnClickListener(null);
        view7f090243 = null;
    }
}
