/*
 * Shows the user's bound payout account with its middle characters masked. Tapping the withdraw
 * button asks for the withdraw password in a dialog. The password is checked by a server call, and
 * on success the dialog closes and the account manager screen opens in amend mode. While it lives,
 * the screen listens for an account-updated event and closes itself when one arrives, so it
 * finishes after an amend is saved.
 */
package cn.vallevan.fscj.ui.wallet.alipay;

import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.WithdrawalDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.wallet.upload.ValidationUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AliPayAccountActivity extends BaseLoadingDialogActivity implements WithdrawalDialog.OnClickConfirmListener{



    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_pay_account;
    }

    private TextView tvAliPayAccount;
    private TextView tvAmountAccount;
    private String account;


    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // The listener is registered here and removed in onDestroy, so it does not outlive the
        // screen.
        Event.addListener(onUpdataListener);

        // The account extra is required, because its length is read below.
        account = getIntent().getStringExtra("account");
        tvAliPayAccount = findViewById(R.id.tvAliPayAccount);
        tvAmountAccount = findViewById(R.id.tvAmountAccount);


        tvAmountAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused after that. This activity is its
                // confirm listener, which leads to validation.
                if(withdrawalDialog==null){
                    withdrawalDialog = new WithdrawalDialog(AliPayAccountActivity.this);
                    withdrawalDialog.setWithdrawalMoney(WithdrawalDialog.PageTypeEnum.AmountAccountType);
                    withdrawalDialog.setOnClickConfirmListener(AliPayAccountActivity.this);
                }
                withdrawalDialog.show();
            }
        });


        // Accounts longer than 10 characters keep the first 3 characters and everything from index
        // 7, and indexes 3 to 6 become four asterisks: 12345678901 shows as 123****8901. Shorter
        // values are shown as they are.
        if(account.length()>10){
            String head = account.substring(0, 3);
            String tail = account.substring(7, account.length());
            head+="****";
            head+=tail;
            tvAliPayAccount.setText(head);
        }else {
            tvAliPayAccount.setText(account);
        }
    }

    Event.OnEventListener onUpdataListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] args) {
            if (EventId.UPDATA_ACCOUNT==eventId){
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(onUpdataListener);
    }

    private WithdrawalDialog withdrawalDialog;
    @Override
    public void onClickConfirm(String pwd) {
        validation(pwd);
    }


    private void validation(String pwd){
        ValidationUpload upload = new ValidationUpload();
        upload.setCode(""+RequestCode.CODE_VALIDATION.code);
        upload.data.setUserInfoId(Configure.getUserId());
        upload.data.setWithdrawPassword(pwd);
        HttpUtils.getInstance().postString(RequestCode.CODE_VALIDATION.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                PLog.out(message);
                if(withdrawalDialog!=null){
                    // A failed request shows its message inside the dialog, not as a toast.
                    withdrawalDialog.setErrorTip(message);
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("验证成功",response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();

                BasicResult o = new Gson().fromJson(response, type);
                // Comparing the string form means only a true result counts. Otherwise nothing
                // happens and the dialog stays open.
                if ("true".equals(""+o.isSuccess())){
                    if(withdrawalDialog!=null){
                        if(withdrawalDialog.isShowing()){
                            withdrawalDialog.dismiss();
                        }
                    }
                    AliPayAccountManagerActivity.skipToAliPayAccountActivity(AliPayAccountActivity.this,AliPayAccountManagerActivity.TypeAmend);

                }
            }
        });

    }
}
