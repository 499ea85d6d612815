/*
 * Shows a confirmation screen for signing in to a web page by scanned QR code. The uuid arrives as
 * an intent extra set by toScanQrCodeLoginActivity and is read in init. Tapping the confirm text
 * sends that uuid in a GET request. On success this screen closes, and so does the scanner screen
 * if it is on top. Cancel just finishes. One request object is created with the activity and
 * reused; only its uuid is set again before each send.
 */
package cn.vallevan.fscj.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QRActivity;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.login.request.ScanQrCodeByWebLoginRequest;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;

/**
 * pc登录视图层
 */
public class ScanQrCodeLoginActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_scan_qrcode_login)
    TextView tvScanQrcodeLogin;
    @BindView(R.id.tvCancelLogin)
    TextView tvCancelLogin;
    private String mUuid;
    private ScanQrCodeByWebLoginRequest mScanQrCodeByWebLoginRequest = new ScanQrCodeByWebLoginRequest(RequestUrlConfig.SCAN_QRCODE_LOGIN);

    /**
     * The extra key "keyUUID" must match the key read back in init.
     */
    public static void toScanQrCodeLoginActivity(Context context, String uuid) {
        Intent intent = new Intent(context, ScanQrCodeLoginActivity.class);
        intent.putExtra("keyUUID", uuid);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // With no intent or no extra, mUuid stays null and a null uuid is what scanLogin later
        // puts on the request.
        if (null != intent) {
            mUuid = intent.getStringExtra("keyUUID");
        }
    }

    @Override
    public void initView() {
        CommShadow.shadowOrangeBg(this, tvScanQrcodeLogin);

        // Both buttons shrink slightly while pressed, as feedback for the touch.
        ClickUtils.applyPressedViewScale(tvScanQrcodeLogin, tvCancelLogin);

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_scan_qrcode_activity;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * Both ids share this handler and the switch picks the action by view id. SingleClick and the
     * binding's debouncing listener both guard against repeated taps.
     */
    @OnClick({R.id.tv_scan_qrcode_login, R.id.tvCancelLogin})
    @SingleClick()
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scan_qrcode_login:
                scanLogin();
                break;
            case R.id.tvCancelLogin:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 确认扫码登录
     */
    private void scanLogin() {
        // The uuid is set again on every confirm because the request object is shared across
        // calls.
        mScanQrCodeByWebLoginRequest.setUuid(mUuid);
        CjHttpRequest.getInstance().get(ScanQrCodeLoginActivity.this, mScanQrCodeByWebLoginRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Only success is handled here, so after a failure this screen stays open for
                // another try.
                ScanQrCodeLoginActivity.this.finish();

                // 关闭扫描页
                Activity topActivity = ActivityUtils.getTopActivity();
                // Only a QRActivity that is not already finishing is closed, which avoids a second
                // finish call on it.
                if (topActivity instanceof QRActivity) {
                    if (!topActivity.isFinishing()) {
                        topActivity.finish();
                    }
                }
            }
        });
    }
}
