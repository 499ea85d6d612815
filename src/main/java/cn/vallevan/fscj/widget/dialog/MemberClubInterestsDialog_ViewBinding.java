/*
 * Finds MemberClubInterestsDialog's container, close icon, title and content views by id and
 * stores them on the dialog. It adds no click listeners, since the dialog wires the close icon
 * itself, so unbind only nulls the four fields. A missing id or a wrong view type throws during
 * binding.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class MemberClubInterestsDialog_ViewBinding implements Unbinder {
  private MemberClubInterestsDialog target;

  public MemberClubInterestsDialog_ViewBinding(MemberClubInterestsDialog target) {
    // The decor view is the search root, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MemberClubInterestsDialog_ViewBinding(MemberClubInterestsDialog target, View source) {
    this.target = target;

    target.clContainer = Utils.findRequiredViewAsType(source, R.id.clContainer, "field 'clContainer'", ConstraintLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", CjCommImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberClubInterestsDialog target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
