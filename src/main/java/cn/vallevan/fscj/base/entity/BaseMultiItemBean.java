/*
 * Stores the layout type that multi-item adapters read through getItemType. The no-argument
 * constructor leaves it at 0 until setItemType is called.
 */
package cn.vallevan.fscj.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多布局列表条目的基类，itemType 决定 BaseMultiItemQuickAdapter 使用的布局
 */
public class BaseMultiItemBean implements MultiItemEntity {

    protected int itemType;

    public BaseMultiItemBean() {
    }

    public BaseMultiItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
