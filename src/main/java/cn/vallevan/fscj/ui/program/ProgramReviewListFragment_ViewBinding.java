/*
 * ButterKnife binding for ProgramReviewListFragment. The constructor finds recycler_view inside
 * source and assigns it to the fragment's recyclerView field, and unbind sets that field back to
 * null. unbind works only once, because a second call finds target already null and throws.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class ProgramReviewListFragment_ViewBinding implements Unbinder {
  private ProgramReviewListFragment target;

  public ProgramReviewListFragment_ViewBinding(ProgramReviewListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramReviewListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
