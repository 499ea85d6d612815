/*
 * Pushes a new comment count to the implementer and reads back its starting count.
 */
package cn.bravalin.module_base.listener;

public interface OnUpdateCommentCountCallback {

    void onUpdateCommentCount(int count);

    int getOriginalCommentCount();

}
