/*
 * Connects MultimediaAudioFragment's annotated view fields to views in the inflated layout by id
 * and routes clicks on the more text to onViewClicked. unbind undoes both and may be called only
 * once.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MultimediaAudioFragment_ViewBinding implements Unbinder {
  private MultimediaAudioFragment target;

  private View tvMoreView;

  public MultimediaAudioFragment_ViewBinding(final MultimediaAudioFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every bound view.
    // The view is kept in tvMoreView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // The debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvAudioSet = Utils.findRequiredViewAsType(source, R.id.rv_audio_set, "field 'rvAudioSet'", RecyclerView.class);
    target.rvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvAudio'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.consecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.consecutiveScrollerLayout, "field 'consecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
  }

  @Override
  public void unbind() {
    MultimediaAudioFragment target = this.target;
    // A second unbind throws. Afterwards the fragment's view fields are null, and its onStick and
    // onRefresh check for that. Removing the listener stops the view from calling into the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.rvAudioSet = null;
    target.rvAudio = null;
    target.smartRefreshLayout = null;
    target.consecutiveScrollerLayout = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
