// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): startScan opens the scan screen,
// QRActivity, which is given the code's text instead of a camera image; the callback gets what it was given, and leaving
// the screen calls nothing (the cancel path).
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig mConfig;
    private OnScanResultCallback mCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        mConfig = config;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        Intent intent = new Intent(activity, QRActivity.class);
        if (mConfig != null) {
            intent.putExtra(QRActivity.EXTRA_TITLE, mConfig.mTitleText);
            intent.putExtra(QRActivity.EXTRA_DES, mConfig.mDesText);
        }
        mCallback = callback;
        activity.startActivity(intent);
    }

    void deliver(ScanResult result) {
        OnScanResultCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onScanSuccess(result);
        }
    }

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }
}
