/*
 * Lists DeletePosts entries in a rounded sheet anchored to the bottom of the screen, drawing each
 * title in one of three text styles. setDatas fills the list that onCreate hands to the adapter.
 * The item-click listener can only be attached once that adapter exists, i.e. after the first
 * show. Rows are split by a divider decoration given a left margin of 15.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeletePostsDialog extends Dialog {

    private RecyclerView recyclerView;
    private DeletePostsAdapter selectHostAdapter;
    private List<DeletePosts> datas = new ArrayList<>();
    private Context mContext;

    public DeletePostsDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(getContext());
        setContentView(recyclerView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The RecyclerView is the whole content view, so the top-rounded background is set
        // directly on it.
        recyclerView.setBackgroundResource(R.drawable.shape_recharge_top_round);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), 1);
        recyclerViewDecoration.setMarginLeft(15);
        recyclerView.addItemDecoration(recyclerViewDecoration);

        selectHostAdapter = new DeletePostsAdapter(datas);
        recyclerView.setAdapter(selectHostAdapter);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Before onCreate the adapter is null and the listener is dropped without error, so call
        // this after show().
        if (onItemClickListener != null && selectHostAdapter != null) {
            selectHostAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setDatas(List<DeletePosts> list) {
        // Replaces the contents of the list object the adapter was built with. A null argument
        // throws from addAll.
        datas.clear();
        datas.addAll(list);
    }

    private class DeletePostsAdapter extends BaseQuickAdapter<DeletePosts, BaseViewHolder> {

        public DeletePostsAdapter(@Nullable List<DeletePosts> data) {
            super(R.layout.dialog_delete_posts, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeletePosts item) {
            TextView tvTitleGray = helper.getView(R.id.tvTitleGray);
            TextView tvTitleRed = helper.getView(R.id.tvTitleRed);
            TextView tvTitle = helper.getView(R.id.tvTitle);

            // All three views get the same title text. Only visibility decides which one is seen.
            tvTitleGray.setText(item.title);
            tvTitleRed.setText(item.title);
            tvTitle.setText(item.title);

            // red wins over gray when both are true, and if neither is set the plain tvTitle
            // shows. All three visibilities are set on every bind because holders are recycled.
            if (item.red) {
                tvTitleGray.setVisibility(View.GONE);
                tvTitleRed.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            } else if (item.gray) {
                tvTitleGray.setVisibility(View.VISIBLE);
                tvTitleRed.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitleGray.setVisibility(View.GONE);
                tvTitleRed.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }
}
