/*
 * Runs a manual test of the rural credit payment flow. One ParamEndorseRequest is shared by all
 * handlers: button3 gives it a new order number and posts it, button posts it as is, and each
 * successful post writes the returned string into tvResult. button2 then builds the content string
 * from the same request, reads tvResult back as the signature, passes both to OpenPack.init and
 * opens AllSdkActivity. For a matching pair, button2 must therefore follow a successful post.
 */
package cn.vallevan.fscj.ui.test;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.widget.expandabletextview.model.UUIDUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brimenex.banksdk.data.OpenPack;
import com.brimenex.sdkAll.AllSdkActivity;

public class NongXinTestActivity extends BaseToolbarActivity {
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.wcet)
    TextView wcet;
    @BindView(R.id.button3)
    Button button3;
    /**
     * Created once per activity, so an order number set by button3 stays for later posts and for
     * getContent.
     */
    private ParamEndorseRequest paramEndorseRequest = new ParamEndorseRequest();

    @Override
    public void initView() {
        // Shows the default order number from the model, so wcet matches what the first post will
        // send.
        String outTradeNo = paramEndorseRequest.getMap().getOutTradeNo();
        if (!StringUtils.isEmpty(outTradeNo)) {
            wcet.setText(outTradeNo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nong_xin_test;
    }

    @Override
    protected String getToolbarTitle() {
        return "农信测试";
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        updateEndorse();

        //返回格式IPv4地址
        String address1 = NetworkUtils.getIPAddress(true);
        String address2 = NetworkUtils.getIPAddress(false);
        CjLog.i( "address1 ipv4:"+address1,  "address2:"+address2);

    }

    @OnClick(R.id.button3)
    public void onViewClicked3() {
        String randomId7 = UUIDUtils.getRandomId(7);
        wcet.setText(randomId7);
        // Must come before updateEndorse, because the post serialises the model as it is at that
        // moment.
        paramEndorseRequest.getMap().setOutTradeNo(randomId7);
        updateEndorse();
    }

    @OnClick(R.id.button2)
    public void onViewClicked2() {
        // Built from the current model, so it carries the order number last set by button3, or the
        // default one.
        String content = paramEndorseRequest.getContent();
        // This is whatever the last successful post wrote into tvResult, or the layout's initial
        // text if no post has succeeded yet.
        String signContent = tvResult.getText().toString();
        String appid = "APP_ID_PLACEHOLDER";
        String appKey = signContent;
        String userId = "MERCHANT_ID_PLACEHOLDER";
        CjLog.iTag("nongxin.sdk", "content:" + content, "signContent:" + signContent,
                "appid:" + appid, "appKey:" + appKey, "userId:" + userId);
        OpenPack.init(this, content, signContent, appid, appKey, userId, "pay");
        // OpenPack.init runs first so the SDK activity starts with the values just passed in.
        startActivity(new Intent(this, AllSdkActivity.class));
    }

    private void updateEndorse() {
        CjHttpRequest.getInstance().post(this, paramEndorseRequest, new JsonCallback<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> body) {
                // Only a successful post updates tvResult; otherwise the earlier result stays and
                // button2 reuses it.
                tvResult.setText(body.getData());
            }
        });
    }


}
