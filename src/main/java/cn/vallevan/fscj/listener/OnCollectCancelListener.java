/*
 * Callback for removing a collected item, given its position, id and collection type.
 */
package cn.vallevan.fscj.listener;

/**
 * 收藏列表里取消收藏的回调：项的位置、id 与收藏类型
 */
public interface OnCollectCancelListener {
    void onCancel(int position, String id, String type);
}
