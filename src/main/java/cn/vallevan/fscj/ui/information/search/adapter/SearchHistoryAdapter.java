/*
 * Draws each saved search keyword as a rounded chip whose trailing delete icon depends on the
 * public mIsShowDeleteIcon flag.
 */
package cn.vallevan.fscj.ui.information.search.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 搜索历史Adapter
 *
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set directly by SearchHistoryFragment. Changing it has no visible effect until items are
     * rebound, which is why the fragment calls notifyDataSetChanged after setting it.
     */
    public boolean mIsShowDeleteIcon;

    public SearchHistoryAdapter() {
        super(R.layout.information_search_history_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        CjCommConstraintLayout clItemLayout = (CjCommConstraintLayout) holder.findView(R.id.cl_item_layout);
        // The rounded background (radius 3, color_EDF0F5) is rebuilt on every bind.
        clItemLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_EDF0F5, 3));
        TextView tvContent = holder.getView(R.id.tv_content);
        if (mIsShowDeleteIcon) {
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.home_icon_dl, 0);
        } else {
            // Drawables are cleared explicitly because a recycled view may still carry the icon
            // from delete mode.
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        tvContent.setText(item);
    }
}
