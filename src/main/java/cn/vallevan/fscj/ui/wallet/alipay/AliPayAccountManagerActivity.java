/*
 * Adds or amends the user's payout account in one form. The mode is held in a static field, and
 * the intent extra carries it too. In add mode the form asks for the real name, the account and a
 * withdraw password typed twice. In amend mode the password section is hidden and only the name
 * and account are sent. On confirm the inputs are checked in order and one request is posted; on
 * success it posts BINDING with the account or UPDATA_ACCOUNT, which closes the listening account
 * screen, and then finishes.
 */
package cn.vallevan.fscj.ui.wallet.alipay;

import android.content.Context;
import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.wallet.upload.AlterUpload;
import cn.vallevan.fscj.ui.wallet.upload.BindingUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.VerifyUtil;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AliPayAccountManagerActivity extends BaseLoadingDialogActivity{


    private WeconexClearEditText wetName;
    private WeconexClearEditText wetAccount;
    private WeconexClearEditText wetPwd;
    private WeconexClearEditText wetConfirmPwd;
    private TextView tvConfirmAdd;
    private TextView tvSettingPwdTitle;
    private TextView tvToolbarTitle;
    private TextView tvTip;
    private ConstraintLayout clLayout1;
    private ConstraintLayout clLayout2;
    private ImageView ivToolbarBack;


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets the soft input mode to pan, so the keyboard
        // shifts the window instead of resizing the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_ali_pay_account_manager;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }
    /**
     * mType is static. skipToAliPayAccountActivity sets it, and refreshActivity sets it again from
     * the intent extra, so it agrees with the layout.
     */
    private static final String mSkipType = "skipType";
    /**
     * The click handler reads this field to decide which checks and which request apply.
     */
    private static int mType;
    public static final int TypeAdd = 1;
    public static final int TypeAmend = 2;


    @Override
    protected void initData() {
        clLayout1 = findViewById(R.id.clLayout1);
        clLayout2 = findViewById(R.id.clLayout2);
        ivToolbarBack = findViewById(R.id.iv_back);
        tvConfirmAdd = findViewById(R.id.tvConfirmAdd);
        wetName = findViewById(R.id.wetName);
        wetAccount = findViewById(R.id.wetAccount);
        wetPwd = findViewById(R.id.wetPwd);
        // Both password fields accept only the digits 0 to 9, through the listener defined below.
        wetPwd.setKeyListener(listener);
        wetConfirmPwd = findViewById(R.id.wetConfirmPwd);
        wetConfirmPwd.setKeyListener(listener);
        tvSettingPwdTitle = findViewById(R.id.tvSettingPwdTitle);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvTip = findViewById(R.id.tvTip);

        // This must run after the views are found, because it hides and relabels them for amend
        // mode.
        refreshActivity();


        tvConfirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable name = wetName.getText();
                // Each failed check shows one toast and returns, so only the first problem is
                // reported.
                if(TextUtils.isEmpty(name.toString())){
                    showShortToast("姓名不能为空");
                    return;
                }
                Editable account = wetAccount.getText();
                if(TextUtils.isEmpty(account.toString())){
                    showShortToast("请输入支付宝账号/手机号");
                    return;
                }else {
                    // A phone-shaped value must pass the mobile check and an e-mail-shaped one the
                    // e-mail check. A value of neither shape is rejected. All three cases show the
                    // same message.
                    if(VerifyUtil.isPhone(account.toString())){
                        if(!VerifyUtil.checkMobile(account.toString())){
                            showShortToast("请输入正确的支付宝账号/手机号");
                            return;
                        }
                    }else if(VerifyUtil.isEmail(account.toString())){
                        if(!VerifyUtil.checkEmail(account.toString())){
                            showShortToast("请输入正确的支付宝账号/手机号");
                            return;
                        }
                    }else if(!(VerifyUtil.isEmail(account.toString())||VerifyUtil.isPhone(account.toString()))){
                        showShortToast("请输入正确的支付宝账号/手机号");
                        return;
                    }
                }


                Editable pwd = wetPwd.getText();
                // The password checks apply only in add mode: both fields non-empty, both at least
                // 6 characters, and equal. With the digit-only listener, 12345 fails the length
                // check, and 123456 against 123457 fails the match.
                if(TextUtils.isEmpty(pwd.toString())&&mType==TypeAdd){
                    showShortToast("请输入提现密码");
                    return;
                }
                if(wetPwd.getText().toString().length()<6&&mType==TypeAdd){
                    showShortToast("密码不能少于6位数");
                    return;
                }
                Editable confirmPwd = wetConfirmPwd.getText();
                if(TextUtils.isEmpty(confirmPwd.toString())&&mType==TypeAdd){
                    showShortToast("请再次输入提现密码");
                    return;
                }
                if(wetConfirmPwd.getText().toString().length()<6&&mType==TypeAdd){
                    showShortToast("密码不能少于6位数");
                    return;
                }
                if(!wetPwd.getText().toString().equals(wetConfirmPwd.getText().toString())&&mType==TypeAdd){
                    showShortToast("两次密码输入不一致,请重新输入");
                    return;
                }
                // Add mode binds with the password. Any other mode, including amend, calls alter,
                // which sends no password.
                if(mType==TypeAdd){
                    if(wetPwd.getText().toString().equals(wetConfirmPwd.getText().toString())){
                        binding(Configure.getUserId(),wetName.getText().toString(),wetAccount.getText().toString()
                                ,wetPwd.getText().toString());
                    }
                }else {
                    alter(Configure.getUserId(),wetName.getText().toString(),wetAccount.getText().toString());
                }
            }

            // Declared inside the click listener, so only that handler calls it. Like binding, it
            // takes the user id from Configure.
            private void alter(String userId,String name,String account){
                AlterUpload alterUpload = new AlterUpload();
                alterUpload.setCode(""+RequestCode.CODE_ALTER.code);
                alterUpload.data.setUserInfoId(userId);
                alterUpload.data.setRealName(name);
                alterUpload.data.setAlipayAccount(account);
                HttpUtils.getInstance().postString(RequestCode.CODE_ALTER.url, alterUpload.toJson(), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String message) {
                        PLog.out(message);
                        showShortToast(message);
                    }

                    @Override
                    public void onPostResponse(String response) {
                        PLog.out("修改支付宝账号成功",response);
                        Type type = new TypeToken<BasicResult>() {
                        }.getType();

                        BasicResult o = new Gson().fromJson(response, type);
                        // Only a true success flag counts. Otherwise the server message is shown
                        // and the form stays open.
                        if ("true".equals(""+o.isSuccess())){
                            showShortToast("修改支付宝账号成功");
                            // AliPayAccountActivity finishes on this event, so both screens close
                            // after a successful amend.
                            Event.sendEvent(EventId.UPDATA_ACCOUNT);
                            finish();
                        }else {
                        showShortToast(o.getMsg());
                        }
                    }
                });
            }
        });
    }


    /**
     * 绑定支付宝
     * @param userId
     * @param name
     * @param account
     * @param pwd
     */
    private void binding(String userId,String name,String account,String pwd){

        BindingUpload bindingUpload = new BindingUpload();
        bindingUpload.setCode(""+RequestCode.CODE_BINDING.code);
        bindingUpload.data.setUserInfoId(userId);
        bindingUpload.data.setRealName(name);
        bindingUpload.data.setAlipayAccount(account);
        bindingUpload.data.setWithdrawPassword(pwd);
        HttpUtils.getInstance().postString(RequestCode.CODE_BINDING.url, bindingUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                PLog.out(message);
                showShortToast(message);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("绑定支付宝成功",response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();

                BasicResult o = new Gson().fromJson(response, type);
                if ("true".equals(""+o.isSuccess())){
                    showShortToast("绑定支付宝成功");
                    // The new account is passed as the event argument.
                    Event.sendEvent(EventId.BINDING,account);
                    finish();
                }else {
                    showShortToast(o.getMsg());
                }
            }
        });


    }

    private void refreshActivity(){
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra means add mode.
            int type = intent.getIntExtra(mSkipType,TypeAdd);
            mType = type;
            // Amend mode hides the password title and block and swaps the toolbar title and tip
            // text. Add mode keeps the layout's defaults.
            if(type==TypeAmend){
                tvSettingPwdTitle.setVisibility(View.GONE);
                clLayout2.setVisibility(View.GONE);
                tvToolbarTitle.setText("修改支付宝账号");
                tvTip.setText("请正确填写信息，如填写错误导致转账错误，所有责任由您个人承担");

            }
        }
    }

    /**
     * Accepts only the ten digit characters and reports a phone input type, so the phone keypad is
     * offered.
     */
    KeyListener listener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[]
            {'0','1','2','3','4','5','6','7','8','9'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };



    /**
     * 开启添加/修改支付宝账号页
     * @param context
     * @param type 1-添加  2-修改
     */
    public static void skipToAliPayAccountActivity(Context context,int type){
        // The static mode is set here as well. refreshActivity sets it again from the intent
        // extra.
        mType = type;
        // type should be TypeAdd or TypeAmend. Any other value leaves the add layout in
        // refreshActivity, while the click handler treats it like amend.
        Intent intent = new Intent(context, AliPayAccountManagerActivity.class);
        intent.putExtra(mSkipType,type);
        context.startActivity(intent);
    }

}
