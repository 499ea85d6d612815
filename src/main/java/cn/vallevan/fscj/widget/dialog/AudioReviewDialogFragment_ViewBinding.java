/*
 * Binds three view fields of AudioReviewDialogFragment from a source view and routes clicks on
 * tvSelectTime and ivClose to its onClick. ivClose has no field in the fragment. Its view is kept
 * here only so unbind can remove the listener. unbind clears the fields, detaches both listeners,
 * and throws if it is called twice.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AudioReviewDialogFragment_ViewBinding implements Unbinder {
  private AudioReviewDialogFragment target;

  private View tvSelectTimeView;

  private View ivCloseView;

  @UiThread
  public AudioReviewDialogFragment_ViewBinding(AudioReviewDialogFragment target, View source) {
    this.target = target;

    // view is reused for both click targets, and each one is saved to its own field before the
    // next lookup.
    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", WeconexClearEditText.class);
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", CjCommTextView.class);
    tvSelectTimeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioReviewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.etSearch = null;
    target.tvSelectTime = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
