/*
 * Binds the refresh layout, the consecutive scroller, the child container and the placeholder stub
 * of NewPostsFragment by id, and unbind sets all four fields back to null.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewPostsFragment_ViewBinding implements Unbinder {
    private NewPostsFragment target;

    public NewPostsFragment_ViewBinding(NewPostsFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.consecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'consecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
        // The container is bound as a plain View with no type check, since NewPostsFragment only
        // changes its visibility and layout params.
        target.flContainer = Utils.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
        // Binding fails if the stub is missing; this is true only until showPlaceHolder inflates
        // it.
        target.vsPlaceHolder = Utils.findRequiredViewAsType(source, R.id.vsPlaceHolder, "field 'vsPlaceHolder'", ViewStub.class);
    }

    @Override
    public void unbind() {
        NewPostsFragment target = this.target;
        if (target == null) {
            // target is set to null after the first unbind, so calling unbind twice throws instead
            // of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.smartRefreshLayout = null;
        target.consecutiveScrollerLayout = null;
        target.flContainer = null;
        target.vsPlaceHolder = null;
    }
}
