/*
 * Finds the three views the topic posts activity needs under a root view, stores them in its
 * fields, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root. Each lookup is required, so a missing id or a view of the wrong type throws during
 * construction.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitiesTopicPostsActivity_ViewBinding implements Unbinder {
  private ActivitiesTopicPostsActivity target;

  public ActivitiesTopicPostsActivity_ViewBinding(ActivitiesTopicPostsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitiesTopicPostsActivity_ViewBinding(ActivitiesTopicPostsActivity target,
      View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.consecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'consecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.flContainer = Utils.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
  }

  @Override
  public void unbind() {
    ActivitiesTopicPostsActivity target = this.target;
    // Unbinding works once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.consecutiveScrollerLayout = null;
    target.flContainer = null;
  }
}
