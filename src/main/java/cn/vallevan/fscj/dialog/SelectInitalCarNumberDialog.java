/*
 * Shows a bottom-sheet grid of the strings in the province array resource, in seven columns, and
 * reports the one the user taps. onCreate builds the grid, its spacing decoration and the adapter.
 * onItemClick stores the choice in the adapter so that cell draws as selected, closes the dialog,
 * and then passes the string to the listener set through setOnCurSelectProvinceListener. A Dialog
 * runs onCreate only on its first show, so reopening the same instance still highlights the last
 * pick.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class SelectInitalCarNumberDialog extends Dialog implements OnItemClickListener {
    private Context mContext;
    private SelectInitalCarNumberAdapter selectInitalCarNumberAdapter;
    private OnCurSelectProvinceListener onCurSelectProvinceListener;
    /**
     * Filled in onCreate. onItemClick indexes it by adapter position, which lines up because the
     * adapter was built from this same list.
     */
    private List<String> dataLists;

    /**
     * Optional; with no listener set, a tap still records the selection and closes the dialog, and
     * the callback is skipped.
     */
    public void setOnCurSelectProvinceListener(OnCurSelectProvinceListener onCurSelectProvinceListener) {
        this.onCurSelectProvinceListener = onCurSelectProvinceListener;
    }

    public SelectInitalCarNumberDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_inital_car_number);
        Window window = getWindow();
        // Pins the sheet to the bottom edge; the layout call below makes it full screen width,
        // with height wrapping the grid.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));

        // The decoration splits this gap between horizontal neighbours and puts all of it above
        // every row except the first.
        recyclerView.addItemDecoration(new RecycleGridDivider(DensityUtil.dp2px(9f)));

        dataLists = Arrays.asList(mContext.getResources().getStringArray(R.array.province));
        selectInitalCarNumberAdapter = new SelectInitalCarNumberAdapter(dataLists);
        recyclerView.setAdapter(selectInitalCarNumberAdapter);
        selectInitalCarNumberAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter, which holds exactly dataLists, so it is always in range
        // here.
        String selectProvince = dataLists.get(position);
        selectInitalCarNumberAdapter.setSelectProvince(selectProvince);
        selectInitalCarNumberAdapter.notifyDataSetChanged();
        // The dialog closes before the callback, so the listener runs after it is gone.
        this.dismiss();

        if (onCurSelectProvinceListener != null) {
            onCurSelectProvinceListener.onSelectProvince(selectProvince);
        }
    }


    /**
     * Spaces grid cells without an outer margin. For example, with space 18 px and 7 columns,
     * leftRight is 9. Position 0 gets (0,0,9,0), position 3 gets (9,0,9,0), position 6 gets
     * (9,0,0,0), and position 7 starts row two with (0,18,9,0). Two neighbouring cells therefore
     * sit 9+9 = 18 px apart, and the outer edges stay flush.
     */
    public class RecycleGridDivider extends RecyclerView.ItemDecoration {
        private int space;

        public RecycleGridDivider(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Assumes the RecyclerView uses a GridLayoutManager; any other layout manager makes
            // this cast throw ClassCastException.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();//GridLayoutManager中的列数

            // Integer division drops a pixel when space is odd; for example, 19 gives 9 per side
            // and an 18 px gap.
            int leftRight = space / 2;

            // Positions 0 to spanCount-1 form the top row and get no top offset, so the grid
            // starts flush with its container.
            if (parent.getChildAdapterPosition(view) < spanCount) { //第一行
                int itemPosition = parent.getChildAdapterPosition(view) % spanCount;
                if (itemPosition == 0) {
                    outRect.set(0, 0, leftRight, 0);
                } else if (itemPosition == (spanCount - 1)) {
                    outRect.set(leftRight, 0, 0, 0);
                } else {
                    outRect.set(leftRight, 0, leftRight, 0);
                }
            } else {
                int itemPosition = parent.getChildAdapterPosition(view) % spanCount;
                if (itemPosition == 0) {
                    outRect.set(0, space, leftRight, 0);
                } else if (itemPosition == (spanCount - 1)) {
                    outRect.set(leftRight, space, 0, 0);
                } else {
                    outRect.set(leftRight, space, leftRight, 0);
                }
            }
        }
    }

    /**
     * Renders each string as a cell and marks the cell whose text equals selectProvince as
     * selected. While selectProvince is null, every cell is unselected.
     */
    private class SelectInitalCarNumberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private String selectProvince;

        public void setSelectProvince(String selectProvince) {
            this.selectProvince = selectProvince;
        }


        public SelectInitalCarNumberAdapter(List<String> data) {
            super(R.layout.item_select_inital_car_number, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            LinearLayout llBg = helper.getView(R.id.llBg);


            TextView tv_key = helper.getView(R.id.tv_key);//词条key
            tv_key.setText(item);
            // The background and the text are both set selected, so their selector drawables and
            // colours switch together. If several cells held the same string, all of them would
            // highlight.
            if (selectProvince != null && selectProvince.equals(item)) {
                llBg.setSelected(true);
                tv_key.setSelected(true);
            } else {
                llBg.setSelected(false);
                tv_key.setSelected(false);
            }


        }
    }


    public interface OnCurSelectProvinceListener {
        void onSelectProvince(String selectProvince);
    }

}
