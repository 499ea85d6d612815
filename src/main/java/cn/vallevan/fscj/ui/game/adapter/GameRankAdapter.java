/*
 * Shows the rows of a game ranking list in a RecyclerView, one row per GameRank in the list given
 * to the constructor. onCreateViewHolder inflates the row and MyHolder caches its views.
 * onBindViewHolder fills them in: a displayed rank, a circular avatar, the name, the score and the
 * money. The gameType and trophyType passed at construction decide which of those views are
 * visible. A row click reports the row's adapter position to the listener set through
 * setOnItemClickLisenter.
 */
package cn.vallevan.fscj.ui.game.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.game.bean.GameRank;
import cn.vallevan.fscj.utils.OnItemClickLisenter;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

/**
 * 活动排行Adapter
 *
 */
public class GameRankAdapter extends RecyclerView.Adapter<GameRankAdapter.MyHolder> {
    /**
     * Fixed at construction and read on every bind; together with trophyType it picks which
     * columns each row shows.
     */
    private int gameType;
    private int trophyType;

    private Context mContext;
    private List<GameRank> mList;

    /**
     * Optional; when it is null, a click on a row is ignored.
     */
    private OnItemClickLisenter mOnItemClickLisenter;

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    public GameRankAdapter(Context context, List<GameRank> list,
                             int gameType, int trophyType) {
        this.mContext = context;
        this.mList = list;
        this.gameType = gameType;
        this.trophyType = trophyType;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gamerank,
                parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The list is read live, so the caller must call the adapter's notify methods after
        // changing it.
        GameRank gameRank = mList.get(position);

        // The tag is refreshed on every bind, so a recycled row's click handler reads the position
        // of the item it now shows.
        holder.itemView.setTag(position);
        // The shown rank is the list position plus four: position 0 shows "4" and position 6 shows
        // "10".
        holder.tvPosition.setText(String.valueOf(position + 4));
        // Positions 0 to 6 (ranks 4 to 10) get the badge background with white text. Later rows
        // have their background and colour reset, because a recycled view may still carry the
        // badge style.
        if (position < 7) {
            holder.tvPosition.setBackgroundResource(R.mipmap.phb_icon_qs);
            holder.tvPosition.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.tvPosition.setBackground(null);
            holder.tvPosition.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
        }
        Glide.with(mContext).
                load(gameRank.getUserInfoPhoto()).
                transition(DrawableTransitionOptions.withCrossFade(1000)).
                transform(new GlideCircleTransform(mContext)).
                into(holder.ivUserIcon);

        // Each text field is set on both branches so a recycled row never keeps the previous
        // item's text.
        if (!TextUtils.isEmpty(gameRank.getUserInfoName())){
            holder.tvName.setText(gameRank.getUserInfoName());
        }else {
            holder.tvName.setText("");
        }

        if (!TextUtils.isEmpty(gameRank.getTotal())){
            holder.tvScore.setText(gameRank.getTotal());
        }else {
            holder.tvScore.setText("");
        }

        if (!TextUtils.isEmpty(gameRank.getMoney())){
            // A non-empty amount gets the "元" suffix appended, for example "12" becomes "12元".
            holder.tvMoney.setText(gameRank.getMoney()+"元");
        }else {
            holder.tvMoney.setText("");
        }

        // When gameType is 20, trophyType 20 hides the money and shows linearGone; any other
        // trophyType does the reverse. For any other gameType only the score is hidden, and it
        // stays INVISIBLE so it keeps its space in the row.
        if (gameType == 20){
            holder.tvScore.setVisibility(View.VISIBLE);
            if (trophyType == 20){
                holder.tvMoney.setVisibility(View.GONE);
                holder.linearGone.setVisibility(View.VISIBLE);
            }else {
                holder.tvMoney.setVisibility(View.VISIBLE);
                holder.linearGone.setVisibility(View.GONE);
            }
        }else {
            holder.tvScore.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                if (mOnItemClickLisenter != null) {
                    mOnItemClickLisenter.onItemClick(tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvPosition,tvName,tvScore,tvMoney;
        ImageView ivUserIcon;
        View linearGone;
        public MyHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            ivUserIcon = itemView.findViewById(R.id.ivUserIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            linearGone = itemView.findViewById(R.id.linearGone);
        }

    }
}
