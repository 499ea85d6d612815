/*
 * Share-result listener that extends UMShareListenerImpl; both constructors only forward
 * callBackId to the parent.
 */
package cn.vallevan.fscj.listener;

import cn.bravalin.module_base.share.UMShareListenerImpl;

/**
 * 分享页（ShareDialogActivity）带回调 id 的分享结果：成功、失败给出提示
 */
public class ShareListener extends UMShareListenerImpl {

    public ShareListener(String callBackId) {
        super(callBackId);
    }

    /**
     * @param shareType 分享类型
     */
    public ShareListener(String callBackId, String shareType) {
        super(callBackId);
    }
}
