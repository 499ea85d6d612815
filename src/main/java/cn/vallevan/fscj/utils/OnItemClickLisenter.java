/*
 * Callback through which a list adapter reports a tapped item by its position.
 */
package cn.vallevan.fscj.utils;

/**
 * 列表项点击回调，参数为项的位置
 */
public interface OnItemClickLisenter {
    void onItemClick(int position);
}
