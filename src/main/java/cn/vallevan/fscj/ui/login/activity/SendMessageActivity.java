/*
 * Lets the user type the SMS verification code sent to a phone number and logs in with it.
 * initData reads the phone number from the launching intent, wires the views and starts a
 * 60-second countdown that gates the resend link, and filling every cell of the code view posts a
 * login request. A successful login stores the member info, logs the EMClient chat client out and
 * back in under the user's id, and then either broadcasts a login event or opens
 * PerfectingInformationActivity, depending on the returned status. The back arrow and the system
 * back key both go through a confirmation dialog, and the countdown is cancelled when the activity
 * is destroyed.
 */
package cn.vallevan.fscj.ui.login.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.HelpServiceDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.login.bean.LoginInfo;
import cn.vallevan.fscj.ui.login.bean.SendMessageInfo;
import cn.vallevan.fscj.ui.login.upload.LoginUpload;
import cn.vallevan.fscj.ui.login.upload.SendMessagesUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.CommomDialog;
import cn.vallevan.fscj.view.VerifyCode.VerifyCodeView;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Type;
import java.util.Locale;

public class SendMessageActivity extends BaseLoadingDialogActivity implements View.OnClickListener {
    private String TAG = "SendMessageActivity.AAA";
    private VerifyCodeView vc_underLine;
    private TextView tv_resend;
    private String phone;
    private String code;

    /**
     * Counts down 60 seconds in one-second ticks and drives both the resend label and isTimerDone.
     * The label shows whole seconds by integer division, so 45,300 ms left displays 45.
     */
    private CountDownTimer mtimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Reset on every tick, so a restart after a resend locks the resend link again until
            // onFinish.
            isTimerDone = false;

            tv_resend.setText(String.format(Locale.getDefault(), "重新发送(%d)", (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            isTimerDone = true;

            tv_resend.setText("重新发送");
        }
    };
    /**
     * Starts false, so taps on the resend link are ignored until the first countdown has finished.
     */
    private boolean isTimerDone;
    private HelpServiceDialog helpServiceDialog;
    private TextView tvHelp;
    private ImageView topBar_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_msg;
    }

    /**
     * 返回导航栏view
     * 不需要导航栏，直接返回null
     */
    @Override
    protected View getTitleBar() {
        return null;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The phone number is used both for resending and as the login username. If the extra is
        // absent, null flows into both requests.
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        vc_underLine = findViewById(R.id.vc_underLine);
        tv_resend = findViewById(R.id.tv_resend);
        tvHelp = findViewById(R.id.tvHelp);
        topBar_back = findViewById(R.id.topBar_back);
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);
        topBar_back.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        mtimer.start();

        // Only acts once the countdown has finished. The timer restarts right after the request is
        // posted, whatever the request's outcome, which blocks repeated sends for another 60
        // seconds.
        tv_resend.setOnClickListener(view -> {
            if (isTimerDone) {
                sendMessage(phone);
                mtimer.start();
            }
        });

