/*
 * RecyclerView adapter that binds each LiveRoomBean to one row from item_program_live_list. It
 * fills the title, anchor name and like count, gives the card a rounded background, and loads the
 * cover with rounded top corners and center crop. The avatar loads as a circle.
 */
package cn.vallevan.fscj.ui.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProgramLiveListAdapter extends BaseQuickAdapter<LiveRoomBean, BaseViewHolder> {

    public ProgramLiveListAdapter() {
        super(R.layout.item_program_live_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBean item) {
        View clLayout = helper.getView(R.id.clLayout);
        ImageView ivCover = helper.getView(R.id.ivCover);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvLikeNumber = helper.getView(R.id.tvLikeNumber);
        ImageView ivIcon = helper.getView(R.id.ivIcon);

        tvTitle.setText(item.getTitle());
        tvName.setText(item.getAnchorName());
        // The count is turned into a String because TextView.setText(int) would treat an int as a
        // string resource id.
        tvLikeNumber.setText(String.valueOf(item.getThumbCount()));

        clLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.black_5, 4));

        // The corner radius of 8 dp is converted to pixels. Only the top corners are rounded, with
        // center crop.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivCover, item.getBillUrl(), SizeUtils.dp2px(8), RoundedCornersTransformation.CornerType.TOP);
        ImageLoadUtils.loadCircleImage(item.getAvatar(), ivIcon);

    }
}
