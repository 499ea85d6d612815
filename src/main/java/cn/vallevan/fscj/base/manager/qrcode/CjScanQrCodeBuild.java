/*
 * Sets up a fixed barcode/QR scanner configuration and opens the scanner on the current top
 * activity as soon as build() runs, because the constructor both configures and starts the scan.
 * The scanned text is routed by its shape. Text that RegexUtils accepts as a URL opens the in-app
 * web view. Any other text is parsed as a JSON object, and a non-empty "uuid" field opens the
 * scan-login screen. The builder only carries a callback into the instance field, so creating the
 * object is itself the trigger for scanning.
 */
package cn.vallevan.fscj.base.manager.qrcode;

import android.app.Activity;
import android.graphics.Color;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.ui.login.ScanQrCodeLoginActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CjScanQrCodeBuild {
    public static Builder with() {
        return new Builder();
    }

    private ScanResultCallBack mScanResultCallBack;

    private CjScanQrCodeBuild(Builder builder) {
        mScanResultCallBack = builder.mScanResultCallBack;
        // Runs from the constructor, so every build() call launches a new scan immediately rather
        // than waiting for a separate start call.
        initScanConfig();
    }

    private void initScanConfig() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("（识别二维码）")//扫描框下文字
                .setShowDes(true)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowZoom(true)//显示可调节焦距
                .setAutoZoom(false)//是否自动调节焦距缩放
                .setShowAlbum(true)//显示从相册选择图片按钮
                .setCornerColor(0xFFF78F28)//设置扫描框颜色
                .setLineColor(0xFFE97724)//设置扫描线颜色
                .setLineSpeed(2000)//设置扫描线速度
                .setScanType(1)//设置扫描类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(13)//设置自定义条码格式
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容(默认为全屏识别)
                .setLooperScan(true)//是否连续扫描
                .setLooperWaitTime(5000)//循环扫描时的等待时间
                .setTitleText("扫一扫")//设置Title文字
                .setTitleBackgroudColor(Color.TRANSPARENT)//设置Title背景颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setNeedCrop(false)
                .create();
        startScan(qrConfig);
    }

    //开始扫描
    private void startScan(QrConfig qrConfig) {
        // When there is no top activity, or it has been destroyed, the scan is skipped silently
        // with no error or toast.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null && !topActivity.isDestroyed()) {
            QrManager.getInstance().init(qrConfig).startScan(topActivity, result -> {
                // A null result or null content is ignored without feedback.
                if (result != null && result.content != null) {
                    String scanUrl = result.content;
                    boolean URL = RegexUtils.isURL(scanUrl);
                    CjLog.i("ScanResult:" + result.content);
                    if (URL) {
                        // 网页跳转
                        WebViewPageBean webViewPageBean = new WebViewPageBean();
                        webViewPageBean.setUrl(scanUrl);
                        // The top activity is looked up again when the result arrives instead of
                        // reusing topActivity captured before the scan started.
                        CjWebViewActivity.toCjWebViewActivity(ActivityUtils.getTopActivity(), webViewPageBean);
                    } else {
                        try {
                            // Text that is neither a URL nor a JSON object, such as "abc", throws
                            // JSONException here and shows the retry toast.
                            JSONObject jsonObject = new JSONObject(result.content);
                            String uuid = jsonObject.optString("uuid");
                            // Valid JSON with a missing or empty "uuid", such as {"id":1}, falls
                            // through and does nothing, with no toast.
                            if (!StringUtils.isEmpty(uuid)) {
                                // 检验成功 跳转扫码登录页
                                ScanQrCodeLoginActivity.toScanQrCodeLoginActivity(ActivityUtils.getTopActivity(), uuid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CjToast.showShort("扫描失败,请重试~");
                        }
                    }
                }

            });
        }
    }

    public interface ScanResultCallBack {
        void onScanSuccess();
    }

    public static final class Builder {
        private ScanResultCallBack mScanResultCallBack;

        private Builder() {
        }

        public Builder setMScanResultCallBack(ScanResultCallBack val) {
            mScanResultCallBack = val;
            return this;
        }

        public CjScanQrCodeBuild build() {
            return new CjScanQrCodeBuild(this);
        }
    }
}
