/*
 * Binds the help dialog's four views by id and routes clicks on tvCopyWX to
 * HelpServiceDialog.onViewClicked, dropping rapid repeat taps. unbind clears those fields and the
 * listener.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class HelpServiceDialog_ViewBinding implements Unbinder {
  private HelpServiceDialog target;

  private View viewCopyWX;

  public HelpServiceDialog_ViewBinding(HelpServiceDialog target) {
    // Uses the window's decor view as the search root, so the window must exist when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HelpServiceDialog_ViewBinding(final HelpServiceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCopyWX, "field 'tvCopyWX' and method 'onViewClicked'");
    target.tvCopyWX = Utils.castView(view, R.id.tvCopyWX, "field 'tvCopyWX'", TextView.class);
    // Held separately because unbind nulls target.tvCopyWX before it removes the click listener.
    viewCopyWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvWxNumberText = Utils.findRequiredViewAsType(source, R.id.tvWxNumberText, "field 'tvWxNumberText'", TextView.class);
    target.tvWxNumber = Utils.findRequiredViewAsType(source, R.id.tvWxNumber, "field 'tvWxNumber'", TextView.class);
    target.clContext = Utils.findRequiredViewAsType(source, R.id.cl_context, "field 'clContext'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HelpServiceDialog target = this.target;
    // Stops a second unbind, which would otherwise reach a null target and an already-cleared
    // viewCopyWX.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopyWX = null;
    target.tvWxNumberText = null;
    target.tvWxNumber = null;
    target.clContext = null;

    viewCopyWX.setOnClickListener(null);
    viewCopyWX = null;
  }
}
