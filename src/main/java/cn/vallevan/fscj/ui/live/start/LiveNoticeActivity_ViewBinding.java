/*
 * Connects LiveNoticeActivity's eleven bound views by id and routes taps on tvLiveBtn to the
 * activity's no-argument onClick. unbind clears those fields and that listener, and it may run
 * only once.
 */
package cn.vallevan.fscj.ui.live.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class LiveNoticeActivity_ViewBinding implements Unbinder {
  private LiveNoticeActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's tvLiveBtn field has been nulled.
   */
  private View tvLiveBtnView;

  @UiThread
  public LiveNoticeActivity_ViewBinding(LiveNoticeActivity target) {
    // Uses the decor view, so the activity's content must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveNoticeActivity_ViewBinding(final LiveNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivLiveIcon = Utils.findRequiredViewAsType(source, R.id.ivLiveIcon, "field 'ivLiveIcon'", ImageView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tvLiveName, "field 'tvLiveName'", TextView.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.ivTopic, "field 'ivTopic'", ImageView.class);
    // viewVerticalLine is bound as a plain View with no cast.
    target.viewVerticalLine = Utils.findRequiredView(source, R.id.viewVerticalLine, "field 'viewVerticalLine'");
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    target.clLiveTopic = Utils.findRequiredViewAsType(source, R.id.clLiveTopic, "field 'clLiveTopic'", ConstraintLayout.class);
    target.ivProgramIcon = Utils.findRequiredViewAsType(source, R.id.ivProgramIcon, "field 'ivProgramIcon'", ImageView.class);
    target.tvProgramCompere = Utils.findRequiredViewAsType(source, R.id.tvProgramCompere, "field 'tvProgramCompere'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'tvPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLiveBtn, "field 'tvLiveBtn' and method 'onClick'");
    target.tvLiveBtn = Utils.castView(view, R.id.tvLiveBtn, "field 'tvLiveBtn'", CjCommTextView.class);
    tvLiveBtnView = view;
    // The debounced listener drops taps made while one is still pending. onClick takes no
    // argument, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNoticeActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivLiveIcon = null;
    target.tvLiveName = null;
    target.ivTopic = null;
    target.viewVerticalLine = null;
    target.tvTopicName = null;
    target.clLiveTopic = null;
    target.ivProgramIcon = null;
    target.tvProgramCompere = null;
    target.tvPlayTime = null;
    target.tvLiveBtn = null;

    // The listener captures target, so it is removed to stop the view keeping the activity
    // reachable.
    tvLiveBtnView.setOnClickListener(null);
    tvLiveBtnView = null;
  }
}
