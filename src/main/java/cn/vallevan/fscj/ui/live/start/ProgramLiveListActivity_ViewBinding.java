/*
 * Binds the toolbar title, the room list and the refresh layout of ProgramLiveListActivity by id,
 * throwing at bind time if any of them is missing or of another type. unbind clears those fields
 * again.
 */
package cn.vallevan.fscj.ui.live.start;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProgramLiveListActivity_ViewBinding implements Unbinder {
  private ProgramLiveListActivity target;

  public ProgramLiveListActivity_ViewBinding(ProgramLiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProgramLiveListActivity_ViewBinding(ProgramLiveListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvProgramLive = Utils.findRequiredViewAsType(source, R.id.rvProgramLive, "field 'rvProgramLive'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProgramLiveListActivity target = this.target;
    // unbind may run only once; target is set to null first, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rvProgramLive = null;
    target.smartRefreshLayout = null;
  }
}