        // Runs each time every cell of the code view is filled, so each complete entry posts a new
        // login request with the typed code.
        VerifyCodeView.OnAllFilledListener listener = text -> {
            LogUtils.i(TAG, "text:" + text);
            login(phone, text);
        };
        vc_underLine.setOnAllFilledListener(listener);
    }

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }

    //重新发送验证码
    private void sendMessage(String phone) {
        SendMessagesUpload sendMessagesUpload = new SendMessagesUpload();
        sendMessagesUpload.setCode(RequestCode.CODE_SEND_MESSAGE.code);
        sendMessagesUpload.data.setPhoneNumber(phone);

        showLoadingDialog();
        // The loading dialog shown above is dismissed in both callbacks, so it never stays up
        // after the request ends.
        HttpUtils.getInstance().postString(RequestCode.CODE_SEND_MESSAGE.url, sendMessagesUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                dimissLoadingDialog();
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("发送成功", response);
                dimissLoadingDialog();
                //解析数据
                Type type = new TypeToken<BasicResult<SendMessageInfo>>() {
                }.getType();
                BasicResult<SendMessageInfo> sendMsg = new Gson().fromJson(response, type);
                // Compares the text form of the result, so only a value that prints as true stores
                // the returned check code into the code field.
                if ("true".equals(sendMsg.isSuccess() + "")) {
                    code = sendMsg.getData().getCheckCode();
                }
            }
        });


    }

    //使用验证码登录
    private void login(String username, String verification) {
        showLoadingDialog();
        //请求参数
        LoginUpload loginUpdate = new LoginUpload();
        loginUpdate.setUsername(username);
        loginUpdate.setVerification(verification);
        // TextUtils.isEmpty treats null and empty alike, so the request always carries a non-null
        // device token.
        loginUpdate.setDeviceToken(TextUtils.isEmpty(Configure.getDeviceToken()) ? "" : Configure.getDeviceToken());
        BaseRequest<LoginUpload> loginUploadBaseRequest = new BaseRequest();
        loginUploadBaseRequest.setRequestCode(RequestCode.CODE_LOGIN);
        loginUploadBaseRequest.setData(loginUpdate);

        HttpUtils.getInstance().postString(loginUploadBaseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                showShortToast(msg);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                PLog.out("登录成功", response);
                Type loginType = new TypeToken<BasicResult<LoginInfo>>() {
                }.getType();
                BasicResult<LoginInfo> result = new Gson().fromJson(response, loginType);
                // An unsuccessful result shows the server's message. The concatenation with an
                // empty string keeps a null message from reaching the toast as a null reference.
                if (result.isSuccess()) {
                    LoginInfo data = result.getData();
                    if (data != null) {
                        // Member info is saved before any navigation, so the event receivers and
                        // the next activity can read it.
                        Configure.saveOrUpdateMemberInfo(data);
                        if (data.getUserInfo() != null) {
                            //                            退出当前登录的环信账号
                            EMClient.getInstance().logout(false, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    loginHX(data.getUserInfo().getId());

                                }

                                @Override
                                public void onError(int i, String s) {
                                    loginHX(data.getUserInfo().getId());
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }

                    }
                    // This branch does not wait for the chat login callbacks. Navigation happens
                    // immediately, and the chat login completes in the background.
                    if (data != null) {
                        // Only status 10 and status 30 lead anywhere. With any other status the
                        // activity stays open and shows no message.
                        if (data.status == 10) {
                            Event.sendEvent(EventId.LOGIN);
                            finish();
                        } else if (data.status == 30) {
                            Intent intent = new Intent(SendMessageActivity.this, PerfectingInformationActivity.class);
                            // Passes the account id under the key appAccountId, and this screen
                            // finishes so that back does not return to it.
                            intent.putExtra("appAccountId", data.getId());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showShortToast("后台数据异常,登录失败!");
                    }


                } else {
                    Toast.makeText(SendMessageActivity.this, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void loginHX(String username) {
        // Logs into the chat server with the given user id. On success it loads groups and
        // conversations into the client, and on failure it only logs the error text.
        EMClient.getInstance().login(username, "YOUR_CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("chatMessage", "登录聊天服务器成功！");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("chatMessage", "登录聊天服务器失败," + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The help dialog is created on the first tap and reused afterwards, so repeated taps do
        // not stack new instances.
        switch (view.getId()) {
            case R.id.tvHelp:
                if (helpServiceDialog == null) {
                    helpServiceDialog = new HelpServiceDialog(this);
                }
                helpServiceDialog.show();
                break;
            case R.id.topBar_back:
                quitConfirm();
                break;
        }
    }

    /**
     * 是否退出本页面弹出
     */
    private void quitConfirm() {
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, "呜呜~真的不登录吗\n离更多惊喜好玩的只差一步！",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The confirm choice only dismisses the dialog and keeps the user on this
                        // page, while the other choice finishes the activity.
                        if (confirm) {
                            dialog.dismiss();
                        } else {
                            finish();
                        }
                    }
                });
        // The title is set to an empty string, so only the message text is shown.
        commomDialog.setTitle("").show();
        commomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        commomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves key events to the dialog's default handling, so back
                // still cancels it, and the empty cancel listener then does nothing further.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always shows the confirmation dialog instead of finishing directly. Leaving happens
        // only through that dialog or after a login.
        quitConfirm();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from writing to tv_resend after the
        // activity is gone.
        mtimer.cancel();
        super.onDestroy();
    }
}
