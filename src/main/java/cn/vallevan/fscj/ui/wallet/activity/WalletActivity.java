/*
 * Shows the wallet balance and the linked Alipay account, and opens the bill list, account binding
 * or management, and withdrawal screens. query() loads the balance on every onResume and writes it
 * to two decimals. queryUser() loads the account from getNetworkRequest and after bus events, and
 * enables withdrawal only when an account comes back. The tvMoney and tvAccount texts act as this
 * screen's state: the click handlers read them to choose a route and pass them as extras to
 * ApplyActivity. The event listener is registered in initData and removed in onDestroy.
 */
package cn.vallevan.fscj.ui.wallet.activity;

import android.content.Intent;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.wallet.alipay.AliPayAccountActivity;
import cn.vallevan.fscj.ui.wallet.alipay.AliPayAccountManagerActivity;
import cn.vallevan.fscj.ui.wallet.bean.QueryInfo;
import cn.vallevan.fscj.ui.wallet.bean.QueryUserInfo;
import cn.vallevan.fscj.ui.wallet.bill.WalletBillActivity;
import cn.vallevan.fscj.ui.wallet.upload.QueryUpload;
import cn.vallevan.fscj.ui.wallet.upload.QueryUserUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseLoadingDialogActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvBill;

    private CardView cardViewAdd;
    private View linearAccount;
    private TextView tvAccount;
    private TextView tvAdd;
    private TextView tvWithdrawal;
    private TextView tvMoney;
    /**
     * US symbols give a dot separator, so ApplyActivity can parse the passed balance with
     * Double.parseDouble.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        // Pairs with Event.removeListener in onDestroy.
        Event.addListener(onBindListener);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvBill = (TextView)findViewById(R.id.tvBill);
        tvBill.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvWithdrawal = (TextView)findViewById(R.id.tvWithdrawal);
        tvWithdrawal.setOnClickListener(this);
        cardViewAdd = (CardView)findViewById(R.id.cardViewAdd);
        cardViewAdd.setOnClickListener(this);
        linearAccount = findViewById(R.id.linearAccount);
        tvAccount = (TextView)findViewById(R.id.tvAccount);
        tvAdd = (TextView)findViewById(R.id.tvAdd);
        tvMoney = (TextView)findViewById(R.id.tvMoney);
        // Withdrawal stays disabled until queryUser returns a non-empty account.
        setIsEnabledWithdrawal(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvBill:
                startActivity(new Intent(this, WalletBillActivity.class));
                break;
            case R.id.cardViewAdd:
                // Empty account text means no account is bound yet, so the binding flow opens with
                // argument 1. Otherwise the current account is passed to the account screen.
                if(TextUtils.isEmpty(tvAccount.getText().toString())){
                    AliPayAccountManagerActivity.skipToAliPayAccountActivity(this,1);//为空，跳去绑定
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("account",tvAccount.getText().toString());
                    intent.setClass(this, AliPayAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvWithdrawal:
                if (Configure.isLogin()) {
                    // The text was written by query() through df, e.g. "9.80" parses to 9.8, which
                    // is below 10, so only the toast shows.
                    if (Double.parseDouble(tvMoney.getText().toString()) < 10) {
                        Toast.makeText(this, "余额满10元即可提现到支付宝", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent=new Intent();
                    // These keys match the extras ApplyActivity reads in initData.
                    intent.putExtra("money",tvMoney.getText().toString());
                    intent.putExtra("account",tvAccount.getText().toString());
                    intent.setClass(this, ApplyActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请绑定支付宝账号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /** 设置提现按钮是否可以点击， 点击时的颜色变化 */
    private void setIsEnabledWithdrawal(boolean enable) {
        tvWithdrawal.setEnabled(enable);
        tvWithdrawal.setAlpha(enable ? 1.0f : 0.7f);
    }

    /**
     * BINDING only reloads the account. UPDATA_ACCOUNT and WITHDRAWAL_SUCCESS reload both the
     * balance and the account.
     */
    private Event.OnEventListener onBindListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            if (EventId.BINDING == eventId) {//绑定支付宝账号成功回调
                queryUser();
            } else if (EventId.UPDATA_ACCOUNT == eventId) {//更改支付宝账号成功后回调
                query();
                queryUser();
            } else if (EventId.WITHDRAWAL_SUCCESS == eventId) {
                query();
                queryUser();

            }
        }
    };

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        queryUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        query();
    }

    /**
     * Shows the loading dialog and dismisses it in both callbacks. On success with data, it writes
     * the account, hides the add prompt and shows the account row, even when the account is empty.
     * Withdrawal is enabled only for a non-empty account. A server refusal shows its message.
     */
    private void queryUser() {
        QueryUserUpload upload=new QueryUserUpload();
        upload.setCode(""+RequestCode.CODE_QUERY_USER.code);
        upload.data.setUserInfoId(Configure.getUserId());
        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_USER.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMessage) {
                PLog.out(errorMessage);
                showShortToast(errorMessage);
                dimissLoadingDialog();

            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("查询用户成功", response);
                Type type = new TypeToken<BasicResult<QueryUserInfo>>() {}.getType();
                dimissLoadingDialog();
                BasicResult<QueryUserInfo> basicResult = new Gson().fromJson(response, type);
                String success = "" + basicResult.isSuccess();
                if ("true".equals(success)) {
                    if (basicResult.getData() != null) {
                        setIsEnabledWithdrawal(!TextUtils.isEmpty(basicResult.getData().getAlipayAccount()));
                        String account = basicResult.getData().getAlipayAccount();
                        tvAccount.setText(account);
                        tvAdd.setVisibility(View.GONE);
                        linearAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    showShortToast(basicResult.getMsg());
                }
            }
        });
    }

    /**
     * Loads the balance with no loading dialog. On success the balance is formatted with df, e.g.
     * 12.3 becomes "12.30". Otherwise the server message is shown as a toast.
     */
    private void query() {
        QueryUpload upload=new QueryUpload();
        upload.setCode(""+RequestCode.CODE_QUERY.code);
        upload.data.setCreaterId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMessage) {
                PLog.out(errorMessage);
                showShortToast(errorMessage);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("查询余额成功", response);
                Type type = new TypeToken<BasicResult<QueryInfo>>() {}.getType();
                BasicResult<QueryInfo> basicResult = new Gson().fromJson(response, type);
                String success = "" + basicResult.isSuccess();
                if ("true".equals(success)) {
                    tvMoney.setText(df.format(basicResult.getData().getBalance()));
                } else {
                    showShortToast(basicResult.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops bus events from reaching this activity after it is
        // destroyed.
        Event.removeListener(onBindListener);
    }
}
