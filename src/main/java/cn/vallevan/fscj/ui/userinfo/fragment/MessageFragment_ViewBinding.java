/*
 * Binds rvVertical from the inflated view onto the fragment and clears that reference on unbind.
 */
package cn.vallevan.fscj.ui.userinfo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.rvVertical = Utils.findRequiredViewAsType(source, R.id.rvVertical, "field 'rvVertical'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVertical = null;
  }
}
