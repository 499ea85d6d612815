/*
 * Binds the three PictureFrameDialog views by id and sends their clicks to onViewClicked, with
 * unbind() undoing this. The constructor finds each required view, casts it into the dialog's
 * field, keeps a reference to it and sets a debouncing click listener. unbind() clears the
 * dialog's fields and removes those listeners.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class PictureFrameDialog_ViewBinding implements Unbinder {
  private PictureFrameDialog target;

  private View ivCloseDialogView;

  private View ivPictureFrameBtnView;

  private View tvPictureFrameView;

  @UiThread
  public PictureFrameDialog_ViewBinding(PictureFrameDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must already exist
    // and its content must be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureFrameDialog_ViewBinding(final PictureFrameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.ivCloseDialog, "field 'ivCloseDialog' and method 'onViewClicked'");
    target.ivCloseDialog = Utils.castView(view, R.id.ivCloseDialog, "field 'ivCloseDialog'", ImageView.class);
    ivCloseDialogView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so fast double
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPictureFrameBtn, "field 'ivPictureFrameBtn' and method 'onViewClicked'");
    target.ivPictureFrameBtn = Utils.castView(view, R.id.ivPictureFrameBtn, "field 'ivPictureFrameBtn'", CjCommImageView.class);
    ivPictureFrameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPictureFrame, "field 'tvPictureFrame' and method 'onViewClicked'");
    target.tvPictureFrame = Utils.castView(view, R.id.tvPictureFrame, "field 'tvPictureFrame'", TextView.class);
    tvPictureFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureFrameDialog target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseDialog = null;
    target.ivPictureFrameBtn = null;
    target.tvPictureFrame = null;

    // The listeners are removed so that the views stop holding a reference to the dialog.
    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
    ivPictureFrameBtnView.setOnClickListener(null);
    ivPictureFrameBtnView = null;
    tvPictureFrameView.setOnClickListener(null);
    tvPictureFrameView = null;
  }
}
