/*
 * Connects AudioSetActivity to its layout: the constructors find the list and the refresh layout
 * in a root view and assign them to the activity's fields, and unbind clears those fields again.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AudioSetActivity_ViewBinding implements Unbinder {
  private AudioSetActivity target;

  @UiThread
  public AudioSetActivity_ViewBinding(AudioSetActivity target) {
    // Uses the window decor view as root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioSetActivity_ViewBinding(AudioSetActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the field in
    // its message.
    target.rvAudioSet = Utils.findRequiredViewAsType(source, R.id.rv_audio_set, "field 'rvAudioSet'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSetActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAudioSet = null;
    target.smartRefreshLayout = null;
  }
}
