/*
 * Lists selectable host configurations, each row reading "name [host]". The row whose host equals
 * HostConfig.getDefaultHost() is drawn in the highlight colour.
 */
package cn.vallevan.fscj.widget.dialog.adapter;

import android.widget.TextView;

import cn.bravalin.module_base.network.HostConfig;
import cn.vallevan.fscj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChangeIpAdapter extends BaseQuickAdapter<HostConfig, BaseViewHolder> {

    public ChangeIpAdapter() {
        super(R.layout.comm_change_ip_item);
    }

    @Override
    protected void convert(BaseViewHolder holderHelper, HostConfig hostConfig) {
        TextView tvChangeIp = holderHelper.getView(R.id.tv_change_ip);
        // An item whose host is null never counts as the default.
        boolean isDefHost = HostConfig.getDefaultHost().equals(hostConfig.getHost());
        tvChangeIp.setTextColor(getContext().getResources().getColor(isDefHost?R.color.color_FC9851:R.color.color_333333_to_d2d2d2));
        tvChangeIp.setText(String.format("%s [%s]" ,hostConfig.getName() ,hostConfig.getHost()));
    }
}
