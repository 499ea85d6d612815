/*
 * Binds each BillLayoutBean as a key/value row in the bill detail list, with the value text tinted
 * per item.
 */
package cn.vallevan.fscj.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.wallet.bean.BillLayoutBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BillDetailAdapter extends BaseQuickAdapter<BillLayoutBean, BaseViewHolder> {
    public BillDetailAdapter(@Nullable List<BillLayoutBean> data) {
        super(R.layout.item_bill_detail, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BillLayoutBean item) {
        helper.setText(R.id.tvKey, item.getTitle());
        TextView tvValue = helper.getView(R.id.tvValue);
        // getColorRes is passed straight to setTextColor, so it must already be a resolved colour
        // int, not a resource id.
        tvValue.setTextColor(item.getColorRes());
        tvValue.setText(item.getValue());
    }
}
