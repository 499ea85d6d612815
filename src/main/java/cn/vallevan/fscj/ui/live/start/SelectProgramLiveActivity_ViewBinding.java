/*
 * Looks up the activity's four views by id after the parent binding has bound its own. It checks
 * each view against its expected type and stores it in the matching field. unbind clears those
 * fields again and can run only once per binding.
 */
package cn.vallevan.fscj.ui.live.start;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.live.BaseLiveActivity_ViewBinding;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class SelectProgramLiveActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
  private SelectProgramLiveActivity target;

  public SelectProgramLiveActivity_ViewBinding(SelectProgramLiveActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectProgramLiveActivity_ViewBinding(SelectProgramLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etSearchProgram = Utils.findRequiredViewAsType(source, R.id.etSearchProgram, "field 'etSearchProgram'", WeconexClearEditText.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
    target.rvAllProgram = Utils.findRequiredViewAsType(source, R.id.rvAllProgram, "field 'rvAllProgram'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", CjCommTextView.class);
  }

  @Override
  public void unbind() {
    SelectProgramLiveActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchProgram = null;
    target.rvSearchHistory = null;
    target.rvAllProgram = null;
    target.tvConfirm = null;

    // The parent's fields are cleared after this class's own.
    super.unbind();
  }
}
