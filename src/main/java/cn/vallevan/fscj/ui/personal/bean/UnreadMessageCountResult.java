package cn.vallevan.fscj.ui.personal.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

/**
 * Unread message counts, one per message kind.
 */
public class UnreadMessageCountResult extends BaseResult {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
