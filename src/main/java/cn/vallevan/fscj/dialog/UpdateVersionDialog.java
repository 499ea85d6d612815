/*
 * Version-update prompt that inflates its layout in the constructor, looks up the version, size
 * and notes fields, and installs the view in onCreate. Callers fill the fields through chained
 * setters. Each setter writes straight into its TextView and treats null as an empty string. The
 * close icon dismisses the dialog, while the update button has no handler until
 * setAtOnceUpdateClickListener supplies one.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.vallevan.fscj.R;

/**
 * 版本更新提示弹窗
 */

public class UpdateVersionDialog extends Dialog implements View.OnClickListener{
    ConstraintLayout clUpdateVersionContent;
    ImageView ivCloseTip;
    private final View view;
    TextView  tvVersionNumber1, tvVersionNumber2,tvPackageSize,tvVersionContent;
    TextView tvAtOnceUpdate;
    public UpdateVersionDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_version, null);
        tvVersionNumber1 = view.findViewById(R.id.tvVersionNumber1);
        tvVersionNumber2 = view.findViewById(R.id.tvVersionNumber2);
        tvPackageSize = view.findViewById(R.id.tvPackageSize);
        tvVersionContent = view.findViewById(R.id.tvVersionContent);
        tvAtOnceUpdate = view.findViewById(R.id.tvAtOnceUpdate);
        tvVersionNumber1 = view.findViewById(R.id.tvVersionNumber1);
        clUpdateVersionContent = view.findViewById(R.id.clUpdateVersionContent);
        ivCloseTip = view.findViewById(R.id.ivCloseTip);
        ivCloseTip.setOnClickListener(this);
    }

    //关闭页面
    @OnClick(R.id.ivCloseTip)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCloseTip) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    /**
     * One value feeds two labels: "2.1" shows as "V2.1" and "版本:2.1", while null gives "V" and
     * "版本:".
     */
    public UpdateVersionDialog setVersionNumber(String number){
        tvVersionNumber1.setText("V"+(number!=null?number:""));
        tvVersionNumber2.setText("版本:"+(number!=null?number:""));
        return this;
    }
    /**
     * The unit M is always appended, so "12.5" shows as "大小:12.5M" and null as "大小:M".
     */
    public UpdateVersionDialog setPackageSize(String packageSize){
        tvPackageSize.setText("大小:"+(packageSize!=null? packageSize:"")+"M");
        return this;
    }
    /**
     * The marker [[]] encodes a line break, so "修复问题[[]]优化体验" is shown on two lines.
     */
    public UpdateVersionDialog setVersionContent(String content){
        if (content != null) {
            if (content.contains("[[]]")) {
                content = content.replace("[[]]", "\n");
            }
        } else {
            content = "";
        }
        tvVersionContent.setText(content);
        return this;
    }
    /**
     * A null listener leaves the button as it was.
     */
    public UpdateVersionDialog setAtOnceUpdateClickListener(View.OnClickListener l){
        if (l!=null){
            tvAtOnceUpdate.setOnClickListener(l);
        }
        return this;
    }

}
