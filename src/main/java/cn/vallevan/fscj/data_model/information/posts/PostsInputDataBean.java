/*
 * List item model for a post input box that records whether the box should take focus; the item
 * type is passed on to the base class.
 */
package cn.vallevan.fscj.data_model.information.posts;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 帖子输入框
 */
public class PostsInputDataBean extends BaseMultiItemBean {
    /**
     * Defaults to false until setRequestFocus(true) is called.
     */
    private boolean isRequestFocus;
    public PostsInputDataBean(int itemType) {
        super(itemType);
    }

    public boolean isRequestFocus() {
        return isRequestFocus;
    }

    public void setRequestFocus(boolean requestFocus) {
        isRequestFocus = requestFocus;
    }
}
