/*
 * Connects MultimediaVideoFragment's rvVideo and smartRefreshLayout fields to the views with ids
 * rv_video and smart_refresh_layout under the given root, failing if either is missing or of
 * another type; unbind later sets both fields back to null.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MultimediaVideoFragment_ViewBinding implements Unbinder {
    private MultimediaVideoFragment target;

    public MultimediaVideoFragment_ViewBinding(MultimediaVideoFragment target, View source) {
        this.target = target;

        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MultimediaVideoFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideo = null;
        target.smartRefreshLayout = null;
    }
}
