/*
 * Connects RecommendVideoLiveFragment to its layout by looking up the required container and list
 * views and assigning them to the fragment's fields; no click handlers are wired. unbind sets both
 * fields back to null, which is why the fragment null-checks clLayout. Calling unbind a second
 * time throws IllegalStateException.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class RecommendVideoLiveFragment_ViewBinding implements Unbinder {
  private RecommendVideoLiveFragment target;

  public RecommendVideoLiveFragment_ViewBinding(RecommendVideoLiveFragment target, View source) {
    this.target = target;

    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
    target.rvVideoLive = Utils.findRequiredViewAsType(source, R.id.rvVideoLive, "field 'rvVideoLive'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendVideoLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clLayout = null;
    target.rvVideoLive = null;
  }
}
