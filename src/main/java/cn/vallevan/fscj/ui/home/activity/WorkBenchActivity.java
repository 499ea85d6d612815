/*
 * Confirms a scan login: the screen receives a uuid through its launch intent and, when the
 * release button is tapped, posts it together with the stored user name as phone to
 * /admin/admin_public/scan_login_v1. A successful response closes the screen, while a failure is
 * logged and shown as a toast and the screen stays open so the tap can be repeated. The back and
 * cancel buttons close it without sending any request.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.upload.ScanLoginUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.PLog;

public class WorkBenchActivity extends BaseActivity implements View.OnClickListener {

    /** 返回按钮 */
    private ImageView topBar_back;
    /** 发布按钮、取消登录按钮 */
    private TextView tv_release, tvCancelLogin;

    /**
     * Read from the "uuid" intent extra in initData and sent unchanged in the request; null when
     * the extra is missing.
     */
    private String uuid;

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }

    @Override
    protected void initData() {
        uuid = getIntent().getStringExtra("uuid");
        // 获取组件ID
        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        topBar_back.setBackgroundResource(R.mipmap.qbzx_icon_fh);
        tv_release = (TextView) findViewById(R.id.tv_release);
        tvCancelLogin = (TextView) findViewById(R.id.tvCancelLogin);
        topBar_back.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        tvCancelLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and cancel behave the same way: neither sends anything to the server.
        switch (v.getId()){
            case R.id.topBar_back:
                finish();
                break;
            case R.id.tv_release:
                scaningSuccess("/admin/admin_public/scan_login_v1");
                break;
            case R.id.tvCancelLogin:
                finish();
                break;
        }
    }


    private void scaningSuccess(String url) {
        ScanLoginUpload uplod = new ScanLoginUpload();
        // The code value goes in the request's code field, and the user name read from Configure
        // goes in the phone field.
        uplod.setCode("3022");
        uplod.data.setPhone(Configure.getUserName());
        uplod.data.setUuid(uuid);
        HttpUtils.getInstance().postString(url, uplod.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String failure) {
                PLog.out(failure);
                showShortToast(failure);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("扫码后请求成功", response);
                finish();
            }
        });
    }



    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench;
    }
}
