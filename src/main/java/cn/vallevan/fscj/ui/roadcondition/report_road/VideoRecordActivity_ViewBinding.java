/*
 * Binds the camera_view view of a VideoRecordActivity layout to its cameraView field and clears
 * that field again on unbind. The one-argument constructor searches from the window's decor view,
 * a missing or mistyped view fails at construction, and a second unbind throws.
 */
package cn.vallevan.fscj.ui.roadcondition.report_road;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.video.VideoCameraView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    private VideoRecordActivity target;

    public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
        this.target = target;

        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", VideoCameraView.class);
    }

    @Override
    public void unbind() {
        VideoRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraView = null;
    }
}
