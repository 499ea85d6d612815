/*
 * Default share callback used by UMShare when the caller supplies none. Success and failure show a
 * short toast, failure and cancel are logged under TAG, and start does nothing.
 */
package cn.bravalin.module_base.share;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareListenerImpl implements UMShareListener {
    private static final String TAG = "UM.share";
    private String id;

    public UMShareListenerImpl(String id) {
        this.id = id;
    }

    public UMShareListenerImpl() {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        CjToast.showShort("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        CjToast.showShort("分享失败");
        // Logs only the throwable's message, not its stack trace.
        CjLog.i(TAG, "onError 分享失败:" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        CjLog.i(TAG, "onError 分享取消");
    }
}
