/*
 * Connects AudioReviewFragment to its layout. It finds the two required header views by id,
 * assigns them to the fragment's fields and routes their clicks to onClick, and unbind later
 * reverses all of this. The clickable views are kept in their own fields so their listeners can be
 * removed even after the fragment's fields are cleared.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class AudioReviewFragment_ViewBinding implements Unbinder {
  private AudioReviewFragment target;

  private View tvClickSearchView;

  private View tvSelectTimeView;

  public AudioReviewFragment_ViewBinding(final AudioReviewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvClickSearch, "field 'tvClickSearch' and method 'onClick'");
    target.tvClickSearch = Utils.castView(view, R.id.tvClickSearch, "field 'tvClickSearch'", CjCommTextView.class);
    tvClickSearchView = view;
    // DebouncingOnClickListener suppresses a quick repeat click before it reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", CjCommTextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioReviewFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClickSearch = null;
    target.tvSelectTime = null;

    tvClickSearchView.setOnClickListener(null);
    tvClickSearchView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
  }
}
