/*
 * Binds the play-list dialog's six views from its layout onto the dialog's fields, and routes taps
 * on the close text to onViewClicked. It searches from the window's decor view unless another root
 * is given. unbind clears the fields and the click listener, and it may run only once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class MusicPlayListDialog_ViewBinding implements Unbinder {
  private MusicPlayListDialog target;

  /**
   * The view is kept so unbind can remove the click listener it was given. That works even after
   * target.tvClose has been cleared.
   */
  private View tvCloseView;

  public MusicPlayListDialog_ViewBinding(MusicPlayListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicPlayListDialog_ViewBinding(final MusicPlayListDialog target, View source) {
    this.target = target;

    target.rvMusicPlay = Utils.findRequiredViewAsType(source, R.id.rv_music_play, "field 'rvMusicPlay'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click binding, and the message names both so a
    // missing id reports either use.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // DebouncingOnClickListener drops taps that arrive too close together, so rapid taps do not
    // call dismiss repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSxbf = Utils.findRequiredViewAsType(source, R.id.tvSxbf, "field 'tvSxbf'", TextView.class);
    target.viewTopDivision = Utils.findRequiredView(source, R.id.viewTopDivision, "field 'viewTopDivision'");
    target.ivSxbf = Utils.findRequiredViewAsType(source, R.id.ivSxbf, "field 'ivSxbf'", ImageView.class);
    target.viewBottomDivision = Utils.findRequiredView(source, R.id.viewBottomDivision, "field 'viewBottomDivision'");
  }

  @Override
  public void unbind() {
    MusicPlayListDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicPlay = null;
    target.tvClose = null;
    target.tvSxbf = null;
    target.viewTopDivision = null;
    target.ivSxbf = null;
    target.viewBottomDivision = null;

    // Removing the listener stops a view that outlives the binding from calling into the dialog.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
