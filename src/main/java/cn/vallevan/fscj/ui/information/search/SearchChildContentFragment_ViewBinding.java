/*
 * Binds the fragment's rvVertical field to the RecyclerView with id rvVertical in the given root
 * view, and fails if that view is missing or of another type. unbind clears the field, and calling
 * it a second time throws IllegalStateException.
 */
package cn.vallevan.fscj.ui.information.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class SearchChildContentFragment_ViewBinding implements Unbinder {
  private SearchChildContentFragment target;

  public SearchChildContentFragment_ViewBinding(SearchChildContentFragment target, View source) {
    this.target = target;

    target.rvVertical = Utils.findRequiredViewAsType(source, R.id.rvVertical, "field 'rvVertical'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchChildContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVertical = null;
  }
}
