/*
 * Bottom dialog that lists every HostConfig entry, host and name, in a RecyclerView created in
 * code. onCreate builds the list and adapter from HostConfig.getDatas, so getHost and
 * setOnItemClickListener only have something to act on after the dialog has been shown. getHost
 * maps a clicked position back to its host string in the same list the adapter shows.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.HostConfig;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectHostDialog extends Dialog {
    private List<HostConfig> datas;
    private SelectHostAdapter selectHostAdapter;
    private RecyclerView recyclerView;

    public SelectHostDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is the whole content view; no XML layout wraps it.
        recyclerView = new RecyclerView(getContext());
        setContentView(recyclerView);
        // 将Dialog置于底端
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置过渡动画
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        // 宽度自适应
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        recyclerView.setBackgroundResource(R.drawable.shape_recharge_top_round);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerViewDecoration.setMarginLeft(15);
        recyclerView.addItemDecoration(recyclerViewDecoration);
        // The adapter shows this same list, so a row position passed to getHost points to the
        // entry shown in that row.
        datas = HostConfig.getDatas();
        selectHostAdapter = new SelectHostAdapter(datas);
        recyclerView.setAdapter(selectHostAdapter);
    }


    private class SelectHostAdapter extends BaseQuickAdapter<HostConfig, BaseViewHolder> {

        public SelectHostAdapter(List<HostConfig> datas) {
            // Each row is inflated from dialog_select_host and filled in convert from the item's
            // host and name.
            super(R.layout.dialog_select_host, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, HostConfig item) {
            helper.setText(R.id.tvHost, item.host);
            helper.setText(R.id.tvName, item.name);
        }
    }

    /**
     * Throws NullPointerException before onCreate has loaded datas, and IndexOutOfBoundsException
     * for a position outside the list.
     */
    public String getHost(int position) {
        return datas.get(position).host;
    }

    /**
     * Ignored for a null listener or when the adapter does not exist yet, so it has to be called
     * after the dialog is first shown.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (null != onItemClickListener && null != selectHostAdapter) {
            selectHostAdapter.setOnItemClickListener(onItemClickListener);
        }
    }
}
