/*
 * Connects each view field of UserTopicInfoActivity to the view with the matching layout id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view, while the two-argument form searches any given root. Each lookup names its field in
 * the message, so a missing id or a view of the wrong type fails with an error that points at that
 * field. unbind may run only once per binding.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;
import cn.vallevan.fscj.widget.tag.UserTagView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserTopicInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null afterward, which is how a second unbind is
     * detected.
     */
    private UserTopicInfoActivity target;

    public UserTopicInfoActivity_ViewBinding(UserTopicInfoActivity target) {
        // Searching the decor view covers the whole window, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fills fields in the order they appear here; if a lookup fails, the fields after it stay
     * unset.
     */
    public UserTopicInfoActivity_ViewBinding(UserTopicInfoActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivToolbarTopicImage = Utils.findRequiredViewAsType(source, R.id.toolbar_topic_image, "field 'ivToolbarTopicImage'", IdentityImageView.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", IdentityImageView.class);
        target.ivSmallIcon = Utils.findRequiredViewAsType(source, R.id.ivSmallIcon, "field 'ivSmallIcon'", ImageView.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
        // This field is a plain View, so it is found without a type check, unlike the others.
        target.viewBottomBg = Utils.findRequiredView(source, R.id.view_bottom_bg, "field 'viewBottomBg'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivHeadFrame = Utils.findRequiredViewAsType(source, R.id.ivHeadFrame, "field 'ivHeadFrame'", ImageView.class);
        target.tvGoodcount = Utils.findRequiredViewAsType(source, R.id.tv_goodcount, "field 'tvGoodcount'", TextView.class);
        target.tvGoodcountText = Utils.findRequiredViewAsType(source, R.id.tv_goodcount_text, "field 'tvGoodcountText'", TextView.class);
        target.tvComcount = Utils.findRequiredViewAsType(source, R.id.tv_comcount, "field 'tvComcount'", TextView.class);
        target.tvComcountText = Utils.findRequiredViewAsType(source, R.id.tv_comcount_text, "field 'tvComcountText'", TextView.class);
        target.tvAcceptcount = Utils.findRequiredViewAsType(source, R.id.tv_acceptcount, "field 'tvAcceptcount'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'tablayout'", SlidingTabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.userTagView = Utils.findRequiredViewAsType(source, R.id.userTagView, "field 'userTagView'", UserTagView.class);
        target.tvIpLocation = Utils.findRequiredViewAsType(source, R.id.tvIpLocation, "field 'tvIpLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        UserTopicInfoActivity target = this.target;
        // A second call throws instead of silently doing nothing, which exposes double-unbind
        // bugs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its own reference first, so it no longer holds the activity even while
        // the fields are being cleared.
        this.target = null;

        // Nulling each field means the activity stops referencing its views after unbind; any use
        // of them afterward fails with a null reference.
        target.toolbarTitle = null;
        target.ivToolbarTopicImage = null;
        target.ivUserHead = null;
        target.ivSmallIcon = null;
        target.space = null;
        target.viewBottomBg = null;
        target.tvName = null;
        target.ivHeadFrame = null;
        target.tvGoodcount = null;
        target.tvGoodcountText = null;
        target.tvComcount = null;
        target.tvComcountText = null;
        target.tvAcceptcount = null;
        target.tablayout = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.coordinatorLayout = null;
        target.smartRefreshLayout = null;
        target.toolbarLayout = null;
        target.userTagView = null;
        target.tvIpLocation = null;
    }
}
