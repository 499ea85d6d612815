/*
 * Finds the preview's recycler view and indicator text by id and assigns them to the dialog's
 * fields. unbind nulls them again and throws if called twice. No click listeners are set here.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.huantansheng.easyphotos.ui.widget.PreviewRecyclerView;

public class ImagePreviewDialog_ViewBinding implements Unbinder {
  private ImagePreviewDialog target;

  public ImagePreviewDialog_ViewBinding(ImagePreviewDialog target) {
    // The search root is the dialog window's decor view, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewDialog_ViewBinding(ImagePreviewDialog target, View source) {
    this.target = target;

    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", PreviewRecyclerView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
    target.tvIndicator = null;
  }
}
