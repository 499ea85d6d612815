/*
 * Butter Knife binding for ActivityCenterFragment. The constructor finds the refresh layout and
 * the recycler view in the source view and stores them in the fragment's fields. unbind sets those
 * fields back to null.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCenterFragment_ViewBinding implements Unbinder {
      private ActivityCenterFragment target;

      @UiThread
      public ActivityCenterFragment_ViewBinding(ActivityCenterFragment target, View source) {
            this.target = target;

            // Butter Knife throws an IllegalStateException here if the id is missing from the
            // layout or the view has a different type.
            target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
            target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      }

      @Override
      public void unbind() {
            ActivityCenterFragment target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The target is cleared before the fields, so a second call to unbind fails the null
            // check above and does not run again.
            this.target = null;

            target.smartRefreshLayout = null;
            target.recyclerView = null;
      }
}
