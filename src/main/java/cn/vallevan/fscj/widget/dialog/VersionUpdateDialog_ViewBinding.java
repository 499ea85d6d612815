/*
 * Fills the view fields of a VersionUpdateDialog from its layout by resource id and wires the
 * update and close buttons to the dialog's onViewClicked. Every lookup is required, so the
 * constructor must run after the dialog's content is set. unbind then clears the fields and click
 * listeners so the views no longer reference the dialog.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VersionUpdateDialog target;

  private View tvAtOnceUpdateView;

  private View ivCloseTipView;

  public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must already hold
    // its content layout.
    this(target, target.getWindow().getDecorView());
  }

  public VersionUpdateDialog_ViewBinding(final VersionUpdateDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type, and the message names the field.
    target.tvVersionNumber1 = Utils.findRequiredViewAsType(source, R.id.tvVersionNumber1, "field 'tvVersionNumber1'", TextView.class);
    target.tvVersionNumber2 = Utils.findRequiredViewAsType(source, R.id.tvVersionNumber2, "field 'tvVersionNumber2'", TextView.class);
    target.tvPackageSize = Utils.findRequiredViewAsType(source, R.id.tvPackageSize, "field 'tvPackageSize'", TextView.class);
    target.tvVersionContent = Utils.findRequiredViewAsType(source, R.id.tvVersionContent, "field 'tvVersionContent'", TextView.class);
    target.svVersionContent = Utils.findRequiredViewAsType(source, R.id.svVersionContent, "field 'svVersionContent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvAtOnceUpdate, "field 'tvAtOnceUpdate' and method 'onViewClicked'");
    target.tvAtOnceUpdate = Utils.castView(view, R.id.tvAtOnceUpdate, "field 'tvAtOnceUpdate'", CjCommTextView.class);
    // The raw view is kept so that unbind can still remove its click listener after the field is
    // cleared.
    tvAtOnceUpdateView = view;
    // The debouncing listener drops further clicks until the main thread resets it, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clUpdateVersionContent = Utils.findRequiredViewAsType(source, R.id.clUpdateVersionContent, "field 'clUpdateVersionContent'", ConstraintLayout.class);
    // The close button calls the same onViewClicked as the update button and passes the clicked
    // view as the argument.
    view = Utils.findRequiredView(source, R.id.ivCloseTip, "field 'ivCloseTip' and method 'onViewClicked'");
    target.ivCloseTip = Utils.castView(view, R.id.ivCloseTip, "field 'ivCloseTip'", ImageView.class);
    ivCloseTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersionUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionNumber1 = null;
    target.tvVersionNumber2 = null;
    target.tvPackageSize = null;
    target.tvVersionContent = null;
    target.svVersionContent = null;
    target.tvAtOnceUpdate = null;
    target.clUpdateVersionContent = null;
    target.ivCloseTip = null;

    tvAtOnceUpdateView.setOnClickListener(null);
    tvAtOnceUpdateView = null;
    ivCloseTipView.setOnClickListener(null);
    ivCloseTipView = null;
  }
}
