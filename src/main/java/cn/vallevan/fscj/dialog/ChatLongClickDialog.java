/*
 * Shows a list of strings in a centred 150dp-wide pop-up, with rows in a vertical RecyclerView
 * split by dividers. setDatas fills the list that onCreate hands to the adapter.
 * setOnItemClickListener attaches to that adapter, so it only takes effect once onCreate has run,
 * which happens on the first show.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;
import cn.vallevan.library.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatLongClickDialog extends Dialog {

    private RecyclerView recyclerView;
    private Context mContext;
    private LongClickAdapter longClickAdapter;
    private List<String> datas=new ArrayList<>();

    public ChatLongClickDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is the whole content view, so the rounded white background is set
        // directly on it.
        recyclerView = new RecyclerView(getContext());
        setContentView(recyclerView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popuwindow_from_in);
        // DensityUtils converts the 150dp width to pixels for this context.
        window.setLayout(DensityUtils.dp2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setBackgroundResource(R.drawable.bg_white_rad10);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), 1);
        recyclerView.addItemDecoration(recyclerViewDecoration);
        longClickAdapter = new LongClickAdapter(datas);
        recyclerView.setAdapter(longClickAdapter);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Before onCreate the adapter is still null and the listener is dropped without error, so
        // register it after show().
        if (onItemClickListener != null && longClickAdapter != null) {
            longClickAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setDatas(List<String> list) {
        // Replaces the contents of the same list object that is passed to the adapter. A null
        // argument throws from addAll.
        datas.clear();
        datas.addAll(list);
    }

    private class LongClickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public LongClickAdapter(@Nullable List<String> data) {
            super(R.layout.dialog_chat_longclick, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each row uses the dialog_chat_longclick layout and shows only the string.
            TextView tvTitle = helper.getView(R.id.tvTitle);
            tvTitle.setText(item);
        }
    }
}
