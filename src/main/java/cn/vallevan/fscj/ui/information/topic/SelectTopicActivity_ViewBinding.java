/*
 * Connects SelectTopicActivity's fields to views in its layout and later disconnects them: the
 * constructor looks up each view by id and assigns it, and unbind clears every field and both
 * listeners. The one-argument constructor binds against the window's decor view, so the layout
 * must be in place before binding or the required lookups throw.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

/**
 * Binds the search box, the category and topic lists and the two buttons. All are required, so a
 * missing id or wrong type throws while binding. Cancel and create send clicks to onViewClicked.
 */
public class SelectTopicActivity_ViewBinding implements Unbinder {
  private SelectTopicActivity target;

  /**
   * Kept so unbind can detach the listener from the exact view it was set on.
   */
  private View viewTvCancel;

  private View viewTvCreateTopicBtn;

  public SelectTopicActivity_ViewBinding(SelectTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTopicActivity_ViewBinding(final SelectTopicActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClicked, which receives the clicked view and has to tell them
        // apart by it.
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", WeconexClearEditText.class);
    target.rvTopicClasses = Utils.findRequiredViewAsType(source, R.id.rv_topic_classes, "field 'rvTopicClasses'", RecyclerView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.rvSearchTopicResult = Utils.findRequiredViewAsType(source, R.id.rv_search_topic_result, "field 'rvSearchTopicResult'", RecyclerView.class);
    target.clTopicListBg = Utils.findRequiredViewAsType(source, R.id.cl_topic_list_bg, "field 'clTopicListBg'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create_topic_btn, "field 'tvCreateTopicBtn' and method 'onViewClicked'");
    target.tvCreateTopicBtn = Utils.castView(view, R.id.tv_create_topic_btn, "field 'tvCreateTopicBtn'", TextView.class);
    viewTvCreateTopicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTopicActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etSearch = null;
    target.rvTopicClasses = null;
    target.rvTopic = null;
    target.rvSearchTopicResult = null;
    target.clTopicListBg = null;
    target.tvCreateTopicBtn = null;

    // Listeners are removed before the views are let go, since the anonymous listeners capture the
    // activity and would keep it reachable from the views.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvCreateTopicBtn.setOnClickListener(null);
    viewTvCreateTopicBtn = null;
  }
}
