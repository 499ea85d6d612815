/*
 * Adds a user tag list to the multi-item base, so tagged rows keep their layout type. Serializing
 * it also needs TagBean to be Serializable.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.data_model.information.posts.result.TagBean;
import java.io.Serializable;
import java.util.List;

/**
 * 带用户标签的列表条目
 */
public class BaseTagListBean extends BaseMultiItemBean implements Serializable {

    private List<TagBean> tag;

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }
}
