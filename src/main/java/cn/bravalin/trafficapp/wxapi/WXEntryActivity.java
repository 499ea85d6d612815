/*
 * Receives WeChat SDK callbacks through the share library's callback activity. A type-5 response
 * with errCode 0 shows a payment success toast and closes the screen. A type-19 response is cast
 * to a mini program launch response and its extMsg is logged. Every response is then passed to the
 * parent handler.
 */
package cn.bravalin.trafficapp.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.bravalin.module_base.utils.log.CjLog;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private String TAG = "WXEntryActivity_AAA";


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        //微信支付结果判断
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功！", Toast.LENGTH_LONG).show();
                // Only errCode 0 gets here; any other result shows no toast and leaves the
                // activity open.
                finish();
            }
        } else if (resp.getType() == 19) {
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;

            CjLog.iTag(TAG, "extraData:" + extraData);
        }


        // Runs for every response type after the checks above, so the parent class still receives
        // each result.
        super.onResp(resp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the same result to the UMShareAPI instance for this activity after the parent has
        // handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
