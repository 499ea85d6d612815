/*
 * Assigns the activity's annotated view fields from views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one looks up each id
 * under the given root, and findRequiredViewAsType throws if a view is missing or has the wrong
 * type, naming the quoted field in its message. unbind nulls every bound field along with the
 * stored target, so a second call throws IllegalStateException. Bindings must be made after the
 * activity's layout is set, or the lookups fail.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AudioDetailActivity_ViewBinding implements Unbinder {
    /**
     * A non-null value means the bindings are live; unbind sets it to null to mark them cleared.
     */
    private AudioDetailActivity target;

    @UiThread
    public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
        // The decor view is the window's root, so any id in the activity's content can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioDetailActivity_ViewBinding(AudioDetailActivity target, View source) {
        this.target = target;

        // The quoted string appears only in the exception message when the view is missing or not
        // of the expected class.
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivAudioImage = Utils.findRequiredViewAsType(source, R.id.iv_audio_image, "field 'ivAudioImage'", AssignImageSizeView.class);
        target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tvAudioName'", TextView.class);
        target.ivAudioSetImg = Utils.findRequiredViewAsType(source, R.id.iv_audio_set_img, "field 'ivAudioSetImg'", ImageView.class);
        target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'toolbarImage'", ImageView.class);
        target.tvAudioSetName = Utils.findRequiredViewAsType(source, R.id.tv_audio_set_name, "field 'tvAudioSetName'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AudioDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails the check above
        // instead of running twice.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivTopBg = null;
        target.viewPager = null;
        target.ivAudioImage = null;
        target.tvAudioName = null;
        target.ivAudioSetImg = null;
        target.toolbarImage = null;
        target.tvAudioSetName = null;
        target.toolbarTitle = null;
        target.toolbarLayout = null;
        target.tablayout = null;
        target.clBottom = null;
        target.appBarLayout = null;
        target.smartRefreshLayout = null;
    }
}
