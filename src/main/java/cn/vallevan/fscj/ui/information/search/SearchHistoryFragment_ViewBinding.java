/*
 * Connects SearchHistoryFragment's annotated fields to views in the inflated layout and routes
 * clicks on the finish, clear-all and delete views to its onViewClicked. The constructor does
 * every lookup up front and fails if a required id is missing or has the wrong type. It keeps the
 * three clickable views so that unbind can detach their listeners.
 */
package cn.vallevan.fscj.ui.information.search;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private SearchHistoryFragment target;

  private View viewFinishDelete;

  private View viewAllDelete;

  private View viewDelete;

  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    // The quoted description is used in the exception message when the id is absent from source or
    // the view is not of the given class.
    target.rvAssignSearchContent = Utils.findRequiredViewAsType(source, R.id.rv_assign_search_content, "field 'rvAssignSearchContent'", RecyclerView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_finish_delete, "field 'tvFinishDelete' and method 'onViewClicked'");
    target.tvFinishDelete = Utils.castView(view, R.id.tv_finish_delete, "field 'tvFinishDelete'", CjCommTextView.class);
    viewFinishDelete = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a rapid double tap cannot open the confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tvAllDelete' and method 'onViewClicked'");
    target.tvAllDelete = Utils.castView(view, R.id.tv_all_delete, "field 'tvAllDelete'", CjCommTextView.class);
    viewAllDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'groupDelete'", Group.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", CjCommImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAssignSearchContent = null;
    target.rvSearchHistory = null;
    target.tvFinishDelete = null;
    target.tvAllDelete = null;
    target.groupDelete = null;
    target.ivDelete = null;

    // The listeners are removed from the kept views so those views no longer reference the
    // fragment through the anonymous listener classes.
    viewFinishDelete.setOnClickListener(null);
    viewFinishDelete = null;
    viewAllDelete.setOnClickListener(null);
    viewAllDelete = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
