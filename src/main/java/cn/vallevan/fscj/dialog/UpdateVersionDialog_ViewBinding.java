/*
 * Binds only UpdateVersionDialog's close icon: it finds the icon under the given root, stores it
 * in ivCloseTip and forwards its debounced clicks to onClick. unbind clears the field and the
 * listener, and it throws on a second call.
 */
package cn.vallevan.fscj.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

/**
 * Binds the update dialog's close icon (in its window) to onClick.
 */
public class UpdateVersionDialog_ViewBinding implements Unbinder {
  private UpdateVersionDialog target;

  private View viewIvCloseTip;

  public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target) {
    // The root is the dialog window's decor view, which must already hold the layout or the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateVersionDialog_ViewBinding(final UpdateVersionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCloseTip, "field 'ivCloseTip' and method 'onClick'");
    target.ivCloseTip = Utils.castView(view, R.id.ivCloseTip, "field 'ivCloseTip'", ImageView.class);
    viewIvCloseTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVersionDialog target = this.target;
    // A null target marks the binding as already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseTip = null;

    // viewIvCloseTip keeps the view so its listener can still be removed after ivCloseTip is
    // nulled.
    viewIvCloseTip.setOnClickListener(null);
    viewIvCloseTip = null;
  }
}
