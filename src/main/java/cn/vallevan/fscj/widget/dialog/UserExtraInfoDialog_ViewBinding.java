/*
 * Looks up the complete text and the close icon by id and stores them in UserExtraInfoDialog's
 * fields, failing if either is missing or of the wrong class. It attaches no click handlers,
 * because the dialog sets its own in initListener. unbind nulls both fields, and it can run only
 * once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class UserExtraInfoDialog_ViewBinding implements Unbinder {
  private UserExtraInfoDialog target;

  public UserExtraInfoDialog_ViewBinding(UserExtraInfoDialog target) {
    // Searches from the dialog window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserExtraInfoDialog_ViewBinding(UserExtraInfoDialog target, View source) {
    this.target = target;

    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", CjCommImageView.class);
  }

  @Override
  public void unbind() {
    UserExtraInfoDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.ivClose = null;
  }
}
