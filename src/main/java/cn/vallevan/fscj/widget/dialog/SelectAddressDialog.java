/*
 * Wraps a three-column options picker for choosing a province, a city and a district from a list
 * of ProvinceBean entries. The constructor first flattens the beans into three parallel lists
 * indexed by province, then city, then district, and passes them to the picker. An index triple
 * therefore addresses the same entry in every list. When no starting triple is given, one is found
 * by searching for fixed names. The lookup methods turn such a triple back into beans or a display
 * string, and show and dismiss forward to the built picker.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.userinfo.result.ProvinceBean;
import cn.vallevan.fscj.widget.picker.OptionsPickerBuilder;
import cn.vallevan.fscj.widget.picker.OptionsPickerView;
import cn.vallevan.fscj.widget.picker.listener.OnOptionsSelectListener;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog {

    // 省份数据集合
    private List<ProvinceBean> options1Items = new ArrayList<>();
    // 城市数据集合
    private List<List<ProvinceBean.CityBean>> options2Items = new ArrayList<>();
    // 县区/乡数据集合
    private List<List<List<ProvinceBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();
    // 滚动选择器
    private OptionsPickerView mOptionsPickerView;

    public SelectAddressDialog(Context context,
                               String title,
                               String confirmBtnText,
                               List<ProvinceBean> provinceBeans,
                               int[] defSelect,
                               OnOptionsSelectListener listener) {
        // 设置省市区数据
        setData(provinceBeans);
        // The fallback search reads options1Items, so it only works after setData has run above.
        if (defSelect == null) {
            defSelect = getDefaultCity();
        }
        // 初始化滚动选择器
        mOptionsPickerView = new OptionsPickerBuilder(context, listener)
                .setOutSideCancelable(true)
                .setBackgroundId(ResUtils.getColor(R.color.transparent_half))
                .setBgColor(ResUtils.getColor(R.color.transparent))
                .setTextColorCenter(ResUtils.getColor(R.color.color_90_white))
                .setTextColorOut(ResUtils.getColor(R.color.color_25_white))
                .setItemVisibleCount(5)
                .setDividerColor(ResUtils.getColor(R.color.color_4_white))
                .setSelectOptions(defSelect[0], defSelect[1], defSelect[2])
                .isRestoreItem(true)
                .isAlphaGradient(true)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_select_picker, v -> {
                    v.setBackground(CommShape.shapeBgRadius(context, R.color.color_221F2F, 4, 4, 0, 0));
                    TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                    TextView tvSave = (TextView) v.findViewById(R.id.tvSave);
                    // StringUtils.isEmpty is true for null or "", and in that case the layout's
                    // own title text stays.
                    if (!StringUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                    }
                    if (!StringUtils.isEmpty(confirmBtnText)) {
                        tvSave.setText(confirmBtnText);
                    }
                    // The lambda reads mOptionsPickerView when the button is clicked, and by then
                    // build() has returned and the field is set.
                    tvSave.setOnClickListener(v1 -> mOptionsPickerView.returnData());
                }).build();
        // The three lists must keep equal outer lengths and matching order, or the picker columns
        // would pair cities and districts with the wrong province.
        mOptionsPickerView.setPicker(options1Items, options2Items, options3Items);
    }

    // 设置省市区展示数据
    private void setData(List<ProvinceBean> data) {
        // The caller's list is taken as is; a null list fails at size() below.
        options1Items = data;
        // Each province appends exactly one city list and one district list, so the three outer
        // lists grow in step.
        for (int i = 0; i < options1Items.size(); i++) {
            // 省
            ProvinceBean provinceBean = options1Items.get(i);
            List<ProvinceBean.CityBean> options2Item = new ArrayList<>();
            List<List<ProvinceBean.CityBean.AreaBean>> options3Item = new ArrayList<>();
            for (int j = 0; j < options1Items.get(i).getCitys().size(); j++) {
                // 市
                ProvinceBean.CityBean cityModel = options1Items.get(i).getCitys().get(j);
                options2Item.add(cityModel);
                List<ProvinceBean.CityBean.AreaBean> options3Items_02 = new ArrayList<>();
                // For example, a city whose getAreas is null or empty gets [new AreaBean()], while
                // a city with areas A and B gets [A, B].
                if (options1Items.get(i).getCitys().get(j).getAreas() == null ||
                        options1Items.get(i).getCitys().get(j).getAreas().size() == 0) {
                    options3Items_02.add(new ProvinceBean.CityBean.AreaBean());
                } else {
                    options3Items_02.addAll(options1Items.get(i).getCitys().get(j).getAreas());
                }
                options3Item.add(options3Items_02);
            }
            options2Items.add(options2Item);
            options3Items.add(options3Item);
        }
    }

    private int[] getDefaultCity() {
        int[] defSelect = new int[3];
        // Matches names exactly, level by level, and stops at the first match on each level. Any
        // level that finds nothing leaves its slot and all later slots at 0. For example, a
        // province found at index 5 whose city is not found gives {5, 0, 0}.
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceBean provinceBean = options1Items.get(i);
            if ("广东省".equals(provinceBean.getProvince())) {
                defSelect[0] = i;
                List<ProvinceBean.CityBean> cityModels = provinceBean.getCitys();
                for (int j = 0; j < cityModels.size(); j++) {
                    ProvinceBean.CityBean cityModel = cityModels.get(j);
                    if ("佛山市".equals(cityModel.getCity())) {
                        defSelect[1] = j;
                        List<ProvinceBean.CityBean.AreaBean> areaModels = cityModel.getAreas();
                        // Searches the bean's own area list, not the padded copy in options3Items.
                        for (int z = 0; z < areaModels.size(); z++) {
                            ProvinceBean.CityBean.AreaBean areaModel = areaModels.get(z);
                            if ("顺德区".equals(areaModel.getArea())) {
                                defSelect[2] = z;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return defSelect;
    }

    public ProvinceBean getProvinceInfo(int[] defSelect) {
        // Only an empty or null province list is guarded; the triple's indexes are used without
        // range checks.
        if (options1Items != null && options1Items.size() > 0)
            return options1Items.get(defSelect[0]);
        return null;
    }

    public ProvinceBean.CityBean getCityInfo(int[] defSelect) {
        if (options1Items != null && options1Items.size() > 0)
            return options1Items.get(defSelect[0]).getCitys().get(defSelect[1]);
        return null;
    }

    public ProvinceBean.CityBean.AreaBean getAreaInfo(int[] defSelect) {
        if (options1Items != null && options1Items.size() > 0)
            return options3Items.get(defSelect[0]).get(defSelect[1]).get(defSelect[2]);
        return null;
    }

    // 获取展示的省市区
    public String getProvince(int options1, int options2, int options3) {
        String tx = "";
        String pickerViewText;
        if (options1Items != null && options1Items.size() > 0) {
            String province = options1Items.get(options1).getProvince();
            String city = options1Items.get(options1).getCitys().get(options2).getCity();
            // This reads the padded copy in options3Items, not the bean's own area list.
            String area = options3Items.get(options1).get(options2).get(options3).getArea();
            // Only when all three names are empty is "" returned. If just some are empty they are
            // still joined, so a null name appears as "null" in the text.
            if (StringUtils.isEmpty(province) && StringUtils.isEmpty(city) && StringUtils.isEmpty(area)) {
                pickerViewText = tx;
            } else {
                // For example, names P, C and D give "P-C-D".
                pickerViewText = province + "-" + city + "-" + area;
            }
        } else {
            pickerViewText = tx;
        }
        return pickerViewText;
    }

    public void show(View decorView) {
        // The overload with a View forwards it to the picker; the one without forwards nothing.
        mOptionsPickerView.show(decorView);
    }

    public void show() {
        mOptionsPickerView.show();
    }

    public void dismiss() {
        mOptionsPickerView.dismiss();
    }

}
