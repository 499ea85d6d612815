/*
 * Looks up two views of an EmoticonsKeyBoardDialog by id and stores them in its fields, then
 * clears them on unbind. The views are searched for in a supplied view, or in the dialog window's
 * decor view by default.
 */
package cn.vallevan.fscj.widget.emoji;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsFuncView;

public class EmoticonsKeyBoardDialog_ViewBinding implements Unbinder {
  private EmoticonsKeyBoardDialog target;

  public EmoticonsKeyBoardDialog_ViewBinding(EmoticonsKeyBoardDialog target) {
    // Uses the dialog's window decor view as the search root, so the dialog's window must already
    // exist.
    this(target, target.getWindow().getDecorView());
  }

  public EmoticonsKeyBoardDialog_ViewBinding(EmoticonsKeyBoardDialog target, View source) {
    this.target = target;

    target.viewEpv = Utils.findRequiredViewAsType(source, R.id.view_epv, "field 'viewEpv'", EmoticonsFuncView.class);
    target.viewEiv = Utils.findRequiredViewAsType(source, R.id.view_eiv, "field 'viewEiv'", IndicatorView.class);
  }

  @Override
  public void unbind() {
    EmoticonsKeyBoardDialog target = this.target;
    // A second unbind throws, because the target reference was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEpv = null;
    target.viewEiv = null;
  }
}
