/*
 * Shows a consent notice about the service agreement and privacy policy. The constructor inflates
 * the layout, points both buttons at this dialog's click handler and colours the text so the
 * agreement title stands out in blue between grey runs. onCreate later installs that prepared
 * view. Either button only closes the dialog.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import cn.vallevan.fscj.R;

public class StartNoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Inflated once in the constructor so child views can be looked up and styled before onCreate
     * installs it as the content view.
     */
    private final View view;
    TextView tvContent, tvCancel, tvOK;
    public StartNoticeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_start_notice,null);
        tvContent = view.findViewById(R.id.tvContent);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvOK = view.findViewById(R.id.tvOK);
        tvCancel.setOnClickListener(this);
        tvOK.setOnClickListener(this);
        tvContent.setText("请你务必审慎阅读、充分理解“服务协议和隐私政策”各条款，包括但不限于：为了向你提供车主服务、在线资讯等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置-用户须知”中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《畅驾用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        String tip = "请你务必审慎阅读、充分理解“服务协议和隐私政策”各条款，包括但不限于：为了向你提供车主服务、在线资讯等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置-用户须知”中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《畅驾用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        // Every span boundary is found by searching the text for the agreement title, so the title
        // must appear in the string exactly as written.
        if (!TextUtils.isEmpty(tip)){
            SpannableString spannableString = new SpannableString(tip);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(yellowSpan, 0, tip.indexOf("《畅驾用户协议》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan yellowSpan2 = new ForegroundColorSpan(Color.parseColor("#09A7F0"));//蓝色
            spannableString.setSpan(yellowSpan2, tip.indexOf("《畅驾用户协议》"), tip.indexOf("用户协议")+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan yellowSpan3 = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(yellowSpan3, tip.indexOf("《畅驾用户协议》")+"《畅驾用户协议》".length(),153, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Both buttons give the same result: the dialog closes and no choice is reported to the
        // caller.
        int i = v.getId();
        if (i == R.id.tvCancel) {
            dismiss();
        } else if (i == R.id.tvOK) {
            dismiss();
        }
    }

    /**
     * Only the text body gets the listener. A null argument leaves it unchanged, and the dialog is
     * returned for chaining.
     */
    public StartNoticeDialog setNoticeClickListener(View.OnClickListener l){
        if (l!=null){
            tvContent.setOnClickListener(l);
        }
        return this;
    }
}
