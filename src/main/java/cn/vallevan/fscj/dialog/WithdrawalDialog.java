/*
 * Bottom-sheet dialog that asks for a numeric withdrawal password and, in one of its two modes,
 * also shows the amount. The mode and amount must be set through setWithdrawalMoney before
 * showing, because onCreate reads them. When the submit button is tapped, a password of at least
 * six characters is passed to the listener and the dialog stays open. A text watcher keeps the
 * button state and the field error in step with typing.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

import java.text.DecimalFormat;

/**
 * 提款弹窗
 */
public class WithdrawalDialog extends Dialog implements View.OnClickListener{
    private TextView tvMoney, tvText, tvWithdrawal;
    private View viewClose;
    /**
     * Read by the switch in onCreate. A null value there throws NullPointerException, so a
     * setWithdrawalMoney call must come first.
     */
    private PageTypeEnum type ;
    private OnClickConfirmListener onClickConfirmListener;
    private WeconexClearEditText wetPwd;
    private Context mContext;

    public enum PageTypeEnum {
        WithdrawalType, AmountAccountType;
    }
    public WithdrawalDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdrawal);
        Window window = getWindow();
        // Together with setLayout, this makes the dialog a full-width sheet along the bottom edge
        // that slides in with the given animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tvMoney = findViewById(R.id.tvMoney);
        tvText = findViewById(R.id.tvText);
        viewClose = findViewById(R.id.viewClose);
        viewClose.setOnClickListener(this);
        tvWithdrawal = findViewById(R.id.tvWithdrawal);
        tvWithdrawal.setOnClickListener(this);
        wetPwd = findViewById(R.id.wetPwd);
        // Typing is limited to the digits 0–9 on a phone-style keypad.
        wetPwd.setKeyListener(listener);
        wetPwd.addTextChangedListener(mTextWatcher);
        switch (type){
            case WithdrawalType:
                tvText.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.VISIBLE);
                // The amount is rounded to two decimals, so "12.5" shows as "￥12.50". A
                // non-numeric string makes parseDouble throw NumberFormatException. An empty
                // amount shows plain "0.00" with no currency sign.
                if (!TextUtils.isEmpty(money)){
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    formattedMoney = decimalFormat.format(Double.parseDouble(money));
                    tvMoney.setText(String.format("￥%s", decimalFormat.format(Double.parseDouble(money))));
                }else {
                    tvMoney.setText("0.00");
                }
                tvWithdrawal.setText("申请提现");
                break;
            case AmountAccountType:
                tvText.setVisibility(View.GONE);
                tvMoney.setVisibility(View.GONE);
                tvWithdrawal.setText("确认");
                break;
        }
    }

    public WithdrawalDialog setWithdrawalMoney(PageTypeEnum typeEnum){
        this.type = typeEnum;
        return this;
    }
    private String money,formattedMoney;
    /**
     * After onCreate this writes the raw amount into the label with no formatting or currency
     * sign. Before onCreate it only stores the value for onCreate to format.
     */
    public WithdrawalDialog setWithdrawalMoney(PageTypeEnum typeEnum,String money){
        this.type = typeEnum;
        this.money = money;
        if (tvMoney!=null){
            tvMoney.setText(money);
        }
        return this;
    }
    public WithdrawalDialog setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener){
        this.onClickConfirmListener = onClickConfirmListener;
        return this;
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvWithdrawal) {
            if (TextUtils.isEmpty(wetPwd.getText())) {
                setErrorTip("请输入提现密码");
                return;
            }
            // A length of five or less is refused, so a password needs at least six digits. A
            // valid one does not close the dialog, which leaves dismissal to the caller.
            if (wetPwd.getText().toString().length() <= 5) {
                setErrorTip("密码不能少于6位");
                return;
            }
            setErrorTip(null);
            if (onClickConfirmListener != null) {
                onClickConfirmListener.onClickConfirm(wetPwd.getText().toString());
            }
        } else if (i == R.id.viewClose) {
            dismiss();
        }
    }
    public WithdrawalDialog setErrorTip(String error) {
        wetPwd.setError(error);
        return this;
    }
    public interface OnClickConfirmListener{
        void onClickConfirm(String pwd);
    }

    private KeyListener listener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return new char[] {'0','1','2','3','4','5','6','7','8','9'};
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };
    /**
     * A disabled button is dimmed to 70% opacity.
     */
    private void setIsEnabledWithdrawal(boolean enabled) {
        tvWithdrawal.setEnabled(enabled);
        tvWithdrawal.setAlpha(enabled ? 1f : 0.7f);
    }
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled once the field is non-empty. An existing error clears after
            // more than five characters are typed, matching the length check in onClick.
            setIsEnabledWithdrawal(!TextUtils.isEmpty(s));
            if (!TextUtils.isEmpty(wetPwd.getError())) {
                if (s.length() > 5) {
                    setErrorTip(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
