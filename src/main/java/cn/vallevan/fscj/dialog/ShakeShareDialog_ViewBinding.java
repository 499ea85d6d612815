/*
 * Binds ShakeShareDialog's share text, its image container and four buttons (save, cancel and two
 * share targets) under the given root, storing each in the dialog's fields. Each button gets a
 * debouncing listener that forwards to the dialog's single onClick with the clicked view. unbind
 * nulls all six fields, then detaches the four listeners through copies kept here, and it throws
 * if it has already run.
 */
package cn.vallevan.fscj.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

/**
 * Binds the shake-share dialog's views in its window and routes its four buttons to onClick.
 */
public class ShakeShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it first so a repeat call is rejected.
   */
  private ShakeShareDialog target;

  /**
   * These private copies of the four clickable views are needed by unbind after the dialog's
   * fields are cleared.
   */
  private View viewLlSave;

  private View viewTvCancel;

  private View viewLlWxFriends;

  private View viewLlWX;

  public ShakeShareDialog_ViewBinding(ShakeShareDialog target) {
    // Looks up views under the dialog window's decor view, so call this only after the dialog's
    // layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public ShakeShareDialog_ViewBinding(final ShakeShareDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view class throws IllegalStateException naming the
    // field.
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tvShareContent, "field 'tvShareContent'", TextView.class);
    target.rlShakeShareImage = Utils.findRequiredViewAsType(source, R.id.rlShakeShareImage, "field 'rlShakeShareImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llSave, "field 'llSave' and method 'onClick'");
    target.llSave = Utils.castView(view, R.id.llSave, "field 'llSave'", LinearLayout.class);
    viewLlSave = view;
    // onClick is shared by all four buttons and gets the clicked view, whose id tells which one
    // fired; debouncing keeps a quick double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWxFriends, "field 'llWxFriends' and method 'onClick'");
    target.llWxFriends = Utils.castView(view, R.id.llWxFriends, "field 'llWxFriends'", LinearLayout.class);
    viewLlWxFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWX, "field 'llWX' and method 'onClick'");
    target.llWX = Utils.castView(view, R.id.llWX, "field 'llWX'", LinearLayout.class);
    viewLlWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShakeShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are released first and must not be used after unbind.
    target.tvShareContent = null;
    target.llWxFriends = null;
    target.llWX = null;
    target.llSave = null;
    target.tvCancel = null;
    target.rlShakeShareImage = null;

    // Uses the saved views because the dialog's fields were already nulled above.
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlWxFriends.setOnClickListener(null);
    viewLlWxFriends = null;
    viewLlWX.setOnClickListener(null);
    viewLlWX = null;
  }
}
