/*
 * Callback for starting a comment or a reply to a given target id and user.
 */
package cn.vallevan.fscj.ui.information.comment.callback;

public interface OnClickCommentCallBack {
    /**
     * @param commentOrReplay true:评论  false:回复
     */
    void clickComment(boolean commentOrReplay, String id, String toUserId, String toUserName);
}
