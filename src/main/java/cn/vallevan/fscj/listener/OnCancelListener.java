/*
 * Callback for cancelling a list item, given the item's position and id.
 */
package cn.vallevan.fscj.listener;

/**
 * 列表项上“取消”（取消关注、删除等）的回调：项的位置与其 id
 */
public interface OnCancelListener {
    void onCancel(int position, String id);
}
