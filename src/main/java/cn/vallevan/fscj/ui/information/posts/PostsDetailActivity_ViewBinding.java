/*
 * Fills the posts detail activity's fields with its keyboard bar, topic list, refresh layout,
 * scroll view and toolbar right button. Clicks on that button go to clickView through a debouncing
 * listener, and the button is kept here so unbind can detach it. unbind nulls every bound field
 * and may run only once.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PostsDetailActivity_ViewBinding implements Unbinder {
  private PostsDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View view7f0904ca;

  public PostsDetailActivity_ViewBinding(PostsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostsDetailActivity_ViewBinding(final PostsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", CjEmoticonsKeyBoard.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The description names both the field and the click method, and a lookup failure reports it
    // in the error message.
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'clickView'");
    // Checks that the same view is a TextView before storing it; the listener below is set on that
    // view.
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", TextView.class);
    view7f0904ca = view;
    // The debouncing listener drops clicks that come too quickly after one it just handled, so a
    // fast double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ekBar = null;
    target.rvTopic = null;
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.toolbarRightBtn = null;

    // Removing the listener is needed because it holds the final target, and leaving it in place
    // would keep the activity reachable from the button.
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
  }
}
