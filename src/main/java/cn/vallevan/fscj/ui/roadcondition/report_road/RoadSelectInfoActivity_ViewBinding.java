/*
 * Wires the views of a RoadSelectInfoActivity layout into the activity's fields and sends clicks
 * on the location and submit text views to the activity's onViewClicked. The constructor looks up
 * each view by id under a root view and fails at once if a required view is missing or of the
 * wrong type. unbind reverses this: it nulls every bound field and detaches the two click
 * listeners, and it can succeed only once per binding instance.
 */
package cn.vallevan.fscj.ui.roadcondition.report_road;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class RoadSelectInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards is how a second unbind is detected.
     */
    private RoadSelectInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View tvLocationView;
    private View tvSubmitView;

    public RoadSelectInfoActivity_ViewBinding(RoadSelectInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RoadSelectInfoActivity_ViewBinding(final RoadSelectInfoActivity target, View source) {
        this.target = target;

        target.rvOrientation = Utils.findRequiredViewAsType(source, R.id.rv_orientation, "field 'rvOrientation'", RecyclerView.class);
        target.rvCongestion = Utils.findRequiredViewAsType(source, R.id.rv_congestion, "field 'rvCongestion'", RecyclerView.class);
        target.rvCondition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'rvCondition'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
        tvLocationView = view;
        // The debouncing listener filters rapid repeat clicks before doClick reaches the activity;
        // both clickable views share one handler, which tells them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.ivCompass = Utils.findRequiredViewAsType(source, R.id.iv_compass, "field 'ivCompass'", ImageView.class);
        target.etInputOtherInfo = Utils.findRequiredViewAsType(source, R.id.et_input_other_info, "field 'etInputOtherInfo'", EditText.class);
        target.rvSelectResource = Utils.findRequiredViewAsType(source, R.id.rv_select_resource, "field 'rvSelectResource'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        target.viewInputBg = Utils.findRequiredView(source, R.id.view_input_bg, "field 'viewInputBg'");
    }

    @Override
    public void unbind() {
        RoadSelectInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOrientation = null;
        target.rvCongestion = null;
        target.rvCondition = null;
        target.tvLocation = null;
        target.ivCompass = null;
        target.etInputOtherInfo = null;
        target.rvSelectResource = null;
        target.tvSubmit = null;
        target.viewInputBg = null;

        // Detaching the listeners drops the anonymous classes that still reference the activity,
        // so the views no longer keep it reachable.
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
