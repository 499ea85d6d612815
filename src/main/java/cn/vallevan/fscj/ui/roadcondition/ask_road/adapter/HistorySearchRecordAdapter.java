/*
 * Renders history search rows from RoadSearchBean items, using one item layout for two kinds of
 * row. A bean flagged as clear-record becomes a grey 15sp "clear history" text row: the icon is
 * hidden, the divider and end text are removed, and there is no drawable. Every other bean shows
 * the icon, the divider, its end address, a fixed start label and a right-hand arrow drawable.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.road.RoadSearchBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 历史搜索记录Adapter
 */
public class HistorySearchRecordAdapter extends BaseQuickAdapter<RoadSearchBean, BaseViewHolder> {

    public HistorySearchRecordAdapter() {
        super(R.layout.roadcondition_history_search_record_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoadSearchBean roadSearchBean) {

        ImageView ivRoadHistoryIcon = baseViewHolder.getView(R.id.iv_road_history_icon);
        TextView tvRoadHistoryStart = baseViewHolder.getView(R.id.tv_road_history_start);
        TextView tvRoadHistoryEnd = baseViewHolder.getView(R.id.tv_road_history_end);
        View view_line = baseViewHolder.getView(R.id.view_line);


        // Rows are recycled, so each branch resets every property the other branch changes:
        // visibility, text, colour, size and drawable. If one reset were dropped, a normal row
        // could keep the clear-row styling, or the clear row could keep a normal row's styling.
        if (roadSearchBean.isClearSearchRecord()) {
            ivRoadHistoryIcon.setVisibility(View.INVISIBLE);
            view_line.setVisibility(View.GONE);
            tvRoadHistoryEnd.setVisibility(View.GONE);

            tvRoadHistoryStart.setText("清空历史记录");
            tvRoadHistoryStart.setTextColor(getContext().getResources().getColor(R.color.color_999999_to_666666));
            // setTextSize with a plain number is in sp, so the clear row is 15sp and normal rows
            // are 14sp.
            tvRoadHistoryStart.setTextSize(15);
            // Zeros remove every compound drawable, including the arrow a recycled normal row may
            // have set.
            tvRoadHistoryStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            ivRoadHistoryIcon.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tvRoadHistoryEnd.setVisibility(View.VISIBLE);

            tvRoadHistoryEnd.setText(roadSearchBean.getEndAddress());
            tvRoadHistoryStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yjt_icon, 0);
            tvRoadHistoryStart.setText(getContext().getString(R.string.text_wdwz));
            tvRoadHistoryStart.setTextColor(getContext().getResources().getColor(R.color.color_333333_to_d2d2d2));
            tvRoadHistoryStart.setTextSize(14);
        }

    }
}
