/*
 * Connects the dialog's annotated fields to views found under a given root and wires the close
 * icon to onViewClicked; unbind clears those references and the listener. The one-argument
 * constructor searches the dialog window's decor view, so the dialog's content must already be
 * set.
 */
package cn.vallevan.fscj.activities.activities_924;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Activities924ShoppingDialog_ViewBinding implements Unbinder {
  private Activities924ShoppingDialog target;

  private View ivCloseView;

  public Activities924ShoppingDialog_ViewBinding(Activities924ShoppingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activities924ShoppingDialog_ViewBinding(final Activities924ShoppingDialog target,
      View source) {
    this.target = target;

    // Required lookups throw if an id is absent or the view has a different type.
    target.rv924Shopping = Utils.findRequiredViewAsType(source, R.id.rv_924_shopping, "field 'rv924Shopping'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvShoppingTitle = Utils.findRequiredViewAsType(source, R.id.tvShoppingTitle, "field 'tvShoppingTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps does not call dismiss
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Activities924ShoppingDialog target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv924Shopping = null;
    target.smartRefreshLayout = null;
    target.tvShoppingTitle = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
