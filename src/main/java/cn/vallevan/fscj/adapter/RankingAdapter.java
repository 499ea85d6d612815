/*
 * A plain RecyclerView adapter for a ranking of punch entries. Each row shows a rank, a nickname,
 * an hour:minute time cut from createDate, and a circular avatar. Rows flagged isSetterRankBg get
 * a badge background with white rank text; other rows get no background and grey text. Row clicks
 * pass the bound position, kept in the item view's tag, to the OnItemClickLisenter.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.program.bean.RankInfo;
import cn.vallevan.fscj.utils.OnItemClickLisenter;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.MyHolder> {
    private Context mContext;
    private List<RankInfo.ProgramPunchList> mList;
    private OnItemClickLisenter mOnItemClickLisenter;
    private String userInput = "";
    private int selectPosition = -1;

    public RankingAdapter(Context mContext, List<RankInfo.ProgramPunchList> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        RankInfo.ProgramPunchList info = mList.get(position);
        // The bind position is stored as the tag so the click handler can read it back from the
        // clicked view.
        holder.itemView.setTag(position);

        // Both branches set the background and the text colour, so a recycled holder never keeps
        // another row's styling.
        if (info.userInfo.isSetterRankBg) {
            holder.tvPosition.setBackgroundResource(R.mipmap.phb_icon_qs);
            holder.tvPosition.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvPosition.setBackground(null);
            holder.tvPosition.setTextColor(Color.parseColor("#999999"));
        }
        holder.tvPosition.setText(String.format("%s", info.userInfo.rank));

        if (info.userInfo.nickname != null) {
            holder.tvName.setText(info.userInfo.nickname);
        } else {
            holder.tvName.setText("");
        }

        // A null createDate clears the text; otherwise only the hour and minute are shown.
        if (info.createDate != null) {
            holder.tvListen.setText(getSubDate(info.createDate));
        } else {
            holder.tvListen.setText("");
        }

        // Loads the avatar with a 1000 ms crossfade and a circular transform.
        Glide.with(mContext)
                .load(info.userInfo.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivUserIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (mOnItemClickLisenter != null) {
                    mOnItemClickLisenter.onItemClick(pos);
                }
            }
        });
    }

    /**
     * Splits on a space, takes the second part, splits that on colons and keeps the first two
     * fields, so "d 12:34:56" gives "12:34". Input needs at least one space, with at least one
     * colon after it.
     */
    private String getSubDate(String data) {
        if (TextUtils.isEmpty(data))
            return "";
        String[] times = data.split(" ");
        String[] strings = times[1].split(":");
        return strings[0] + ":" + strings[1];
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvPosition, tvName, tvListen;
        ImageView ivUserIcon;

        public MyHolder(View itemView) {
            super(itemView);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvListen = (TextView) itemView.findViewById(R.id.tvListen);
            ivUserIcon = (ImageView) itemView.findViewById(R.id.ivUserIcon);

        }
    }


}
