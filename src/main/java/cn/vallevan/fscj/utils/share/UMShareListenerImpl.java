/*
 * Acts as UMShare's default share listener. It shows and logs a toast for success, error or
 * cancel. On success it also posts an asynchronous share report for the stored id through
 * HttpUtils. The no-argument constructor leaves id null, so a success still posts, but with a null
 * id. onStart does nothing.
 */
package cn.vallevan.fscj.utils.share;

import cn.vallevan.fscj.app.FacjApplication;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.upload.InformationShareUpload;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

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
        Toast.makeText(FacjApplication.getContext(), "分享成功", Toast.LENGTH_LONG).show();
        LogUtils.i(TAG, "onCancel 分享成功:" + share_media.getName());
        InformationShareUpload informationShareUpload = new InformationShareUpload();
        // The request code is turned into a string by concatenating it with an empty string.
        informationShareUpload.setCode(RequestCode.CODE_ShareInformation.code + "");
        informationShareUpload.data.setId(id);
        // This post runs after the success toast and does not block it. A failure is only logged,
        // with no retry and no message to the user.
        HttpUtils.getInstance().postString(RequestCode.CODE_ShareInformation.url, informationShareUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("分享资讯+1成功",response);
            }
        });


    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(FacjApplication.getContext(), "分享失败", Toast.LENGTH_LONG).show();
        // getMessage() may return null, in which case the log shows "null".
        LogUtils.i(TAG, "onError 分享失败:" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(FacjApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();
        LogUtils.i(TAG, "onCancel 分享取消:" + share_media.getName());

    }
}
