/*
 * Looks up the required RecyclerView in the source view and assigns it to the target's rvVertical.
 * unbind clears that field and drops the target, and a second unbind throws IllegalStateException.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class VideoPlayBackFragment_ViewBinding implements Unbinder {
  private VideoPlayBackFragment target;

  public VideoPlayBackFragment_ViewBinding(VideoPlayBackFragment target, View source) {
    this.target = target;

    target.rvVertical = Utils.findRequiredViewAsType(source, R.id.rvVertical, "field 'rvVertical'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoPlayBackFragment target = this.target;
    // The target is set to null on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVertical = null;
  }
}
