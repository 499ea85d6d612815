/*
 * Assigns the activity's keyboard bar, refresh layout and title view to its fields by id, and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view, and
 * each required lookup throws if its view is missing or of the wrong type.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProgramReviewCommentActivity_ViewBinding implements Unbinder {
  private ProgramReviewCommentActivity target;

  @UiThread
  public ProgramReviewCommentActivity_ViewBinding(ProgramReviewCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramReviewCommentActivity_ViewBinding(ProgramReviewCommentActivity target,
      View source) {
    this.target = target;

    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", CjEmoticonsKeyBoard.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramReviewCommentActivity target = this.target;
    // Unbinding works once: the target is dropped first, so a second call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ekBar = null;
    target.smartRefreshLayout = null;
    target.toolbarTitle = null;
  }
}
