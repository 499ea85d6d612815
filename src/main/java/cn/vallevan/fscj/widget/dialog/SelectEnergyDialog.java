/*
 * Shows a single-column picker of the energy strings from UserExtraInfoManager. The starting row
 * is found by looking up a given value's index in that same list. The confirm button in the custom
 * layout calls back into the picker, and show and dismiss forward to it.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserExtraInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.picker.OptionsPickerBuilder;
import cn.vallevan.fscj.widget.picker.OptionsPickerView;
import cn.vallevan.fscj.widget.picker.listener.OnOptionsSelectListener;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class SelectEnergyDialog {

    // 滚动选择器
    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * The list is fetched once here and used both for the index lookup and for setPicker, so both
     * refer to the same order.
     */
    public SelectEnergyDialog(Context context,
                              String title,
                              String confirmBtnText,
                              String defEnergy,
                              OnOptionsSelectListener listener) {
        // 获取能量分类集合
        List<String> data = UserExtraInfoManager.getInstance().getEnergyList();
        // 设置默认选择项，如果有默认值
        int defaultIndex = 0;
        // For a null or empty defEnergy the first row stays selected. Otherwise whatever
        // getEnergyIndex returns goes to setSelectOptions without a range check.
        if (!StringUtils.isEmpty(defEnergy)) {
            defaultIndex = UserExtraInfoManager.getInstance().getEnergyIndex(data, defEnergy);
        }
        // 初始化滚动选择器
        mOptionsPickerView = new OptionsPickerBuilder(context, listener)
                .setOutSideCancelable(true)
                .setBackgroundId(ResUtils.getColor(R.color.transparent_half))
                .setBgColor(ResUtils.getColor(R.color.transparent))
                .setTextColorCenter(ResUtils.getColor(R.color.color_90_white))
                .setTextColorOut(ResUtils.getColor(R.color.color_25_white))
                .setItemVisibleCount(4)
                .setDividerColor(ResUtils.getColor(R.color.color_4_white))
                .setSelectOptions(defaultIndex)
                .isAlphaGradient(true)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_select_picker, v -> {
                    v.setBackground(CommShape.shapeBgRadius(context, R.color.color_221F2F, 4, 4, 0, 0));
                    TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                    TextView tvSave = (TextView) v.findViewById(R.id.tvSave);
                    if (!StringUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                    }
                    if (!StringUtils.isEmpty(confirmBtnText)) {
                        tvSave.setText(confirmBtnText);
                    }
                    // The field is read at click time, after build() has assigned it.
                    tvSave.setOnClickListener(v1 -> mOptionsPickerView.returnData());
                }).build();
        // Only one list is given, so the picker shows a single column.
        mOptionsPickerView.setPicker(data);
    }

    public void show(View decorView) {
        mOptionsPickerView.show(decorView);
    }

    public void show() {
        mOptionsPickerView.show();
    }

    public void dismiss() {
        mOptionsPickerView.dismiss();
    }

}
