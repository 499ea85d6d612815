/*
 * Shows a bottom-sheet list of program resources with a highlighted current item, a header showing
 * the item count, and a close button. The adapter is built in the constructor on musicList, so
 * setData, setSelectPosition and setOnItemClickListener can all be called before the dialog is
 * first shown. The selected index is stored in the dialog field selectPosition and is compared
 * with each row's adapter position while binding.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.utils.DataUtils;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class SelectMusicDialog extends Dialog {
    RecyclerView recyclerView;
    TextView tvSxbf, tvClose;
    private SelectMusicAdapter selectMusicAdapter;
    /**
     * The adapter is built on this list, so setData changes the rows by replacing this list's
     * contents.
     */
    private ArrayList<SelectListInfo.ProgramResources> musicList = new ArrayList<>();
    /**
     * Defaults to 0, so the first row shows as selected until setSelectPosition is called.
     */
    private int selectPosition;

    public SelectMusicDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        selectMusicAdapter = new SelectMusicAdapter(musicList);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_music);
        recyclerView = findViewById(R.id.rvSelectSpeed);
        tvSxbf = findViewById(R.id.tvSxbf);
        tvClose = findViewById(R.id.tvClose);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Layout manager, 15-margin divider and adapter are attached only while the RecyclerView
        // has no adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), 1);
            recyclerViewDecoration.setMarginLeft(15);
            recyclerViewDecoration.setMarginRight(15);
            recyclerView.addItemDecoration(recyclerViewDecoration);
            recyclerView.setAdapter(selectMusicAdapter);
        }
        // The count is written once, when onCreate runs on first show; for 12 items it reads
        // "顺序播放(12)". Data set after that point does not change this text.
        tvSxbf.setText(String.format("顺序播放(%s)", musicList.size()));
        tvClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * The index is stored through the adapter and every row is rebound, which moves the highlight.
     * An index outside the list leaves no row highlighted.
     */
    public void setSelectPosition(int selectPosition) {
        selectMusicAdapter.setSelectPosition(selectPosition);
        selectMusicAdapter.notifyDataSetChanged();
    }

    /**
     * A null listener is ignored, which keeps any listener already on the adapter.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            if (selectMusicAdapter != null) {
                selectMusicAdapter.setOnItemClickListener(listener);
            } else {
                return;
            }
        } else {
            return;
        }

    }

    /**
     * Replaces the contents in place without notifying the adapter. The rows refresh on the next
     * rebind, for example through setSelectPosition.
     */
    public void setData(ArrayList<SelectListInfo.ProgramResources> data) {
        musicList.clear();
        musicList.addAll(data);
    }

    private class SelectMusicAdapter extends BaseQuickAdapter<SelectListInfo.ProgramResources, BaseViewHolder> {
        public SelectMusicAdapter(ArrayList<SelectListInfo.ProgramResources> list) {
            super(R.layout.item_dialog_select_music, list);
        }

        public void setSelectPosition(int selectPosition) {
            SelectMusicDialog.this.selectPosition = selectPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectListInfo.ProgramResources item) {
            TextView tvMusic = helper.getView(R.id.tvMusic);
            // No header is added to this adapter, so the adapter position equals the list index.
            tvMusic.setSelected(helper.getAdapterPosition() == selectPosition);
            tvMusic.setText(item.title != null ? item.title : "");
            // An empty or null createDate shows a blank date; otherwise the date is parsed and
            // reformatted to "yyyy.MM.dd".
            helper.setText(R.id.tvMusicDate, !TextUtils.isEmpty(item.createDate) ? DataUtils.dateFormat(DataUtils.toDate(item.createDate), "yyyy.MM.dd") : "");
            // A null duration shows "时长0:00", and a null listenCount below shows "已听 0".
            helper.setText(R.id.tvMusicLength, String.format("时长%s", item.duration != null ? item.duration : "0:00"));
            helper.setText(R.id.tvPlayNumber, String.format("已听 %s", item.listenCount != null ? item.listenCount : "0"));
        }
    }
}
