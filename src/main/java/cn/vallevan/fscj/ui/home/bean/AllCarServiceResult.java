/*
 * Result bean extending BaseResult whose data field holds the list of CarServiceListBean entries.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

public class AllCarServiceResult extends BaseResult {
    private List<CarServiceListBean> data;

    public List<CarServiceListBean> getData() {
        return data;
    }

    public void setData(List<CarServiceListBean> data) {
        this.data = data;
    }
}
