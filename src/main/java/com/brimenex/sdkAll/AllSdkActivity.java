/*
 * Hosts a bridged WebView that loads an H5 payment or account page and serves native requests from
 * its JavaScript: launching a WeChat mini program, face liveness capture, camera shots and gallery
 * picks. onCreate checks the OpenPack values, shows a loading dialog and sets up the WebView,
 * which registers JsOpenApi and pushes the OpenPack values to the page through the toInfo handler.
 * Each JsOpenApi method stores the page's CompletionHandler in callBackFunction, then starts a
 * permission check. A later permission result, activity result or face SDK onFinish callback
 * builds a JSON string and passes it to Jscomplete, which completes that stored handler.
 */
package com.brimenex.sdkAll;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.syrirex.face.AEFaceBean;
import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.alibaba.fastjson.JSON;
import com.brimenex.banksdk.data.OpenPack;
import com.brimenex.banksdk.dsbridge.CompletionHandler;
import com.brimenex.banksdk.dsbridge.DWebView;
import com.brimenex.Library.util.ImgsUtil;
import com.brimenex.Library.util.Util;
import com.brimenex.sdkAll.base.BaseSdkActivity;
import com.brimenex.sdkAll.data.SettingData;
import com.brimenex.sdkAll.view.CircleProgressDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面/WebView
 */
