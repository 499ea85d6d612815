/*
 * Connects AudioIntroFragment to its layout: the constructor finds the two required text views in
 * the given root and assigns them to the fragment's fields, and unbind clears those fields again.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class AudioIntroFragment_ViewBinding implements Unbinder {
  private AudioIntroFragment target;

  @UiThread
  public AudioIntroFragment_ViewBinding(AudioIntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // has the wrong view type.
    target.tvAudioIntro = Utils.findRequiredViewAsType(source, R.id.tv_audio_intro, "field 'tvAudioIntro'", TextView.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'tvSynopsis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioIntroFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAudioIntro = null;
    target.tvSynopsis = null;
  }
}
