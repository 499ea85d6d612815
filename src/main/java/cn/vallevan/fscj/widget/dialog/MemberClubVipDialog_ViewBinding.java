/*
 * Copies four views from a dialog's layout into the matching fields of a MemberClubVipDialog, and
 * later clears those fields again. The one-argument constructor searches from the dialog window's
 * decor view. Each lookup fails at once if its id is absent or has the wrong view type. unbind may
 * run only once per binding.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class MemberClubVipDialog_ViewBinding implements Unbinder {
  private MemberClubVipDialog target;

  public MemberClubVipDialog_ViewBinding(MemberClubVipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberClubVipDialog_ViewBinding(MemberClubVipDialog target, View source) {
    this.target = target;

    target.clContainer = Utils.findRequiredViewAsType(source, R.id.clContainer, "field 'clContainer'", ConstraintLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", CjCommImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberClubVipDialog target = this.target;
    // target is set to null on the first unbind, so a second call ends up here and throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
