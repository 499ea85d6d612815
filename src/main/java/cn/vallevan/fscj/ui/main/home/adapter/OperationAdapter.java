/*
 * Binds a single-layout list of OperationBean entries, each showing an optional icon, a title and
 * a tip. The rows are separated by dividers that are coloured for the current dark-mode setting.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.mine.OperationBean;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OperationAdapter extends BaseQuickAdapter<OperationBean, BaseViewHolder> {

    public OperationAdapter() {
        super(R.layout.home_operation_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationBean item) {
        View viewDivision = helper.getView(R.id.view_division);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        // The last item drops its divider. With 4 items, position 3 hides it and positions 0 to 2
        // show it.
        viewDivision.setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
        // The divider is recoloured on every bind, so recycled rows follow the current skin mode.
        DarkModeViewColor.changeDivision(SkinManager.isDarkMode(), viewDivision);
        String operationTitle = item.getOperationTitle();
        String tipContent = item.getTipContent();
        int operationLeftIconRes = item.getOperationLeftIconRes();
        if (operationLeftIconRes > 0) {
            ivIcon.setImageResource(operationLeftIconRes);
        }
        // Unlike the title, the tip is written even when it is empty or null, so a recycled row
        // never keeps an earlier tip.
        tvDesc.setText(tipContent);
        if (!StringUtils.isEmpty(operationTitle)) {
            tvTitle.setText(operationTitle);
        }
    }
}
