/*
 * Shows a single-choice list of road questions in two layouts, a fixed description row and a
 * free-text input row, picked by each bean's item type. curSelectPosition marks the chosen row:
 * convert shows the select indicator only at that adapter position, and enables and focuses the
 * input row only when it is selected. setCurSelectPosition only stores the value; the rows must be
 * redrawn before a change shows. Text typed into the input row is written back into that row's
 * bean.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.road.RoadQuestionBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 问题Adapter
 */
public class RoadQuestionAdapter extends BaseMultiItemQuickAdapter<RoadQuestionBean, BaseViewHolder> {

    /**
     * Each bean's getItemType must return one of these values; each is mapped to its layout in the
     * constructor.
     */
    public static final int TYPE_ROAD_QUESTION_NORMAL = 1;
    public static final int TYPE_ROAD_QUESTION_INPUT = 2;

    //当前选中position
    private int curSelectPosition;

    /**
     * curSelectPosition starts at 0, so the row at position 0 is treated as selected until a
     * caller sets another position.
     */
    public RoadQuestionAdapter() {
        addItemType(TYPE_ROAD_QUESTION_NORMAL, R.layout.roadcondition_question_normal_item);
        addItemType(TYPE_ROAD_QUESTION_INPUT, R.layout.roadcondition_question_input_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoadQuestionBean roadQuestionConfig) {

        // This view is read for every row before the switch, so both item layouts need to contain
        // it.
        ImageView ivRoadQuestionSelect = baseViewHolder.getView(R.id.iv_road_question_select);


        switch (roadQuestionConfig.getItemType()) {

            case TYPE_ROAD_QUESTION_NORMAL:

                //普通item
                TextView tvRoadQuestionDesc = baseViewHolder.getView(R.id.tv_road_question_desc);
                tvRoadQuestionDesc.setText(roadQuestionConfig.getRoadQuestionDesc());
                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), tvRoadQuestionDesc);
                break;
            case TYPE_ROAD_QUESTION_INPUT:
                //输入item
                EditText etRoadQuestionInput = baseViewHolder.getView(R.id.et_road_question_input);
                DarkModeViewColor.changeEditTextColor(SkinManager.isDarkMode(), etRoadQuestionInput);

                // The current watcher is stored as a tag on the EditText. When the view is
                // recycled for another bean, the old watcher is removed first; otherwise typing
                // would also write into the bean the view showed earlier.
                Object oldWatcher = etRoadQuestionInput.getTag(R.id.et_road_question_input);
                if (oldWatcher instanceof TextWatcherImpl) {
                    etRoadQuestionInput.removeTextChangedListener((TextWatcherImpl) oldWatcher);
                }
                TextWatcherImpl watcher = new TextWatcherImpl() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Content is updated on every change, so the bean always holds the latest
                        // text without a separate save step.
                        roadQuestionConfig.setContent(s.toString());
                    }
                };
                etRoadQuestionInput.addTextChangedListener(watcher);
                etRoadQuestionInput.setTag(R.id.et_road_question_input, watcher);


                //更新输入状态
                if (curSelectPosition == baseViewHolder.getAdapterPosition()) {
                    //激活
                    etRoadQuestionInput.requestFocus();
                    // The input is editable only on the selected row; unselected input rows are
                    // disabled and cannot take touch focus.
                    etRoadQuestionInput.setEnabled(true);
                    etRoadQuestionInput.setFocusableInTouchMode(true);
                } else {
                    //不激活
                    etRoadQuestionInput.clearFocus();
                    etRoadQuestionInput.setEnabled(false);
                    etRoadQuestionInput.setFocusableInTouchMode(false);
                }

                break;
        }


        // Example: with curSelectPosition 2, only the row at adapter position 2 shows the
        // indicator, and every other row hides it with GONE.
        ivRoadQuestionSelect.setVisibility((curSelectPosition == baseViewHolder.getAdapterPosition()) ? View.VISIBLE : View.GONE);


    }

    public int getCurSelectPosition() {
        return curSelectPosition;
    }

    public void setCurSelectPosition(int curSelectPosition) {
        this.curSelectPosition = curSelectPosition;
    }
}
