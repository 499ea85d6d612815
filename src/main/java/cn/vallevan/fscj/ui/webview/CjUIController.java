/*
 * Replaces AgentWeb's file-chooser prompt with a camera-or-album dialog and reports the user's
 * choice back through the Handler.Callback that AgentWeb supplies. The choice is encoded as
 * Message.what: 0 for camera, 1 for album, -1 for cancel.
 */
package cn.vallevan.fscj.ui.webview;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.bravalin.module_base.utils.image.SelectPhotoType;
import cn.vallevan.fscj.widget.dialog.SelectPhotoDialog;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class CjUIController extends AgentWebUIControllerImplBase {
    /**
     * 弹出拍照 / 相册选择框，选择结果通过 callback 回传（0 拍照，1 相册，-1 取消）
     */
    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] accept, Handler.Callback callback) {
        // With no view or context, no dialog appears and the callback is never invoked.
        if (view != null && view.getContext() != null) {
            SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(view.getContext(), false);
            selectPhotoDialog.setOnSelectListener(type -> {
                // 取消弹窗
                selectPhotoDialog.dismiss();

                if (callback != null) {
                    // Any selection type other than CAMERA or PHOTO keeps -1 and sends no message
                    // at all. Only the cancel listener reports -1.
                    int msgWhat = -1;
                    if (type == SelectPhotoType.CAMERA) {
                        msgWhat = 0;
                    } else if (type == SelectPhotoType.PHOTO) {
                        msgWhat = 1;
                    }

                    // 满足条件，继续执行
                    if (msgWhat != -1) {
                        Message message = Message.obtain();
                        message.what = msgWhat;
                        callback.handleMessage(message);
                    }
                }
            }).setOnCancelListener(dialog -> {
                dialog.dismiss();
                if (callback != null) {
                    // Message.obtain(null, -1) leaves the handler unset and sets what to -1,
                    // matching the cancel code above.
                    callback.handleMessage(Message.obtain(null, -1));
                }
            });

            selectPhotoDialog.show();
        }
    }
}
