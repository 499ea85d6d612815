/*
 * Binds SelectPhotoDialog's two option views and its cancel view under the given root. Only cancel
 * gets a click listener, which forwards to the dialog's clickView through a debouncing wrapper.
 * unbind nulls the three fields, removes that listener and can run only once.
 */
package cn.vallevan.fscj.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

/**
 * Binds the photo dialog's three choices in its window and routes cancel to clickView.
 */
public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  private View viewTvCancel;

  public SelectPhotoDialog_ViewBinding(SelectPhotoDialog target) {
    // The root is the window's decor view, so the dialog's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
    this.target = target;

    View view;
    // These two are bound without a listener by this class, so their clicks are not routed to
    // clickView here.
    target.tvPhotograph = Utils.findRequiredViewAsType(source, R.id.tvPhotograph, "field 'tvPhotograph'", TextView.class);
    target.tvPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.tvPhotoAlbum, "field 'tvPhotoAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'clickView'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoDialog target = this.target;
    // A cleared target means unbind already ran; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotograph = null;
    target.tvPhotoAlbum = null;
    target.tvCancel = null;

    // Detached through viewTvCancel because target.tvCancel was nulled just above.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
