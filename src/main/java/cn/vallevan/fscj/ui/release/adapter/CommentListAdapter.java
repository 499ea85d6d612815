/*
 * RecyclerView adapter over a list of CommentListInfo owned by the caller. Every row is inflated
 * from one layout and filled in onBindViewHolder. A click is not handled here but sent out as an
 * event for the screen to act on.
 */
package cn.vallevan.fscj.ui.release.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.release.bean.CommentListInfo;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;

import java.util.ArrayList;

/**
 * 帖子、节目（type 0、2）和文章（type 1）的评论列表：头像、名字、时间、内容、赞数，问答帖被采纳的一条标“已采纳”。
 * 点一条评论就回复它（发 COMMENT：评论 id、位置和评论人名字）。行上没有打赏按钮，rewardId 和 canReward 不用。
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.Holder> {
    private Activity mActivity;
    /**
     * The list is held by reference, not copied, so the owner changes it and then notifies the
     * adapter; getItemCount treats a null list as empty.
     */
    private ArrayList<CommentListInfo> mList;
    private int mType;

    public CommentListAdapter(Activity activity, ArrayList<CommentListInfo> list, String rewardId, boolean canReward) {
        mActivity = activity;
        mList = list;
    }

    public void setType(int type) {
        mType = type;
    }

    /** 帖子在来时列表里的位置（和页数）：帖子页离开时自己发回列表，评论行用不到 */
    public void setSelectPosition(int selectPosition) {
    }

    public void setUpdata(int listPosition, int pages) {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.information_comment_first_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CommentListInfo info = mList.get(position);
        holder.head.setUserIcon(R.mipmap.home_icon_lmtx, info.getUserPhoto());
        holder.name.setText(info.getCreateName());
        holder.time.setFriendlyTime(info.getCreateDate());
        // String.valueOf is needed because passing an int to setText would be taken as a string
        // resource id.
        holder.good.setText(String.valueOf(info.getGoodClickCount()));
        holder.content.setContent(info.getContent());
        // Only accept == 20 shows the label; any other value hides it with GONE, so the hidden
        // label takes no space in the row.
        holder.accept.setVisibility(info.accept == 20 ? View.VISIBLE : View.GONE);
        holder.accept.setText("已采纳");
        // The listener is rebuilt on each bind so it captures this row's info, and the position is
        // read at click time, so it stays correct after rows above are added or removed.
        holder.itemView.setOnClickListener(v -> {
            Event.sendEvent(EventId.COMMENT, info.getId(), holder.getAdapterPosition(), info.getCreateName());
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the six views once for each inflated row, so each bind reuses them instead of
     * calling findViewById again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        IdentityImageView head;
        TextView name;
        FormatTimeTextView time;
        TextView good;
        TextView accept;
        ExpandableTextView content;

        Holder(View view) {
            super(view);
            head = view.findViewById(R.id.iv_user_head);
            name = view.findViewById(R.id.tv_user_name);
            time = view.findViewById(R.id.tv_issue_time);
            good = view.findViewById(R.id.tv_click_good_number);
            accept = view.findViewById(R.id.tv_accept);
            content = view.findViewById(R.id.qfv_first_comment);
        }
    }
}
