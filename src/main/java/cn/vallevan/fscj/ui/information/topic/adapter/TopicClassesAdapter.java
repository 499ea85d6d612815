/*
 * Shows category names as a list in which one position at a time is highlighted. The host calls
 * setCurSelectPosition and then refreshes rows. convert marks a row selected when its adapter
 * position equals that index, and the shared ColorStateList switches its text color. The first row
 * gets a selector background built with corner radii, the others a plain selector.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TopicClassesAdapter extends BaseQuickAdapter<TopicClassesResult, BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every row. It swaps text color by selected
     * state.
     */
    private final ColorStateList mColorStateList;
    /**
     * Starts at 0, so the first category is highlighted before the host picks one.
     */
    private int mCurSelectPosition = 0;

    /**
     * Overwritten on each bind, so it only refers to the title of the most recently bound row.
     */
    private TextView mTv_title;

    public TopicClassesAdapter(Context context) {
        super(R.layout.information_topic_classes_item);
        mColorStateList = CommShape.selectorTextColor(context,
                R.color.color_333333_to_d2d2d2, R.color.color_FC9851);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicClassesResult item) {
        mTv_title = helper.getView(R.id.tv_topic_name);

        int position = helper.getAdapterPosition();
        // The first row is checked by adapter position, so its rounded background follows
        // whichever item currently sits at the top.
        if (position == 0) {
            mTv_title.setBackground(CommShape.selectorBgRadius(getContext(),
                    R.color.color_EAEAEA, R.color.comm_white_bg, 8, 0, 0, 0));
        } else {
            mTv_title.setBackground(CommShape.selectorBg(getContext(),
                    R.color.color_EAEAEA, R.color.comm_white_bg));
        }

        mTv_title.setTextColor(mColorStateList);
        mTv_title.setText(item.getCategoryName());
        mTv_title.setSelected(mCurSelectPosition == helper.getAdapterPosition());
    }


    /**
     * Only stores the index. Rows change once the host notifies the adapter, for example for both
     * the old and the new position.
     */
    public void setCurSelectPosition(int curSelectPosition) {
        mCurSelectPosition = curSelectPosition;
    }
}
