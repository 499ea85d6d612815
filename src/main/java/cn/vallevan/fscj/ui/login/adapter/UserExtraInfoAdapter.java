/*
 * Shows key/value rows of user extra info, each on a rounded light-grey background with an icon
 * that can be hidden. The background drawable is built once when the adapter attaches to a
 * RecyclerView. Every row then reuses it in convert.
 */
package cn.vallevan.fscj.ui.login.adapter;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.userinfo.result.UserExtraInfoResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserExtraInfoAdapter extends BaseQuickAdapter<UserExtraInfoResult.ListItemBean, BaseViewHolder> {

    /**
     * Null until onAttachedToRecyclerView runs. convert depends on that call having come first.
     */
    StateListDrawable bgDrawable;

    public UserExtraInfoAdapter() {
        super(R.layout.item_user_extra_info);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The colour resource and a radius of 5 are turned into one drawable, shared by every row.
        bgDrawable = CommShape.shapeBgRadius(getContext(), R.color.color_F3F3F3, 5);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserExtraInfoResult.ListItemBean item) {

        ConstraintLayout cl = (ConstraintLayout) helper.getView(R.id.cl_item_layout);
        cl.setBackground(bgDrawable);

        TextView tvKey = helper.getView(R.id.tvKey);
        TextView tvValue = helper.getView(R.id.tvValue);
        ImageView ivIcon = helper.getView(R.id.ivIcon);

        tvKey.setText(item.getKey());
        tvValue.setText(item.getValue());

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without an icon keep
        // the same layout.
        ivIcon.setVisibility(item.isShowIcon() ? View.VISIBLE : View.INVISIBLE);
    }
}