public class AllSdkActivity extends BaseSdkActivity implements AEFaceInterface {
    DWebView dWebView;
    private WebSettings webSettings;
    /**
     * Holds the handler from the most recent JsOpenApi call; a new bridge call replaces it, so an
     * async result always completes the latest request.
     */
    CompletionHandler callBackFunction;
    /**
     * Set in onCreate and used by showToasts and dialogShow, so those must not run before onCreate
     * assigns it.
     */
    private Context context;
    /**
     * Request codes shared by requestPermissions and startActivityForResult, so
     * onRequestPermissionsResult and onActivityResult can route on the same value.
     */
    private static final int REQ_CAMERA1 = 8;  //相册码
    private static final int REQ_CAMERA2 = 9;  //拍照码


    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        dWebView = (DWebView) findViewById(R.id.dWebView);
        // checkUserInfo has already called finish() when it returns false; returning here skips
        // the dialog and WebView setup, leaving dWebView found but never loaded.
        if (!checkUserInfo())
            return;
        dialogShow();
        initWebView();
    }

    /**
     * 初始化WEBVIEW
     */
    private void initWebView() {
        // Settings are applied before any loadUrl so the first page already runs with them.
        webSettings = dWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultFontSize(12);
        webSettings.setBlockNetworkImage(false);
        // Mixed content is only configurable above Lollipop; older versions keep the WebView
        // default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //一般大于21，看实际情
            dWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        DWebView.setWebContentsDebuggingEnabled(false);
        //web加载开始
        dWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    webView.loadUrl(webResourceRequest.getUrl().toString());
                } else {
                    webView.loadUrl(webResourceRequest.toString());
                }
                // 表示不需要SDK去进行跳转了，返回true表示回调由上层来做。
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时中止加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialogDismiss();
            }
        });
        //web加载进度条
        dWebView.setWebChromeClient(new WebChromeClient());
        dWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back only walks WebView history while there is some; on the first page the key
                // is not consumed and the activity handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && dWebView.canGoBack()) {  //表示按返回键
                    dWebView.goBack(); //后退
                    return true;//已处理
                }
                return false;
            }
        });
        String url;
        // BUS_TYPE "accountManage" selects the account page; any other value, including null or
        // empty, falls through to the payment page.
        if (!TextUtils.isEmpty(OpenPack.BUS_TYPE) && OpenPack.BUS_TYPE.equals("accountManage")) {
            //账户通路径（内部使用，外部请勿看）
            url = "https://h5.bank.example/accountThree/#/account_index";
        } else {
            //缴费通路径
            url = "https://h5.bank.example/payVue/#/";
        }
        //用来切换H5（测试环境）
        String billUrl = getIntent().getStringExtra("URL");
        // A non-empty "URL" intent extra overrides both defaults; an empty or missing extra keeps
        // the chosen default.
        if (!TextUtils.isEmpty(billUrl)) {
            url = billUrl;
        }
        dWebView.loadUrl(url);
        // JsOpenApi is registered under an empty namespace, so the page calls takePhoto,
        // faceRecognition, toCamera and toAlbum by bare name.
        dWebView.addJavascriptObject(new JsOpenApi(), "");
        dWebView.loadUrl("javascript:getOrderParams('Android传过来的参数')");
        // The six OpenPack values go to the page's toInfo handler in this fixed order, so the
        // JavaScript side reads them by position.
        dWebView.callHandler("toInfo", new Object[]{OpenPack.CONTENT, OpenPack.SIGN_CONTENT, OpenPack.APP_ID, OpenPack.APP_KEY, OpenPack.USER_ID, OpenPack.H5_DEVICE_ID});
    }

    /**
     * 验证关键信息是否完整
     *
     * @return
     */
    private boolean checkUserInfo() {
        // Checks run in order APP_ID, CONTENT, SIGN_CONTENT; the first empty one shows its toast
        // and closes the activity. APP_KEY, USER_ID and H5_DEVICE_ID, which toInfo also sends, are
        // not checked.
        if (TextUtils.isEmpty(OpenPack.APP_ID)) {
            showToasts("应用ID" + "初始化失败");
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

    /**
     * 拉起微信小程序
     *
     * @param arg
     */
    public void initWxjs(Object arg) {
        // The argument is cast directly, so the page must pass a string here.
        String urlStr = (String) arg;
        try {
            // A '%' not followed by two hex digits is escaped to "%25" so URLDecoder does not
            // throw on it. Example: "a=50%&b=%41" becomes "a=50%25&b=%41", which decodes to
            // "a=50%&b=A".
            urlStr = URLDecoder.decode(urlStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
            final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            // The decoded string becomes the query string of the mini program's index page.
            req.path = "/pages/index/index?" + urlStr;       //拉起小程序页面的路径 自定义
            req.miniprogramType = 2;       //拉起小程序的类型
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查拍照相关权限
     *
     * @param requestCode
     */
    @SuppressLint("CheckResult")
    private void checkCameraPermission(int requestCode) {

        // Both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted for the album or camera
        // to open at once; otherwise the request code is reused for the permission dialog and
        // onRequestPermissionsResult resumes the same flow.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == REQ_CAMERA1) {
                IntentPhoto(requestCode);
            } else if (requestCode == REQ_CAMERA2) {
                openCamera();
            }
        } else {
            // Three permissions are asked for, including READ_EXTERNAL_STORAGE, although only two
            // are checked above.
            if (requestCode == REQ_CAMERA1 || requestCode == REQ_CAMERA2) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            } else if (requestCode == LIVE_DET) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, LIVE_DET);
            }
        }
    }

    /**
     * 从系统相册中选取照片
     */
    public void IntentPhoto(int requestCode) {
        // Below KitKat a generic GET_CONTENT picker is used; from KitKat on, ACTION_PICK on the
        // external image collection. Both are wrapped in a chooser and report back under the given
        // requestCode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //19以下使用
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(photoPickerIntent, "选择图片"), requestCode);
        } else { //19以上使用
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(photoPickerIntent, "选择图片"), requestCode);
        }
    }

    //启动系统拍照
    private void openCamera() {
        // 调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle ACTION_IMAGE_CAPTURE, nothing starts and the page's callback is
        // never completed.
        if (intentCamera.resolveActivity(getPackageManager()) != null) {
            Uri uri = null;
            File imageFile = null;
            try {
                // On IOException imageFile stays null, so uri stays null and the camera is not
                // launched.
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                // The absolute path is kept so onActivityResult can decode the saved photo from
                // disk.
                mCameraImagePath = imageFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0及以上
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                } else {//7.0以下
                    uri = Uri.fromFile(imageFile);
                }
            }
            mCameraUri = uri;
            if (uri != null) {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The camera app needs write access to the content Uri in order to save the
                // full-size photo into imageFile.
                intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intentCamera, REQ_CAMERA2);
            }
        }
    }

    /**
     * Inserts an empty row into MediaStore, in external storage when it is mounted and internal
     * storage otherwise, and returns the new row's Uri.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Written by openCamera before the camera starts and read when REQ_CAMERA2 returns.
     */
    private String mCameraImagePath;
    /**
     * The Uri handed to the camera as EXTRA_OUTPUT; null when no file could be prepared.
     */
    private Uri mCameraUri;

    private File createImageFile() throws IOException {
        // The file is named by capture time in the pattern yyyyMMdd_HHmmss with no extension, so
        // two shots within one second share the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File picDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!picDir.exists()) {
            picDir.mkdir();
        }
        File imageFile = new File(picDir, timeStamp);
        String state = EnvironmentCompat.getStorageState(imageFile);
        // Only returns a file when its storage is mounted; callers must handle null.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            imageFile = null;
        }
        return imageFile;
    }

    /**
     * Only LIVE_DET has an effect: with permissions it initialises the face SDK and starts
     * recognition, without them it requests permissions so onRequestPermissionsResult continues.
     * Any other code does nothing.
     */
    public void requestPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 已经有权限
            if (requestCode == LIVE_DET) {
                // 初始化
                AEFacePack.getInstance().AEYE_Init(this);
                // 开始识别
                startRecog(true);
            }
        } else {
            // 申请权限
            if (requestCode == LIVE_DET) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, LIVE_DET);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted starts true only when there are results and turns false on the first denied
        // permission. An empty result (for example a cancelled dialog) counts as denied.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                showToasts("权限" + permissions[i] + "申请失败");
                granted = false;
                break;
            }
        }
        // Each known request code resumes its own flow after a grant; an unknown code only shows
        // the retry toast.
        if (requestCode == LIVE_DET) {
            if (!granted) {
                showToasts("请打开所提示的权限，稍后重试");
            } else {
                // 初始化
                AEFacePack.getInstance().AEYE_Init(this);
                // 开始识别
                startRecog(true);
            }
        } else if (requestCode == REQ_CAMERA1) {
            if (!granted) {
                showToasts("请打开所提示的权限，稍后重试");
            } else {
                IntentPhoto(REQ_CAMERA1);
            }
        } else if (requestCode == REQ_CAMERA2) {
            if (!granted) {
                showToasts("请打开所提示的权限，稍后重试");
            } else {
                openCamera();
            }
        } else
            showToasts("请打开所提示的权限，稍后重试");
    }

    // 开始识别人脸
    private void startRecog(boolean bRecog) {
        // 检查环境
        boolean bMemory = AEFacePack.getInstance().AEYE_EnvCheck(this, 200 * 1024 * 1024);
        if (!bMemory) {
            Toast.makeText(this, R.string.memory_low, Toast.LENGTH_LONG).show();
            return;
        }
        // 读取存储的参数
        SettingData setting = SettingData.getInstance();
        setting.updateData(this);
        // The stored timeout must lie between 10 and 25 inclusive; for example 9 or 26 stops here
        // with a toast and the face SDK is never started.
        if (setting.getTimeout() < 10 || setting.getTimeout() > 25) {
            showToasts("参数设置错误");
            return;
        }

        // 设置相关参数
        Bundle parameters = new Bundle();
        parameters.putInt("SingleAliveMotionTime", setting.getTimeout());    // 动作间隔时间
        parameters.putInt("AliveMotionNum", setting.getPoseNum());    // 活体动作数
        // Both callers pass true, so liveness is switched on whatever the stored isAlive setting
        // is.
        parameters.putInt("AliveSwitch", (bRecog || setting.isAlive()) ? 1 : 0);
        parameters.putInt("VoiceSwitch", setting.isVoice() ? 1 : 0);
        parameters.putInt("ContinueSuccessDetectNum", 5);
        parameters.putInt("QualitySwitch", setting.isQuality() ? 1 : 0);  // 质量检测


        parameters.putInt("AliveFixMotionSwitch", setting.isFixMotion() ? 1 : 0);  // 非上述活体动作固定
        parameters.putInt("ContinueFailDetectNum", setting.getLostFace());   // 允许最大丢帧数
        parameters.putInt("TimeoutNotice", 1);     // 打开活体倒计时提示
        parameters.putInt("FaceStartTimer", 1);     // 检测到人脸自动启动计时器
        parameters.putInt("ShowBackButton", 1);     // 显示返回按钮
        parameters.putString("toptitle", "");
        // 设置监听
        AEFacePack.getInstance().AEYE_SetListener(this);
        // 传递参数
        AEFacePack.getInstance().AEYE_SetParameter(parameters);
        // 启动识别流程
        AEFacePack.getInstance().AEYE_BeginRecog(this);
    }

    /**
     * The start, prompt and process callbacks are ignored; only onFinish reports a result to the
     * page.
     */
    @Override
    public void onStart(int state, String message) {

    }

    @Override
    public void onPrompt(int state, String message) {

    }

    @Override
    public void onProcess(int state, String message) {

    }

    // 识别/活体监测完成，推出时回调。
    // state：识别结果，0：活体检测通过并保存照片完成； 其他状态：活体检测失败，图片信息为null
    @Override
    public void onFinish(int state, String message) {
        // On success the message is parsed with fastjson into AEFaceBean and its images array is
        // sent to the page as {"humanDiagram": [...]}. On failure the page receives "{}" after an
        // error toast.
        if (state == 0) {
            AEFaceBean bean = JSON.parseObject(message, AEFaceBean.class);
            String[] pathImg = bean.images;
            com.alibaba.fastjson.JSONObject tag = new com.alibaba.fastjson.JSONObject();
            tag.put("humanDiagram", pathImg);
            Jscomplete(tag.toJSONString());
        } else {
            showToasts(decodeError(state));
            Jscomplete(new JSONObject().toString());
        }

    }

    /**
     * 回调给js
     *
     * @param result
     */
    public void Jscomplete(String result) {
        // Sends the result only while the activity is not finishing and the result is non-null;
        // otherwise the user sees an error toast and the activity closes.
        if (!isFinishing() && result != null) {
            callBackFunction.complete(result);
        } else {
            showToasts("数据错误，请稍后再试！");
            finish();
        }
    }

    /**
     * Maps face SDK failure states to messages: -10 camera error, -9 user cancel, -4 timeout, and
     * -1 or any other code the generic liveness failure. For example, state -9 shows
     * aeye_user_cancel.
     */
    private String decodeError(int code) {
        String message = "";
        switch (code) {
            case -1:
                message = getString(R.string.aeye_alive_fail);
                break;
            case -10:
                message = getString(R.string.aeye_camera_error);
                break;
            case -9:
                message = getString(R.string.aeye_user_cancel);
                break;
            case -4:
                message = getString(R.string.aeye_recog_timeout);
                break;
            default:
                message = getString(R.string.aeye_alive_fail);
                break;
        }
        return message;
    }

    /**
     * 打开相册/相机回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The album result goes through the handler with the raw Intent and without checking
        // resultCode; a cancelled pick usually returns null data, which the handler skips without
        // calling back.
        if (requestCode == REQ_CAMERA1) {
            Message message = new Message();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);
        } else if (requestCode == REQ_CAMERA2) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    long time1 = System.currentTimeMillis();
                    JSONObject tag = new JSONObject();
                    // Decodes the full photo written to mCameraImagePath, Base64-encodes it and
                    // sends it to the page as {"dataValue": ...}.
                    String base64 = Util.bitmapToBase64(BitmapFactory.decodeFile(mCameraImagePath));
                    Log.v("webview", (System.currentTimeMillis() - time1) + "");
                    tag.put("dataValue", base64);
                    Jscomplete(tag.toString());
                    Log.v("TAG", base64);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToasts("取消");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created at field initialisation, so it posts to the looper of the thread that builds the
     * activity. Only message what == 1, the album result, is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent data = (Intent) msg.obj;
                if (data != null) {
                    long time1 = System.currentTimeMillis();
                    //判断手机系统版本
                    Uri uri = data.getData();
                    // The Uri is only checked for null; the bitmap itself is read from the whole
                    // Intent by ImgsUtil, with the method chosen by OS version.
                    if (uri != null) {
                        Bitmap bm;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4及以上使用
                            bm = ImgsUtil.handleImageOnKitKat(AllSdkActivity.this, data, false);
                        } else { //4.4以下使用
                            bm = ImgsUtil.handleImageBeforeKitKat(AllSdkActivity.this, data);
                        }
                        JSONObject tag = new JSONObject();
                        try {
                            // The picked image is sent to the page in the same {"dataValue":
                            // base64} shape as a camera shot.
                            String base64 = Util.bitmapToBase64(bm);
                            tag.put("dataValue", base64);
                            Log.v("webview", (System.currentTimeMillis() - time1) + "");
                            long time2 = System.currentTimeMillis();
                            Jscomplete(tag.toString());
                            Log.v("webview", (System.currentTimeMillis() - time2) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * JavaScript-facing methods; each saves the page's handler before starting its flow so the
     * later async result can complete that call.
     */
    private class JsOpenApi {
        @SuppressLint("SdCardPath")
        @JavascriptInterface
        public void takePhoto(Object arg, CompletionHandler<String> handler) {
            // Stores the handler, then launches the WeChat mini program with arg as its query
            // string. Nothing in this class completes this handler later.
            callBackFunction = handler;
            initWxjs(arg);
        }

        /**
         * 人脸采集
         *
         * @param arg
         * @param handler
         */
        @JavascriptInterface
        public void faceRecognition(Object arg, CompletionHandler<String> handler) {
            // Starts the face capture flow; the result returns through onFinish.
            callBackFunction = handler;
            requestPermission(LIVE_DET);
        }

        /**
         * 打开相机
         *
         * @param arg
         * @param handler
         */
        @JavascriptInterface
        public void toCamera(Object arg, CompletionHandler<String> handler) {
            callBackFunction = handler;
            // Starts the camera flow; the photo returns through onActivityResult with REQ_CAMERA2.
            checkCameraPermission(REQ_CAMERA2);
        }

        /**
         * 打开相册
         *
         * @param arg
         * @param handler
         */
        @JavascriptInterface
        public void toAlbum(Object arg, CompletionHandler<String> handler) {
            callBackFunction = handler;
            // Starts the album flow; the picked image returns through onActivityResult and the
            // handler.
            checkCameraPermission(REQ_CAMERA1);
        }
    }

    public void dialogShow() {
        // The dialog is built lazily and kept, so repeated calls show the same instance until
        // dialogDismiss clears it.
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
            // Clearing the field makes a second dismiss a no-op and makes the next dialogShow
            // build a new dialog.
            mReadingProgress = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the face SDK, then clears the WebView cache including disk files before
        // destroying it.
        AEFacePack.getInstance().AEYE_Destory(this);
        dWebView.clearCache(true);
        dWebView.destroy();
    }

    /**
     * Uses the context field, so it must only be called after onCreate has set it.
     */
    public void showToasts(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        /**
         * 加载过程回调函数
         *
         * @param webView 调用
         * @param i       当前进度值
         */
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (mReadingProgress != null) {
                mReadingProgress.setMessage("加载中..." + i + "%");
            }
            // At 97% or more the WebView is made visible and the dialog closed, often before
            // onPageFinished. For example, progress 97 shows "加载中...97%" and then hides the
            // dialog.
            if (i >= 97) {
                dWebView.setVisibility(View.VISIBLE);
                dialogDismiss();
            }
        }
    }

}
