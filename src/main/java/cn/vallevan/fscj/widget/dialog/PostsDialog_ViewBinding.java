/*
 * Binds the four PostsDialog views by id into its fields, with no click handlers. The only
 * constructor takes the root view from the caller. unbind() clears the fields.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PostsDialog_ViewBinding implements Unbinder {
  private PostsDialog target;

  @UiThread
  public PostsDialog_ViewBinding(PostsDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsDialog target = this.target;
    // After the first unbind() target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.smartRefreshLayout = null;
    target.clLayout = null;
    target.tvTitle = null;
  }
}
