// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): startScan opens the scan screen, QRActivity, which says that no camera scan is available; the user can only
// leave it, so the callback is never called (the cancel path).
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig mConfig;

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
        activity.startActivity(intent);
    }

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }
}
