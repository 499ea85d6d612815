/*
 * Lets the user withdraw part or all of a wallet balance, which arrives as the text extras "money"
 * and "account". initData wires the views and sets a key listener and input filters on the amount
 * field. It also adds a TextWatcher that checks each edit in a fixed order and reports through
 * setTip, which switches the prompt, the "all withdrawal" row and the submit button together. On
 * submit the same checks run again, and the amount is shown to two decimals in a reused
 * WithdrawalDialog. That dialog's confirm callback hands a password string to withdrawal(), which
 * posts the request and either finishes on success or puts the error into the dialog.
 */
package cn.vallevan.fscj.ui.wallet.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.WithdrawalDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.wallet.upload.WalletBillUpload;
import cn.vallevan.fscj.utils.CashierInputFilter;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Handles its own view clicks and also the dialog's confirm callback, so the dialog listener and
 * the activity share the amount field and the money field.
 */
public class ApplyActivity extends BaseLoadingDialogActivity implements View.OnClickListener, WithdrawalDialog.OnClickConfirmListener {
    private WeconexClearEditText editText;
    private TextView  tvWithdrawal;
    private TextView tvMoney;
    private TextView tvAccount;
    private TextView tvPrompt;
    private View linearAllWithdrawal;
    /**
     * Balance text from the intent. Each check reads it with Double.parseDouble, so it must parse
     * as a number. It is also the upper limit given to CashierInputFilter.
     */
    private String money;
    private String  account;
    private ImageView ivBack;
    private ImageView ivDelete;

    /**
     * Stays null until the first submit that passes all checks. It is then created once and
     * reused, which is why the HTTP callbacks test it for null.
     */
    private WithdrawalDialog withdrawalDialog;

    /**
     * US symbols keep a dot as the decimal separator whatever the device locale, e.g. 15 formats
     * as "15.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // 设置AdjustPan, 弹出软件盘时Activity平移内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_apply_for;
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        money = intent.getStringExtra("money");
        account = intent.getStringExtra("account");

        tvMoney = (TextView)findViewById(R.id.tvMoney);
        tvMoney.setText(money);

        tvAccount = (TextView)findViewById(R.id.tvAccount);
        tvAccount.setText(account);

        tvPrompt = (TextView)findViewById(R.id.tvPrompt);

        linearAllWithdrawal = findViewById(R.id.linearAllWithdrawal);
        linearAllWithdrawal.setOnClickListener(this);

        tvWithdrawal = (TextView)findViewById(R.id.tvWithdrawal);
        tvWithdrawal.setOnClickListener(this);

        editText = (WeconexClearEditText)findViewById(R.id.editText);
        // Only the characters accepted by the listener below can be typed into the amount field.
        editText.setKeyListener(listener);
        // Submit starts disabled. Only setTip(false, null), reached when the watcher accepts the
        // text, enables it.
        setIsEnabledWithdrawal(false);

        // The cashier filter is built from the balance as a double. The length filter caps the
        // field at 20 characters.
        editText.setFilters(new InputFilter[]{new CashierInputFilter(Double.parseDouble(money)), new InputFilter.LengthFilter(20)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for programmatic edits, such as setText(money) from "all
                // withdrawal" and setText("") from the delete icon.
                String prompt = s.toString();
                if (TextUtils.isEmpty(prompt)) {
                    setTip(true, "请输入提现金额");
                    return;
                }

                // The whole-number rule is skipped when the text equals the full balance. "All
                // withdrawal" fills in the balance as text like "20.50", which would otherwise
                // trip the rule.
                if (Double.parseDouble(prompt) != Double.parseDouble(money)) {
                    //判断是否是整数
                    if (prompt.contains(".")&&Double.parseDouble(prompt) % 1 != 0){
                        setTip(true, "请输入整数");
                        return;
                    }
                }

                // The checks run in this order, and the first one that fails sets the tip and
                // stops. Empty, fractional amount, under 10, over balance.
                if (Double.parseDouble(prompt) < 10) {
                    setTip(true, "最少提现10元");
                    return;
                }

                if (Double.parseDouble(prompt) > Double.parseDouble(money)) {
                    setTip(true, "输入余额超过钱包余额");
                    return;
                }

                setTip(false, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The phone input type asks for a numeric-style keypad, and getAcceptedChars drops any
     * character outside the digits and the dot.
     */
    KeyListener listener = new NumberKeyListener() {
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }

