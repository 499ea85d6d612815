/*
 * Pairs a location number with its banner list; both are exposed only through getters.
 */
package cn.vallevan.fscj.data_model.banner;

import java.util.List;

/**
 * 一个位置的 Banner 列表
 */
public class BannerTypeResult {

    private int location;
    private List<BaseBannerBean> bannerListVOList;

    public int getLocation() {
        return location;
    }

    public List<BaseBannerBean> getBannerListVOList() {
        return bannerListVOList;
    }
}
