package cn.vallevan.fscj.ui.main.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;

public class PostsDiffCallback extends DiffUtil.ItemCallback<PostsListResult> {

    @Override
    public boolean areItemsTheSame(@NonNull PostsListResult oldItem, @NonNull PostsListResult newItem) {
        // Identity is the forum id. A null id on the old item throws NullPointerException.
        return oldItem.getForumId().equals(newItem.getForumId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull PostsListResult oldItem, @NonNull PostsListResult newItem) {
        // Contents compare through equals, so a changed item that keeps its id is rebound.
        return oldItem.equals(newItem);
    }
}
