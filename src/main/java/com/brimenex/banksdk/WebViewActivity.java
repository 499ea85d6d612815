/*
 * Hosts a web page in a bridged WebView, shows a progress dialog while it loads, and serves two
 * calls made from the page. Before anything loads, onCreate checks the static OpenPack values and
 * closes the activity if a required one is empty. The page's takePhoto call launches a WeChat mini
 * program with the decoded parameter. Its faceRecognition call gets camera and storage
 * permissions, then runs AEFacePack's live face check, whose onFinish result goes back to the
 * page. Both calls keep their CompletionHandler in the single mHandler slot that Jscomplete
 * answers through, so the most recent call is the one that gets the result.
 */
package com.brimenex.banksdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrirex.face.AEFaceBean;
import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimenex.banksdk.base.BaseSdkActivity;
import com.brimenex.banksdk.data.OpenPack;
import com.brimenex.banksdk.data.SettingData;
import com.brimenex.banksdk.dsbridge.CompletionHandler;
import com.brimenex.banksdk.dsbridge.DWebView;
import com.brimenex.banksdk.view.CircleProgressDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

public class WebViewActivity extends BaseSdkActivity implements AEFaceInterface {

    /**
     * Set to this activity in onCreate; showToasts and dialogShow build on it, so neither works
     * before that assignment.
     */
    private Context context;
    DWebView dWebView;
    /**
     * Handler of the latest bridge call, overwritten by each takePhoto or faceRecognition call and
     * completed only in Jscomplete.
     */
    CompletionHandler<String> mHandler;
    private WebSettings webSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        dWebView = findViewById(R.id.dWebView);
        // A failed check has already called finish, so neither the dialog nor the WebView is set
        // up.
        if(checkUserInfo()){
            // Dismissed later by whichever comes first: onPageFinished or progress reaching 97.
            dialogShow();
            initWebView();
        }

    }

    private void initWebView() {
        webSettings = dWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //允许缩放
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultFontSize(12);
        //加载网络图片
        webSettings.setBlockNetworkImage(false);
        //只允许图片等被动混合内容
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        DWebView.setWebContentsDebuggingEnabled(false);
        dWebView.setWebViewClient(
                new WebViewClient() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.loadUrl(request.getUrl().toString());
                        } else {
                            view.loadUrl(request.toString());
                        }
                        // Every navigation is loaded into this same WebView, and returning true
                        // stops the platform from handling it, so links never leave the activity.
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load instead of proceeding.
                        handler.cancel();
                    }

                    public void onPageFinished(WebView paramWebView, String paramString) {
                        super.onPageFinished(paramWebView, paramString);
                        dialogDismiss();
                        // Calls the page's global getOrderParams function with a fixed string, so
                        // the page must define that function.
                        dWebView.loadUrl("javascript:getOrderParams('Android传过来的参数')");
                    }
                }
        );

        // Resolves to the inner WebChromeClient below, which writes the load percentage into the
        // dialog.
        dWebView.setWebChromeClient(new WebChromeClient());

        //设置返回键
        dWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down is handled: back steps through the WebView history while there is
                // any, otherwise false lets the activity handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && dWebView.canGoBack()) {
                        dWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        //加载网页
        dWebView.loadUrl("https://openapi-test.example");
        // Registering under the empty namespace lets the page call takePhoto and faceRecognition
        // by those bare names.
        dWebView.addJavascriptObject(new JsOpenApi(), "");
        // The page's toInfo handler receives the OpenPack values in exactly this positional order.
        dWebView.callHandler("toInfo",
                new Object[]{OpenPack.CONTENT, OpenPack.SIGN_CONTENT,OpenPack.APP_ID,OpenPack.APP_KEY,
                        OpenPack.USER_ID, OpenPack.H5_DEVICE_ID});
    }

    /**
     * Checks run in order APP_ID, CONTENT, SIGN_CONTENT; the first null or empty value shows its
     * own toast, finishes the activity and returns false; APP_KEY, USER_ID and H5_DEVICE_ID are
     * not checked.
     */
    private boolean checkUserInfo() {
        if (TextUtils.isEmpty(OpenPack.APP_ID)) {
            showToasts("应用ID初始化失败");
            finish();
            return false;
        }
        if (TextUtils.isEmpty(OpenPack.CONTENT)) {
            showToasts("内容初始化失败");
            finish();
            return false;
        }
        if (TextUtils.isEmpty(OpenPack.SIGN_CONTENT)) {
            showToasts("加签内容初始化失败");
            finish();
            return false;
        }
        return true;
    }

    //拉起微信小程序
    public void initWxjs(Object s){
        // The argument must be a String; this cast sits outside the try, so another type throws
        // here.
        String param = (String) s;
        try {
            // Any % not followed by two hex digits is escaped to %25 first so decoding does not
            // throw; for example "a=50%&b=%41" becomes "a=50%25&b=%41" and decodes to "a=50%&b=A".
            String urlEncode = URLDecoder.decode(param.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
            IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = "/pages/index/index?" + urlEncode;// 拉起小程序页面的可带参路径
            req.miniprogramType = 2;
            api.sendReq(req);
        } catch (Exception e) {
            // Errors are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * 请求权限
     *
     * @param requestCode 请求码
     */
    public void requestPermission(int requestCode) {
        // Starts at once only when CAMERA and WRITE_EXTERNAL_STORAGE are both already granted;
        // request codes other than LIVE_DET do nothing in either branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case LIVE_DET:
                    AEFacePack.getInstance().AEYE_Init(this);
                    startRecog(true);
                    break;
            }
        } else {
            switch (requestCode) {
                case LIVE_DET:
                    // Also asks for READ_EXTERNAL_STORAGE; the answer comes back through
                    // onRequestPermissionsResult with LIVE_DET.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, LIVE_DET);
                    break;
            }
        }
    }

    /**
     * 获取权限回调结果
     *
     * @param requestCode  请求码
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when there are results, so an interrupted request with empty arrays
        // counts as refused.
        boolean isAllGranted = grantResults.length > 0;
        // 判断是否所有的权限都已经授予了
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                showToasts("权限" + permissions[i] + "申请失败");
            }
        }
        if (requestCode == LIVE_DET && isAllGranted) {
            AEFacePack.getInstance().AEYE_Init(this);
            startRecog(true);
            return;
        }
        // Also reached for any request code other than LIVE_DET.
        showToasts("请打开所提示的权限，稍后重试");
    }

    private void startRecog(boolean alive) {
        // The face SDK's environment check gets 200 * 1024 * 1024 = 209,715,200 bytes, and a
        // failed check stops here after the low-memory toast.
        if (!AEFacePack.getInstance().AEYE_EnvCheck(this, 200 * 1024 * 1024)) {
            Toast.makeText(this, R.string.memory_low, Toast.LENGTH_LONG).show();
            return;
        }

        SettingData settingData = SettingData.getInstance();
        // Settings are refreshed from this activity before any of them is read.
        settingData.updateData(WebViewActivity.this);

        // Only timeouts from 10 to 25 inclusive pass; 9 or 26 show the error and recognition never
        // starts.
        if (settingData.getTimeout() < 10 || settingData.getTimeout() > 25) {
            showToasts("参数设置错误");
            return;
        }

        Bundle parameter = new Bundle();
        parameter.putInt("SingleAliveMotionTime", settingData.getTimeout());//人脸采集动作超时时间
        parameter.putInt("AliveMotionNum", settingData.getPoseNum());//最大动作数量。
        // Both callers pass true, so this switch is 1 here whatever the setting says.
        parameter.putInt("AliveSwitch", (alive || settingData.isAlive()) ? 1 : 0);//活检开关，1是活检，0是非活检
        parameter.putInt("VoiceSwitch", settingData.isVoice() ? 1 : 0);//是否语音提醒：1采用, 0不采用
        parameter.putInt("ContinueSuccessDetectNum", 5);//连续多少次检测通过则认为通过
        parameter.putInt("QualitySwitch", settingData.isQuality() ? 1 : 0);//人脸风险控制开关。 1打开，0 关闭。
        parameter.putInt("AliveFixMotionSwitch", settingData.isFixMotion() ? 1 : 0);//是否固定动作顺序 1固定顺序，0随机
        parameter.putInt("ContinueFailDetectNum", settingData.getLostFace());//检测过程中，人脸丢失允许的次数。
        parameter.putInt("TimeoutNotice", 1);//超时是否提示
        parameter.putInt("FaceStartTimer", 1);//是否默认开始计时
        parameter.putInt("ShowBackButton", 1);//显示顶部返回按钮

        //自定义标题栏内容，不填为默认
        parameter.putString("toptitle", "");
        // The listener is set before the parameters and the start call, so the SDK's callbacks
        // reach onStart, onProcess and onFinish below.
        AEFacePack.getInstance().AEYE_SetListener(this);
        AEFacePack.getInstance().AEYE_SetParameter(parameter);
        AEFacePack.getInstance().AEYE_BeginRecog(this);
    }

    /**
     * 识别开始回调
     */
    @Override
    public void onStart(int formNo, String result) {

    }

    /**
     * 识别过程回调
     */
    @Override
    public void onProcess(int formNo, String errorNo) {

    }

    /**
     * 识别结束回调，成功时把人脸图片返回给Js
     */
    @Override
    public void onFinish(int type, String result) {
        // Type 0 is success: the JSON result is parsed into an AEFaceBean, and image index 1 is
        // sent to the page as humanDiagram.
        if (type == 0) {
            AEFaceBean bean = JSON.parseObject(result, AEFaceBean.class);

            String base64Image = bean.getStrImage(1);

            JSONObject data = new JSONObject();
            data.put("humanDiagram", base64Image);
            Jscomplete(data.toJSONString());

        } else {
            showToasts(decodeError(type));
            // On failure the page still gets an answer, an empty object "{}", after the error
            // toast.
            Jscomplete(new JSONObject().toJSONString());
        }

    }

    //返回数据给Js
    public void Jscomplete(String data){
        // When the activity is finishing or data is null, the page gets no answer and the activity
        // finishes instead.
        if(isFinishing() || data==null){
            showToasts("数据错误，请稍后再试！");
            finish();
            return;
        }
        mHandler.complete(data);

    }

    /**
     * 错误码解析
     */
    private String decodeError(int code) {
        // Every code except 0 returns directly; code 0 chooses its message by whether AEFacePack
        // reports live detection off. The default's position before case 0 does not change
        // matching.
        String tips = "";
        switch (code) {
            case -1:
                return getString(R.string.aeye_alive_fail);
            case -9:
                return getString(R.string.aeye_user_cancel);
            case -10:
                return getString(R.string.aeye_camera_error);
            case -4:
                return getString(R.string.aeye_recog_timeout);
            default:
                return getString(R.string.aeye_alive_fail);
            case 0:
                if (AEFacePack.getInstance().isAliveOff()) {
                    tips = getString(R.string.aeye_capture_success);
                } else {
                    tips = getString(R.string.aeye_alive_success);
                }
                break;
        }
        return tips;
    }

    public void dialogShow() {
        // Built once and reused while it exists; it cannot be cancelled by the user.
        if (mReadingProgress == null) {
            mReadingProgress = new CircleProgressDialog(context, R.style.loading_dialog);
            mReadingProgress.setMessage("加载中...");
            mReadingProgress.setCancelable(false);
        }
        mReadingProgress.show();
    }

    public void dialogDismiss() {
        if (mReadingProgress != null) {
            mReadingProgress.dismiss();
            // Cleared so progress updates stop and a later dialogShow builds a new dialog; a
            // second dismiss call then does nothing.
            mReadingProgress = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The face SDK is released first, then the WebView's cache is cleared and the view
        // destroyed.
        AEFacePack.getInstance().AEYE_Destory(this);
        //清除网页缓存
        dWebView.clearCache(true);
        dWebView.destroy();
    }

    public void showToasts(String meg){
        Toast.makeText(context,meg,Toast.LENGTH_SHORT).show();
    }


    /**
     * Its name shadows the platform class, so the plain new WebChromeClient() in initWebView
     * creates this subclass.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The percentage is shown only while the dialog still exists.
            if (mReadingProgress != null) {
                mReadingProgress.setMessage("加载中..."+newProgress+"%");
            }
            // At 97% or more the view is shown and the dialog removed, which can happen before
            // onPageFinished.
            if (newProgress >= 97) {
                dWebView.setVisibility(View.VISIBLE);
                dialogDismiss();
            }
        }
    }

    /**
     * Page-callable methods; each stores its handler in mHandler before starting work, because the
     * result comes back later through Jscomplete.
     */
    private  class JsOpenApi {
        @JavascriptInterface
        public void takePhoto(Object s, CompletionHandler<String> handler) {
            mHandler = handler;
            // Launches the mini program, with s as the query part of its page path.
            initWxjs(s);
        }

        @JavascriptInterface
        public void faceRecognition(Object s, CompletionHandler<String> handler) {
            mHandler = handler;
            // Face recognition starts now or after the permission dialog, and its result reaches
            // the page from onFinish.
            requestPermission(LIVE_DET);

        }

    }



}
