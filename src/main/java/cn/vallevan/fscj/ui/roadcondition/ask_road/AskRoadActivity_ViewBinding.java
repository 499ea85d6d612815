/*
 * Binds the activity's frame container by id and clears it on unbind. The one-argument constructor
 * binds against the window's decor view. unbind nulls its target before clearing fields, so a
 * second call throws.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class AskRoadActivity_ViewBinding implements Unbinder {
  private AskRoadActivity target;

  @UiThread
  public AskRoadActivity_ViewBinding(AskRoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskRoadActivity_ViewBinding(AskRoadActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskRoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
