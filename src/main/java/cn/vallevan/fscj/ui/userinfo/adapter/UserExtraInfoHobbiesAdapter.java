/*
 * Binds hobby items as selectable labels; a tap on a label is passed on as a child click, so the
 * listener must change the bean's selected flag and rebind for the look to change.
 */
package cn.vallevan.fscj.ui.userinfo.adapter;

import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.userinfo.result.HobbiesBean;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserExtraInfoHobbiesAdapter extends BaseQuickAdapter<HobbiesBean, BaseViewHolder> {

    public UserExtraInfoHobbiesAdapter() {
        super(R.layout.item_user_extra_info_hobbies);
        addChildClickViewIds(R.id.tvTitle);
    }

    @Override
    protected void convert(BaseViewHolder helper, HobbiesBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());
        // The view's selected state and its text color both follow the same bean flag, white when
        // selected and a themed color otherwise.
        tvTitle.setSelected(item.isSelected());
        int drawable = item.isSelected() ? R.color.white : R.color.color_333333_to_d2d2d2;
        tvTitle.setTextColor(ResUtils.getColor(drawable));

    }
}
