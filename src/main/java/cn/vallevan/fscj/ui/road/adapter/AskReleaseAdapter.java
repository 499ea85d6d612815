/*
 * Binds a list of question strings to rows: every row except the last shows its text read-only,
 * and the last row becomes an editable field for a free-form question. The selected row is kept as
 * a position and shown with a check icon when rows are bound. When the editable field gains focus,
 * a CLICKASKITEM event is posted carrying that EditText. A TextWatcher supplied from outside is
 * attached to the field so the caller can follow what is typed.
 */
package cn.vallevan.fscj.ui.road.adapter;

import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AskReleaseAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Adapter position whose check icon is visible; as an int field it starts at 0, so the first
     * row is marked until a caller sets another position.
     */
    private int mSelectPosition;
    private TextWatcher textWatcher;
    /**
     * Same list reference handed to the base adapter; its size decides which row is the editable
     * one.
     */
    private List<String> mItemList;

    public AskReleaseAdapter(List<String> data) {
        super(R.layout.item_ask_release_segment,data);
        mItemList = data;
    }

    /**
     * Only stores the value; check icons change only when rows are bound again, because convert is
     * where their visibility is applied.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView driveDirIcon = helper.getView(R.id.bus_dir_icon);
        EditText driveLineName = helper.getView(R.id.bus_line_name);
        TextView tvLineName = helper.getView(R.id.tv_line_name);
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        View viewLine = helper.getView(R.id.viewLine);

        int adapterPosition = helper.getAdapterPosition();
        // 最后一项为可输入的"其他问题"
        if (adapterPosition == mItemList.size() - 1) {
            tvLineName.setVisibility(View.GONE);
            driveLineName.setVisibility(View.VISIBLE);
            driveLineName.setCursorVisible(true);
            driveLineName.setFocusable(true);
            driveLineName.setTextIsSelectable(true);
            driveLineName.setHint("输入其他问题");
            driveLineName.setTextColor(Color.parseColor("#FF333333"));
            driveDirIcon.setBackgroundResource(R.mipmap.wlk_icon_srwt);
            viewLine.setVisibility(View.GONE);
            // A new focus listener replaces the old one on every bind of this row.
            driveLineName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        Event.sendEvent(EventId.CLICKASKITEM, driveLineName);
                    }
                }
            });

            // 获取到文本改变监听
            if (textWatcher != null ) {
                // Removing before adding keeps a rebound row from holding the same watcher twice,
                // which would deliver each text change more than once.
                driveLineName.removeTextChangedListener(textWatcher);
                driveLineName.addTextChangedListener(textWatcher);
            }
        } else {
            tvLineName.setVisibility(View.VISIBLE);
            driveLineName.setVisibility(View.GONE);
            tvLineName.setText(item);
            driveDirIcon.setBackgroundResource(R.mipmap.wlk_icon_wt);
            viewLine.setVisibility(View.VISIBLE);
        }
        // Applies to both branches, so the editable last row can also show the check mark.
        ivCheck.setVisibility(adapterPosition == mSelectPosition ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Must be set before the last row is bound; otherwise convert skips attaching it until that
     * row is bound again.
     */
    public void setTextWatcherImpl(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }



    /**
     * Each position is its own view type, so the editable row's holder is never recycled into a
     * text row; five items give five types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
