/*
 * Binds sign-in day cells in one of two layouts, showing each day's icon, reward text and signed
 * state. The connector lines are resized by position, so the row's first and last cells end
 * differently from the middle ones.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.mine.SignEnum;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SignAdapter extends BaseMultiItemQuickAdapter<SignEnum, BaseViewHolder> {
    public static final int TYPE_NORMAL = 1;  //普通
    public static final int TYPE_KAC = 2;

    public SignAdapter() {
        addItemType(TYPE_NORMAL, R.layout.home_nomer_sign_type_item);
        addItemType(TYPE_KAC, R.layout.home_kac_sign_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignEnum item) {
        helper.setImageResource(R.id.iv_sign_icon, item.getSignIcon());
        helper.setText(R.id.tv_award_text, item.getAwardText());
        ((ImageView) helper.getView(R.id.iv_sign_icon)).setSelected(item.isSign());
        View viewStartDivision = helper.getView(R.id.viewStartDivision);
        View viewEndDivision = helper.getView(R.id.viewEndDivision);
        // The widths are written into the views' existing layout params. The casts throw a
        // ClassCastException unless both dividers sit directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParamsStart = (ConstraintLayout.LayoutParams) viewStartDivision.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsEnd = (ConstraintLayout.LayoutParams) viewEndDivision.getLayoutParams();
        /////动态更改
        int adapterPosition = helper.getAdapterPosition();
        // Position 0 is checked first, so even a one-item list gets the short 5dp start line and
        // no end line.
        if (adapterPosition == 0) {
            viewEndDivision.setVisibility(View.GONE);
            layoutParamsStart.width = SizeUtils.dp2px(5);
        } else if (adapterPosition == getLastPosition()) {
            viewEndDivision.setVisibility(View.VISIBLE);
            layoutParamsStart.width = SizeUtils.dp2px(10);
            layoutParamsEnd.width = SizeUtils.dp2px(6);
        } else {
            viewEndDivision.setVisibility(View.GONE);
            layoutParamsStart.width = SizeUtils.dp2px(10);

        }
    }

    /**
     * Index of the final item, or -1 when the list is empty.
     */
    private int getLastPosition() {
        return getData().size() - 1;
    }

}
