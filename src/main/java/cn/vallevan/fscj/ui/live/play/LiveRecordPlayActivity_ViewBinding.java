/*
 * Binds LiveRecordPlayActivity's view-count text, recorded-video view and back button using
 * ButterKnife: required lookups by id in the given root, a debounced click listener on the back
 * button that forwards to onClick, and an unbind that clears the three fields and the listener
 * once and throws on a second call.
 */
package cn.vallevan.fscj.ui.live.play;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.video.VideoDetailView;

public class LiveRecordPlayActivity_ViewBinding implements Unbinder {
  private LiveRecordPlayActivity target;

  /**
   * Kept so unbind can detach the back button's listener after ivBack has been cleared.
   */
  private View ivBackClickView;

  public LiveRecordPlayActivity_ViewBinding(LiveRecordPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRecordPlayActivity_ViewBinding(final LiveRecordPlayActivity target, View source) {
    this.target = target;

    View view;
    target.tvLookNumber = Utils.findRequiredViewAsType(source, R.id.tvLookNumber, "field 'tvLookNumber'", TextView.class);
    // Throws if the id is missing or the view is not a VideoDetailView.
    target.liveRecordPlayView = Utils.findRequiredViewAsType(source, R.id.liveRecordPlayView, "field 'liveRecordPlayView'", VideoDetailView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", CjCommImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRecordPlayActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLookNumber = null;
    target.liveRecordPlayView = null;
    target.ivBack = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
