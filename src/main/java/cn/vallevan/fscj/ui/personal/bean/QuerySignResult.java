package cn.vallevan.fscj.ui.personal.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

/**
 * Sign-in days of the user: the award of each day, then, as the last entry, the count of days
 * signed in a row.
 */
public class QuerySignResult extends BaseResult {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
