/*
 * Shows RoadSelect options as list items, each a label with an icon, and draws the selected state
 * through selector backgrounds, text colours and icons. In single-select mode the item at
 * selectPosition is selected, and congestion items can toggle off when rebound while already
 * selected; in multi-select mode each option's own isSelect flag decides. After binding, the shown
 * state is written back into the enum constant, so callers can read the selections from the
 * options.
 */
package cn.vallevan.fscj.ui.roadcondition.report_road.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RoadSelectInfoAdapter extends BaseQuickAdapter<RoadSelect, BaseViewHolder> {

    /**
     * Chooses between position-based selection and the per-option isSelect flags in convert.
     */
    private boolean isSingSelect;
    private int selectPosition;
    //默认
    private int defaultSelectPosition;

    public RoadSelectInfoAdapter(boolean isSingSelect, int selectPosition) {
        super(R.layout.roadcondition_select_info_item);
        this.isSingSelect = isSingSelect;
        this.selectPosition = selectPosition;
        // The starting position is kept apart from selectPosition so callers can still read it
        // after the selection changes.
        defaultSelectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadSelect item) {
        View cl_item_layout = holder.getView(R.id.cl_item_layout);
        cl_item_layout.setBackground(CommShape.selectorBgRadius(getContext(), R.color.color_F4F4F4, R.color.color_FC9851, 5));

        TextView tvRoadSelectInfo = holder.getView(R.id.tv_road_select_info);
        tvRoadSelectInfo.setText(item.title);
        tvRoadSelectInfo.setTextColor(CommShape.selectorTextColor(getContext()
                , R.color.color_333333_to_d2d2d2
                , R.color.comm_white_bg));

        // A selectIconRes above 0 gives a state selector of two icons; otherwise the same icon is
        // shown in both states.
        Drawable drawable = item.selectIconRes > 0 ? CommShape.selectorDrawable(
                getContext().getResources().getDrawable(item.defaultIconRes),
                getContext().getResources().getDrawable(item.selectIconRes)
        ) : getContext().getResources().getDrawable(item.defaultIconRes);

        // The icon goes only on the side that matches gravity; for any other gravity value the
        // label shows no icon.
        tvRoadSelectInfo.setCompoundDrawablesWithIntrinsicBounds(
                item.gravity == Gravity.LEFT ? drawable : null,
                item.gravity == Gravity.TOP ? drawable : null,
                item.gravity == Gravity.RIGHT ? drawable : null,
                item.gravity == Gravity.BOTTOM ? drawable : null);

        if(isSingSelect) {
            // Compares against the holder's current adapter position, not the item's enum order.
            boolean isSelect = selectPosition == holder.getAdapterPosition();
            if(item.isRoadCongestionType()) {
                // The layout view may be recycled, so isSelected reflects that view's last bound
                // state; a congestion item that is selected and already shown as selected is
                // cleared, so binding it again after a tap deselects it.
                if(isSelect && cl_item_layout.isSelected()) {
                    cl_item_layout.setSelected(false);
                }else {
                    cl_item_layout.setSelected(isSelect);
                }
            }else {
                cl_item_layout.setSelected(isSelect);
            }
        }else {
            cl_item_layout.setSelected(item.isSelect);
        }
        tvRoadSelectInfo.setSelected(cl_item_layout.isSelected());
        // Stores the final state in the shared enum constant, so the isSelect flags match what is
        // on screen.
        item.isSelect = cl_item_layout.isSelected();
    }

    public void setSelectPosition(int selectPosition) {
        // Only stores the position and does not redraw; items show the change on their next bind,
        // so the caller must trigger a refresh.
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
    public int getDefaultSelectPosition() {
        return defaultSelectPosition;
    }
}
