/*
 * Enumerates the owner-service entries shown in a list, each with a position number, a display
 * name and an icon. getOwnerServiceDatas returns them in declaration order as a fixed-size list.
 */
package cn.vallevan.fscj.constant;

import androidx.annotation.DrawableRes;

import cn.vallevan.fscj.R;

import java.util.Arrays;
import java.util.List;

/**
 *
 *  车主服务列表
 */
public enum  OwnerServiceEnum {
    sxjc(0, "上线检测", R.mipmap.czfw_icon_sxjc),
    lnbtj(1, "六年不脱检", R.mipmap.czfw_icon_lnbtj),
    kckp(2, "快撤快赔", R.mipmap.czfw_icon_kckp),
    wzcb(3, "违章查办", R.mipmap.czfw_icon_wzcb),
    etc(4, "ETC申领", R.mipmap.czfw_icon_etc),


    /**
     * position is not unique: etc and all ten constants from here on carry 4, so position cannot
     * identify an entry.
     */
    ydzs(4, "拥堵指数", R.mipmap.czfw_icon_ydzs),
    gslk(4, "高速路况", R.mipmap.czfw_icon_gslk),
    xccj(4, "选车查价", R.mipmap.czfw_icon_xccj),
    tflj(4, "台风路径", R.mipmap.czfw_icon_tflj),
    gtcx(4, "高铁查询", R.mipmap.czfw_icon_gtcx),
    fj(4, "飞机查准点", R.mipmap.czfw_icon_fj),
    axjz(4, "爱心捐款", R.mipmap.czfw_icon_axjz),
    bfcs(4, "保费测算", R.mipmap.czfw_icon_bfcs),
    ksts(4, "开四停四", R.mipmap.czfw_icon_ksts),
    ctcw(4, "查停车位", R.mipmap.czfw_icon_stcw),
   ;





    public int position;

    public  @DrawableRes
    int iconRes;

    public  String name;

    OwnerServiceEnum(int position, String name, @DrawableRes int iconRes) {
        this.position = position;
        this.iconRes = iconRes;
        this.name = name;
    }

    public static List<OwnerServiceEnum> getOwnerServiceDatas(){
        // Arrays.asList wraps the values() copy, so adding to or removing from the result throws,
        // while set() only alters that copy.
        return Arrays.asList(OwnerServiceEnum.values());
    }
}
