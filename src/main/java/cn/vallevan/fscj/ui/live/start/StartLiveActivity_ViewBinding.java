/*
 * Connects StartLiveActivity's two button fields to their views by id and sends taps on either to
 * onClickView through a debouncing listener. A missing view fails fast during binding. unbind
 * clears the fields and listeners and then the parent bindings, and may be called only once.
 */
package cn.vallevan.fscj.ui.live.start;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.live.BaseLiveActivity_ViewBinding;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class StartLiveActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
  private StartLiveActivity target;

  private View tvNotLiveBtnView;

  private View tvLiveBtnView;

  public StartLiveActivity_ViewBinding(StartLiveActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvNotLiveBtn, "field 'tvNotLiveBtn' and method 'onClickView'");
    target.tvNotLiveBtn = Utils.castView(view, R.id.tvNotLiveBtn, "field 'tvNotLiveBtn'", CjCommTextView.class);
    tvNotLiveBtnView = view;
    // Debouncing drops taps that arrive close together on top of the activity's own single-click
    // handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLiveBtn, "field 'tvLiveBtn' and method 'onClickView'");
    target.tvLiveBtn = Utils.castView(view, R.id.tvLiveBtn, "field 'tvLiveBtn'", CjCommTextView.class);
    tvLiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StartLiveActivity target = this.target;
    // Guards a second unbind, which would otherwise act on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotLiveBtn = null;
    target.tvLiveBtn = null;

    // Detaching listeners drops the views' references to the activity.
    tvNotLiveBtnView.setOnClickListener(null);
    tvNotLiveBtnView = null;
    tvLiveBtnView.setOnClickListener(null);
    tvLiveBtnView = null;

    super.unbind();
  }
}