        protected char[] getAcceptedChars() {
            return new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', '.'};
        }
    };

    /**
     * show=true makes the prompt visible with the given text, hides the "all withdrawal" row and
     * disables submit. show=false reverses this and leaves the old prompt text in place. INVISIBLE
     * keeps each view's space, so the layout does not jump.
     */
    private void setTip(boolean show, String prompt) {
        setIsEnabledWithdrawal(!show);
        tvPrompt.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        linearAllWithdrawal.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (show) tvPrompt.setText(prompt);
    }

    /** 设置提现按钮是否可以点击， 点击时的颜色变化 */
    private void setIsEnabledWithdrawal(boolean enable) {
        tvWithdrawal.setEnabled(enable);
        // A disabled button is drawn at 70% opacity.
        tvWithdrawal.setAlpha(enable ? 1.0f : 0.7f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDelete:
                editText.setText("");
                break;
            case R.id.linearAllWithdrawal:
                // A balance under 10 could never pass the minimum check, so the tip is shown and
                // the field is left alone.
                if (Double.parseDouble(money) < 10) {
                    setTip(true, "最少提现10元");
                    return;
                }

                // This fires the watcher. Because the text equals the balance, the whole-number
                // rule is skipped, e.g. "20.50" is accepted.
                editText.setText(money);
                editText.clearFocus();
                break;
            case R.id.tvWithdrawal:// 提现
                // Focus is cleared before the text is read. The same four checks as the watcher
                // then repeat in the same order.
                editText.clearFocus();
                String withdrawal = editText.getText().toString();

                if (TextUtils.isEmpty(withdrawal)) {
                    setTip(true, "请输入提现金额");
                    return;
                }

                if (Double.parseDouble(withdrawal) != Double.parseDouble(money)) {
                    //判断是否是整数
                    if (withdrawal.contains(".")&&Double.parseDouble(withdrawal) % 1 != 0){
                        setTip(true, "请输入整数");
                        return;
                    }
                }

                if (Double.parseDouble(withdrawal) < 10) {
                    setTip(true, "最少提现10元");
                    return;
                }

                if (Double.parseDouble(withdrawal) > Double.parseDouble(money)) {
                    setTip(true, "输入余额超过钱包余额");
                    return;
                }

                // 弹出输入提现密码弹框
                if (withdrawalDialog == null) {
                    withdrawalDialog = new WithdrawalDialog(this);
                    withdrawalDialog.setOnClickConfirmListener(this);
                }
                // Example: "15" becomes "15.00" for display in the dialog. The request below still
                // sends the unformatted field text.
                String wallet = df.format(Double.parseDouble(withdrawal));
                withdrawalDialog.setWithdrawalMoney(WithdrawalDialog.PageTypeEnum.WithdrawalType, wallet);
                withdrawalDialog.show();
                break;
        }
    }

    @Override
    public void onClickConfirm(String passWordMD5) {
        withdrawal(passWordMD5);
    }

    /** 提现 */
    private void withdrawal(String passWordMD5) {
        // The body takes its code from RequestCode.CODE_WITHDRAWAL, the user id from Configure,
        // and the amount as typed, e.g. "15" rather than "15.00".
        WalletBillUpload upload = new WalletBillUpload();
        upload.setCode(""+RequestCode.CODE_WITHDRAWAL.code);
        WalletBillUpload.DataBean dataBean = new WalletBillUpload.DataBean();
        dataBean.setUserInfoId(Configure.getUserId());
        dataBean.setFilingMoney(editText.getText().toString());
        dataBean.setWithdrawPassword(passWordMD5);
        upload.setData(dataBean);
        HttpUtils.getInstance().postString(RequestCode.CODE_WITHDRAWAL.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMessage) {
                PLog.out(errorMessage);
                // The network error is shown inside the open dialog rather than closing it.
                if (withdrawalDialog != null) withdrawalDialog.setErrorTip(errorMessage);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("提现成功", response);
                Type type = new TypeToken<BasicResult>() {}.getType();
                BasicResult basicResult = new Gson().fromJson(response, type);
                // The result is turned into text, and only the exact text "true" counts as
                // success. Anything else falls to the "提现失败" tip in the dialog.
                String success = "" + basicResult.isSuccess();
                if ("true".equals(success)) {//提现成功，关闭dialog
                    showShortToast( "提现成功");
                    if (withdrawalDialog != null&& withdrawalDialog.isShowing()) withdrawalDialog.dismiss();

                    // Finishing ends this screen. WalletActivity, which starts it, reloads the
                    // balance in its onResume.
                    finish();
                } else if (withdrawalDialog != null) {
                    withdrawalDialog.setErrorTip("提现失败");
                }
            }
        });
    }
}
