/*
 * Binds the single RecyclerView to rvCarService and clears it again on unbind(), which throws if
 * it is called a second time.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class RecommendCarServiceFragment_ViewBinding implements Unbinder {
  private RecommendCarServiceFragment target;

  public RecommendCarServiceFragment_ViewBinding(RecommendCarServiceFragment target, View source) {
    this.target = target;

    target.rvCarService = Utils.findRequiredViewAsType(source, R.id.rvCarService, "field 'rvCarService'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendCarServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a repeated unbind() fails at the check
    // above.
    this.target = null;

    target.rvCarService = null;
  }
}
