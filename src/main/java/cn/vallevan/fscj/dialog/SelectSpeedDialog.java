/*
 * Shows a bottom-sheet list of playback speeds with one highlighted, and forwards row taps to a
 * caller-supplied listener. The adapter is built in the constructor on speedList, so setData,
 * setSelectPosition and setOnItemClickListener can run before the first show. Inside a click
 * listener, getSpeed turns the tapped position back into its value.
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
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class SelectSpeedDialog extends Dialog {
    RecyclerView recyclerView;
    private SelectSpeedAdapter selectSpeedAdapter;
    /**
     * Written through the adapter and defaults to 0, so the first speed is highlighted until
     * setSelectPosition is called.
     */
    private int selectPosition;
    private ArrayList<Double> speedList = new ArrayList<>();

    public SelectSpeedDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        selectSpeedAdapter = new SelectSpeedAdapter(speedList);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_speed);
        recyclerView = findViewById(R.id.rvSelectSpeed);
        TextView tvClose = findViewById(R.id.tvClose);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvClose.setOnClickListener(v -> {
            dismiss();
        });
        // The layout manager and the divider, with 15 margins on each side, are added on each
        // onCreate, and the adapter is set only when none is present.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), 1);
        recyclerViewDecoration.setMarginLeft(15);
        recyclerViewDecoration.setMarginRight(15);
        recyclerView.addItemDecoration(recyclerViewDecoration);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(selectSpeedAdapter);
        }
    }

    /**
     * A null listener is ignored, which keeps any listener already on the adapter.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            if (selectSpeedAdapter != null) {
                selectSpeedAdapter.setOnItemClickListener(listener);
            } else {
                return;
            }
        } else {
            return;
        }

    }

    /**
     * The index is stored through the adapter, then every row is rebound so the highlight moves.
     */
    public void setSelectPosition(int selectPosition) {
        selectSpeedAdapter.setSelectPosition(selectPosition);
        selectSpeedAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list in place and notifies the adapter. A null argument makes addAll throw
     * NullPointerException after the old items have already been cleared.
     */
    public void setData(ArrayList<Double> data) {
        if (speedList.size() > 0) {
            speedList.clear();
        }
        speedList.addAll(data);
        selectSpeedAdapter.notifyDataSetChanged();
    }

    /**
     * Positions come from the same list the adapter shows. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public Double getSpeed(int position) {
        return speedList.get(position);
    }

    private class SelectSpeedAdapter extends BaseQuickAdapter<Double, BaseViewHolder> {
        public SelectSpeedAdapter(ArrayList<Double> list) {
            super(R.layout.item_dialog_select_speed, list);
        }

        public void setSelectPosition(int selectPosition) {
            SelectSpeedDialog.this.selectPosition = selectPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, Double item) {
            TextView tvSpeed = helper.getView(R.id.tvSpeed);
            tvSpeed.setSelected(helper.getAdapterPosition() == selectPosition);
            // Uses Double's default text, so 1.5 shows as "1.5X" and 1.0 as "1.0X".
            tvSpeed.setText(item + "X");
        }
    }
}
