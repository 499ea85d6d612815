/*
 * Binds ActivitiesDialog's views from a root view and routes clicks on iv_close and iv_start_game
 * to onViewClicked. Each required view is looked up by id and cast to the field's type; a missing
 * id or wrong type fails at bind time with the given description. unbind may be called once and
 * clears every field and click listener it set.
 */
package cn.vallevan.fscj.activities.activities_1111;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class ActivitiesDialog_ViewBinding implements Unbinder {
  private ActivitiesDialog target;

  private View closeView;
  private View startGameView;

  /**
   * Uses the dialog's window decor view as the root, so the dialog's content must already be in
   * its window.
   */
  public ActivitiesDialog_ViewBinding(ActivitiesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitiesDialog_ViewBinding(final ActivitiesDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", CjCommImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap does
    // not dismiss or start the game twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", AssignImageSizeView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_game, "field 'ivStartGame' and method 'onViewClicked'");
    target.ivStartGame = Utils.castView(view, R.id.iv_start_game, "field 'ivStartGame'", CjCommImageView.class);
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer_1, "field 'tvAnswer1'", TextView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer_2, "field 'tvAnswer2'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivGameIcon = null;
    target.ivStartGame = null;
    target.tvAnswer1 = null;
    target.tvAnswer2 = null;

    // Listeners are detached before the stored views are dropped, so those views no longer call
    // back into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
  }
}
