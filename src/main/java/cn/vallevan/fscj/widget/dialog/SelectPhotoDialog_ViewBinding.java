/*
 * Fills SelectPhotoDialog's annotated fields from views found in a source view, and wires the
 * three clickable rows to onViewClicked. It keeps those three views so unbind can detach their
 * listeners. unbind clears the dialog's fields and the listeners, and a second call throws.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  private View cameraClickView;

  private View photoClickView;

  private View cancelClickView;

  public SelectPhotoDialog_ViewBinding(SelectPhotoDialog target) {
    // Uses the dialog window's decor view as the source, so the window's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the source.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    cameraClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after an earlier one, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDivision1 = Utils.findRequiredView(source, R.id.view_division_1, "field 'viewDivision1'");
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDivision2 = Utils.findRequiredView(source, R.id.view_division_2, "field 'viewDivision2'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds the view and checks its type in one call.
    target.clDialogLayout = Utils.findRequiredViewAsType(source, R.id.cl_dialog_layout, "field 'clDialogLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectPhotoDialog target = this.target;
    // Clearing target first is what makes a second unbind reach this throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCamera = null;
    target.viewDivision1 = null;
    target.tvPhoto = null;
    target.viewDivision2 = null;
    target.tvCancel = null;
    target.clDialogLayout = null;

    // Detaching the listeners drops their references to the dialog.
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
