/*
 * Shows the given titles as a two-column grid of buttons in a dialog anchored to the bottom of the
 * screen. onCreate sets up the window and the grid, then hands list_Title to the inner adapter.
 * Tapping a button marks it selected, posts a SELECTPOSITION event carrying that item's adapter
 * position, and dismisses the dialog. The close view only dismisses.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllSortDialog extends Dialog implements View.OnClickListener{

    private RecyclerView recyclerView;
    private AllSortAdapter allSortAdapter;
    private String[] allSortArray = {"推荐", "用车圈", "交通圈", "兴趣圈", "视频圈", "动漫圈", "旅行圈", "理财圈", "游戏圈", "学习圈", "段子圈"};
    private View ivClose;
    private ArrayList<String> list_Title;

    public AllSortDialog(Context context,ArrayList<String> list_Title) {
        super(context, R.style.dialog);
        this.list_Title = list_Title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all_sort);
        Window window = getWindow();
        // Pins the window to the bottom edge, full width and as tall as its content, with the
        // slide-from-bottom animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Span count 2 puts even positions in the left column and odd positions in the right,
        // which the margin choice in convert depends on.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        allSortAdapter = new AllSortAdapter(list_Title);
        recyclerView.setAdapter(allSortAdapter);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
    }

    /**
     * Keeps its own reference to the list so convert can tell which row is the last one.
     */
    private class AllSortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private List<String> data;
        public AllSortAdapter(List<String> data) {
            super(R.layout.item_all_sort, data);
            this.data = data;
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            final Button btnSort = helper.getView(R.id.btnSort);
            View bottomView = helper.getView(R.id.bottomView);
            // Only the last row shows bottomView, e.g. position 10 of 11 titles. The else branch
            // is needed because a recycled holder keeps whatever visibility an earlier bind gave
            // it.
            if(helper.getAdapterPosition() == data.size()-1){
                bottomView.setVisibility(View.VISIBLE);
            }else{
                bottomView.setVisibility(View.GONE);
            }

            helper.getView(R.id.btnSort).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSort.setSelected(true);

                    // The position is read when the click happens, not when the row was bound, so
                    // it matches the row's current place in the list.
                    Event.sendEvent(EventId.SELECTPOSITION,helper.getAdapterPosition());

                    dismiss();
                }
            });
            helper.setText(R.id.btnSort,item);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnSort.getLayoutParams();
            // Left-column items (positions 0, 2, 4…) get a 20 right margin and right-column items
            // get a 20 left margin, giving a gap between the columns. Both get a top margin of 30.
            // setMargins takes pixels.
            if(helper.getAdapterPosition()%2 == 0)
            layoutParams.setMargins(0,30,20,0);
            else
                layoutParams.setMargins(20,30,0,0);
            btnSort.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Only ivClose is registered with this listener, so every other view id is ignored.
        switch (v.getId()){
            case R.id.ivClose:
                dismiss();
                break;
        }
    }
}
