/*
 * Connects ProgramIntroductionDialog's annotated fields and click methods to the views of its
 * layout. The constructor looks up each required view by id in a source view, casts it to the
 * field's type where needed, and installs debounced click listeners that call the dialog's
 * onClickView or onClick. The three clickable views are kept so that unbind can remove their
 * listeners after nulling every bound field, which is why the dialog null-checks its views. A
 * binding can be cleared once; a second unbind throws.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

/**
 * Holds the dialog plus the clickable views so their listeners can be detached later.
 */
public class ProgramIntroductionDialog_ViewBinding implements Unbinder {
  private ProgramIntroductionDialog target;

  private View ivProgramCompereIconView;

  private View btnClickSubscriptionView;

  private View viewClickCloseView;

  @UiThread
  public ProgramIntroductionDialog_ViewBinding(ProgramIntroductionDialog target) {
    // Uses the dialog window's decor view as the search root, so the window and its content must
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramIntroductionDialog_ViewBinding(final ProgramIntroductionDialog target,
      View source) {
    this.target = target;

    View view;
    // Lookup fails if the id is absent from the source view, so every listed view must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivProgramCompereIcon, "field 'ivProgramCompereIcon' and method 'onClickView'");
    target.ivProgramCompereIcon = Utils.castView(view, R.id.ivProgramCompereIcon, "field 'ivProgramCompereIcon'", ImageView.class);
    ivProgramCompereIconView = view;
    // Debounced listener filters rapid repeated clicks and passes the clicked view so onClickView
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tvProgramName, "field 'tvProgramName'", TextView.class);
    target.tvProgramIntroductionTitle = Utils.findRequiredViewAsType(source, R.id.tvProgramIntroductionTitle, "field 'tvProgramIntroductionTitle'", TextView.class);
    target.tvProgramIntroductionContent = Utils.findRequiredViewAsType(source, R.id.tvProgramIntroductionContent, "field 'tvProgramIntroductionContent'", TextView.class);
    target.clProgramIntroductionContent = Utils.findRequiredViewAsType(source, R.id.clProgramIntroductionContent, "field 'clProgramIntroductionContent'", ConstraintLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    // Kept as a plain View with no cast, matching the field's declared type.
    target.ivProgramIntroductionTriangle = Utils.findRequiredView(source, R.id.ivProgramIntroductionTriangle, "field 'ivProgramIntroductionTriangle'");
    target.tvProgramCompereTitle = Utils.findRequiredViewAsType(source, R.id.tvProgramCompereTitle, "field 'tvProgramCompereTitle'", TextView.class);
    target.rvProgramCompere = Utils.findRequiredViewAsType(source, R.id.rvProgramCompere, "field 'rvProgramCompere'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClickSubscription, "field 'btnClickSubscription' and method 'onClick'");
    target.btnClickSubscription = Utils.castView(view, R.id.btnClickSubscription, "field 'btnClickSubscription'", CjCommTextView.class);
    btnClickSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Subscription clicks go to onClick without the view, since only one view triggers it.
        target.onClick();
      }
    });
    target.tvClickSubscription = Utils.findRequiredViewAsType(source, R.id.tvClickSubscription, "field 'tvClickSubscription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewClickClose, "field 'viewClickClose' and method 'onClickView'");
    target.viewClickClose = view;
    viewClickCloseView = view;
    // Shares the onClickView handler with the host icon; the view id tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramIntroductionDialog target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the dialog's guarded methods skip view updates rather than touching
    // detached views.
    target.ivProgramCompereIcon = null;
    target.tvProgramName = null;
    target.tvProgramIntroductionTitle = null;
    target.tvProgramIntroductionContent = null;
    target.clProgramIntroductionContent = null;
    target.clBottom = null;
    target.ivProgramIntroductionTriangle = null;
    target.tvProgramCompereTitle = null;
    target.rvProgramCompere = null;
    target.btnClickSubscription = null;
    target.tvClickSubscription = null;
    target.viewClickClose = null;

    // Removing listeners stops the views from holding references back to the dialog.
    ivProgramCompereIconView.setOnClickListener(null);
    ivProgramCompereIconView = null;
    btnClickSubscriptionView.setOnClickListener(null);
    btnClickSubscriptionView = null;
    viewClickCloseView.setOnClickListener(null);
    viewClickCloseView = null;
  }
}
