/*
 * Binds the posts RecyclerView of PostsFragment from its view by id, and unbind clears the field.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class PostsFragment_ViewBinding implements Unbinder {
    private PostsFragment target;

    public PostsFragment_ViewBinding(PostsFragment target, View source) {
        this.target = target;

        target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PostsFragment target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvPosts = null;
    }
}
