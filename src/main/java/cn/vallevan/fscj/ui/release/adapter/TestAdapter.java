/*
 * Adapter that shows one row per HotInfo in the supplied list, inflating item_home_popular1 for
 * each row. Binding sets no row content, so every row appears as inflated. The list is kept by
 * reference, so its size at each getItemCount call decides the row count.
 */
package cn.vallevan.fscj.ui.release.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.HotInfo;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.PostViewHolder> {
    private Context mContext;
    private List<HotInfo> mPostList;

    public TestAdapter(Context context, List<HotInfo> postList) {
        this.mContext = context;
        this.mPostList = postList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list passed to the constructor throws here.
        return mPostList.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the view unattached, because RecyclerView attaches it itself, while
        // the parent still supplies layout params.
        return new PostViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {

    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        public PostViewHolder(View itemView) {
            super(itemView);
            }
    }

}
