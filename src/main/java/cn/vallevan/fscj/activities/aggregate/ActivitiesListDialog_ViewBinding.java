/*
 * Binds the close button and the banner of ActivitiesListDialog by id, by default searching the
 * dialog window's decor view, and clears both fields in unbind. findRequiredViewAsType throws when
 * a view is missing or of the wrong type, naming the field in its message. A second unbind throws,
 * because the target has already been cleared.
 */
package cn.vallevan.fscj.activities.aggregate;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.youth.banner.Banner;

public class ActivitiesListDialog_ViewBinding implements Unbinder {
  private ActivitiesListDialog target;

  public ActivitiesListDialog_ViewBinding(ActivitiesListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitiesListDialog_ViewBinding(ActivitiesListDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.bannerActivities = Utils.findRequiredViewAsType(source, R.id.bannerActivities, "field 'bannerActivities'", Banner.class);
  }

  @Override
  public void unbind() {
    ActivitiesListDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivClose = null;
    target.bannerActivities = null;
  }
}
