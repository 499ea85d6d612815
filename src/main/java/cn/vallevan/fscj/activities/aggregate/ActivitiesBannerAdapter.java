/*
 * Turns a list of ActivitiesConfigResult items into banner pages, each showing the item's window
 * image and, when there is one, its remark text. Each page is inflated from activities_dialog, and
 * its views are looked up once in the view holder. onBindView then fills them as the banner moves
 * between pages.
 */
package cn.vallevan.fscj.activities.aggregate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.activities.ActivitiesConfigResult;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

import com.blankj.utilcode.util.StringUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ActivitiesBannerAdapter extends BannerAdapter<ActivitiesConfigResult, ActivitiesBannerAdapter.ActivitiesBannerViewHolder> {

    public ActivitiesBannerAdapter(List<ActivitiesConfigResult> mDatas) {
        super(mDatas);
    }

    @Override
    public ActivitiesBannerAdapter.ActivitiesBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates activities_dialog for every page, whatever the viewType.
        return new ActivitiesBannerAdapter.ActivitiesBannerViewHolder(viewType, BannerUtils.getView(parent, R.layout.activities_dialog));
    }

    @Override
    public void onBindView(ActivitiesBannerAdapter.ActivitiesBannerViewHolder holder, ActivitiesConfigResult data, int position, int size) {
        String windowImgUrl = data.getWindowImgUrl();
        String windowRemark = data.getWindowRemark();
        // Visibility is set both ways on each bind, because a reused holder would otherwise keep
        // the previous item's state. Both text views follow the remark, but only tvAnswer1 gets
        // its text. tvAnswer2 is shown or hidden with it and keeps the text it already has.
        boolean hasRemark = !StringUtils.isEmpty(windowRemark);

        holder.ivGameIcon.loadRoundedCornersAndCenterInside(windowImgUrl, 0);
        holder.tvAnswer1.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        holder.tvAnswer2.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        holder.tvAnswer1.setText(windowRemark);
    }

    @Override
    public void onBindViewHolder(ActivitiesBannerAdapter.ActivitiesBannerViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Holds one page's four views, found once when the page is inflated so that binding avoids
     * repeated lookups.
     */
    static class ActivitiesBannerViewHolder extends RecyclerView.ViewHolder {

        AssignImageSizeView ivGameIcon;
        TextView tvAnswer1;
        TextView tvAnswer2;
        CjCommImageView ivClose;

        public ActivitiesBannerViewHolder(int viewType, View itemView) {
            super(itemView);
            ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
            tvAnswer1 = itemView.findViewById(R.id.tv_answer_1);
            tvAnswer2 = itemView.findViewById(R.id.tv_answer_2);
            ivClose = itemView.findViewById(R.id.iv_close);
        }

    }
}
