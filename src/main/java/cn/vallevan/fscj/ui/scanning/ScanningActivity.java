/*
 * Opens a QR/barcode scanner for this activity and shows whatever it decodes in a short toast.
 * getNetworkRequest calls the base implementation, then passes openCodeScan a listener that toasts
 * the text. openCodeScan builds a scanner config, hands it to the shared QrManager instance and
 * starts the scan. Each successful result is forwarded to that listener as plain text. The screen
 * has no title bar and loads no data of its own.
 */
package cn.vallevan.fscj.ui.scanning;

import android.graphics.Color;
import android.view.View;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.toast.etoast2.Toast;

public class ScanningActivity extends BaseActivity {
    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        // The scanner is launched straight away rather than on a user action, and the decoded text
        // goes only to this toast.
        openCodeScan(new OnHandleDecodeResultListener() {
            @Override
            public void onHandleDecodeResult(String decodeResult) {
                // The toast is built from the application context, not from the activity.
                Toast.makeText(getApplicationContext(),decodeResult,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanning;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {

    }
    /**
     * 二维码识别
     */
    public void openCodeScan(final OnHandleDecodeResultListener listener) {
        // A new config is built on every call. The colours are ARGB ints with full alpha. The
        // scanner shows a title, a description, torch and album buttons, reads only the framed
        // area and plays the beep resource on success.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("（识别二维码）")                    //扫描框下文字
                .setShowDes(true)                               //是否显示扫描框下面文字
                .setShowLight(true)                             //显示手电筒按钮
                .setShowTitle(true)                             //显示Title
                .setShowAlbum(true)                             //显示从相册选择按钮
                .setCornerColor(0xFF0D5257)                     //设置扫描框颜色
                .setLineColor(0xFF0D5257)                       //设置扫描线颜色
                .setLineSpeed(3 * 1000)                        //设置扫描线速度
                .setScanType(1)                                 //设置扫码类型
                .setScanViewType(1)                             //设置扫描框类型
                .setCustombarcodeformat(13)                     //设置自定义条码格式
                .setPlaySound(true)                             //是否扫描成功后bi~的声音
                .setDingPath(R.raw.beep)                       //设置提示音
                .setIsOnlyCenter(true)                          //是否只识别框中内容
                .setTitleText("扫码")                          //设置Tilte文字
                .setTitleBackgroudColor(Color.WHITE)            //设置Title背景颜色
                .setTitleTextColor(0xFF4B3E3E)                      //设置Title文字颜色
                .create();

        // The config is given to init on the singleton manager before startScan. Only
        // onScanSuccess is overridden, so the listener is called only when a scan succeeds.
        QrManager.getInstance().init(qrConfig).startScan(this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                // Only the result's content string is passed on; the other fields of ScanResult
                // are dropped.
                listener.onHandleDecodeResult(result.content);
            }
        });
    }
}
