/*
 * Phone number login entry screen. The next button checks that the number is non-empty and matches
 * the mobile format, then posts a send-message request under a loading dialog. A successful reply
 * is parsed as BasicResult<SendMessageInfo>. That opens SendMessageActivity with the number and
 * returned check code, and this screen closes. The top bar back button and the system back key
 * both open a confirm dialog. One choice stays on the screen and the other closes it. The
 * agreement link opens a web page.
 */
package cn.vallevan.fscj.ui.login.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.ui.login.bean.SendMessageInfo;
import cn.vallevan.fscj.ui.login.upload.SendMessagesUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.VerifyUtil;
import cn.vallevan.fscj.view.CommomDialog;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 *  手机号登录页面
 *
 */
public class LoginActivity extends BaseLoadingDialogActivity {

    private ImageView topBar_back;
    private TextView tv_wx;
    private ImageView iv_next;
    private EditText ed;
    /**
     * Click listener for the agreement text; its only handled id opens the agreement page.
     */
    private OnCheckClickListener onCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_wx:
                    // The address is the configured H5 link with "agreement" appended, shown with
                    // an empty title.
                    WebViewActivity.skipWebViewActivity(LoginActivity.this, "", Configure.getH5Link()+"agreement", false);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void getNetworkRequest() {

    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        // The back icon is applied as the view's background, not its image source.
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_wx.setOnClickListener(onCheckClickListener);
        topBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitConfirm();
            }
        });
        iv_next = (ImageView) findViewById(R.id.iv_next);
        ed = (EditText) findViewById(R.id.ed);
        findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = ed.getText().toString();
                // An empty field shows the input's hint as the toast, so the hint text doubles as
                // the prompt.
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Only numbers accepted by VerifyUtil.checkMobile trigger a request; others
                    // get a format error toast.
                    if (VerifyUtil.checkMobile(phoneNum))
                        sendMessage(phoneNum);
                    else
                        showShortToast("请输入正确的手机号");
                } else {
                    showShortToast(ed.getHint().toString());
                }

            }
        });
    }


    private void quitConfirm() {
        // Confirming dismisses the dialog and keeps the user here; the other choice finishes the
        // activity, matching the text that urges the user not to leave.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog, "呜呜~真的不登录吗？\n离更多惊喜好玩的只差一步！", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                } else {
                    finish();
                }
            }
        });
        // The title is set to an empty string so only the message shows.
        dialog.setTitle("").show();
        // Cancelling closes the dialog and leaves the activity open, because this listener does
        // nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the dialog's defaults, so back still
                // cancels it.
                return false;
            }
        });

    }


    private void sendMessage(String phoneNum) {
        SendMessagesUpload sendMessagesUpload = new SendMessagesUpload();
        // The request code is set before the phone number, and the body is serialized with toJson
        // when posted.
        sendMessagesUpload.setCode(RequestCode.CODE_SEND_MESSAGE.code);
        sendMessagesUpload.data.setPhoneNumber(phoneNum);

        // Shown before the request and dismissed in both callbacks, so the dialog never stays up
        // after a reply or failure.
        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_SEND_MESSAGE.url, sendMessagesUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                dimissLoadingDialog();
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("发送成功", result);
                dimissLoadingDialog();
                // The anonymous TypeToken subclass keeps the generic type
                // BasicResult<SendMessageInfo> at runtime so Gson can fill getData with the right
                // class.
                Type type = new TypeToken<BasicResult<SendMessageInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<SendMessageInfo> b = gson.fromJson(result, type);
                // The success value is compared through its string form, so only a value printing
                // as "true" proceeds. An unsuccessful reply just leaves the user on this screen
                // with the dialog closed.
                if ("true".equals(b.isSuccess() + "")) {
                    SendMessageInfo info = b.getData();
                    Intent intent = new Intent();
                    intent.putExtra("phone", phoneNum);
                    // The check code from the response is passed on as the "code" extra together
                    // with the number.
                    intent.putExtra("code", info.getCheckCode());
                    intent.setClass(LoginActivity.this, SendMessageActivity.class);
                    startActivity(intent);
                    // Finishing means going back from the next screen does not return here.
                    finish();
                }

            }
        });
    }
    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirm dialog instead of closing the screen
        // directly.
        quitConfirm();
    }
}
