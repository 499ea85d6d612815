/*
 * Lists programs by name and highlights at most one selected row in orange with its selector mark
 * shown, while the other rows stay white with the mark hidden.
 */
package cn.vallevan.fscj.ui.live.start;

import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectProgramAdapter extends BaseQuickAdapter<ProgramListResult, BaseViewHolder> {

    /**
     * -1 means no row is selected, because no adapter position equals it.
     */
    private int mSelectPosition = -1;

    public SelectProgramAdapter() {
        super(R.layout.item_select_program);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProgramListResult item) {
        TextView textView = holder.getView(R.id.tvProgramName);
        textView.setText(item.getProgramName());
        // Compares the holder's position with the stored index. Example: after
        // setSelectPosition(2), the third row is orange and its tvSelector is visible.
        if (holder.getAdapterPosition() == mSelectPosition) {
            textView.setTextColor(ResUtils.getColor(R.color.color_FF7C3A));
            holder.setVisible(R.id.tvSelector, true);
        } else {
            textView.setTextColor(ResUtils.getColor(R.color.white));
            holder.setVisible(R.id.tvSelector, false);
        }
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Every row is rebound, so the previously selected row also turns white again.
        notifyDataSetChanged();
    }
}
