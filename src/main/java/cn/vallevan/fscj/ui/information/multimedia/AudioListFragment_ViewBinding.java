/*
 * Connects AudioListFragment to its layout: the constructor finds the count text, sort icon and
 * list views in the given root, assigns them to the fragment's fields, and routes clicks on the
 * sort icon to onViewClicked. unbind clears the fields and removes that click listener.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class AudioListFragment_ViewBinding implements Unbinder {
  private AudioListFragment target;

  /**
   * Holds the sort icon view so unbind can detach its click listener after the fragment fields are
   * cleared.
   */
  private View view7f0902dd;

  @UiThread
  public AudioListFragment_ViewBinding(final AudioListFragment target, View source) {
    this.target = target;

    View view;
    target.tvAudioCount = Utils.findRequiredViewAsType(source, R.id.tv_audio_count, "field 'tvAudioCount'", TextView.class);
    // Looked up once and used both for the ivSort field and as the click target, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onViewClicked'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", CjCommImageView.class);
    view7f0902dd = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so quick repeated taps do not each
    // trigger a resort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvAudioList = Utils.findRequiredViewAsType(source, R.id.rv_audio_list, "field 'rvAudioList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAudioCount = null;
    target.ivSort = null;
    target.rvAudioList = null;

    // Removing the listener stops later clicks from calling onViewClicked on a fragment whose view
    // fields are null.
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
  }
}
