/*
 * Finds the notice dialog's EditText and save view by id, stores them on the dialog, and routes
 * save clicks to onClickView. unbind reverses both steps and may run only once. A missing id or a
 * view of the wrong type makes the Utils lookup throw during binding, with the quoted field name
 * in the message.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class LiveRoomPublicNoticeDialog_ViewBinding implements Unbinder {
  private LiveRoomPublicNoticeDialog target;

  /**
   * Kept so unbind can remove the click listener after the dialog's own field is nulled.
   */
  private View tvSaveView;

  public LiveRoomPublicNoticeDialog_ViewBinding(LiveRoomPublicNoticeDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomPublicNoticeDialog_ViewBinding(final LiveRoomPublicNoticeDialog target,
      View source) {
    this.target = target;

    View view;
    target.etNoticeContent = Utils.findRequiredViewAsType(source, R.id.etNoticeContent, "field 'etNoticeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickView'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", CjCommTextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomPublicNoticeDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNoticeContent = null;
    target.tvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
