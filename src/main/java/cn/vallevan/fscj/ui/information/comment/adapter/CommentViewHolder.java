/*
 * Holds one comment list item view for a RecyclerView, handing it unchanged to the base ViewHolder
 * with no extra bindings.
 */
package cn.vallevan.fscj.ui.information.comment.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 评论相关ViewHolder
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    public CommentViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
