/*
 * Shows a given text in a dialog pinned to the top of the window, with a width that wraps its
 * content and a close icon that dismisses it. Unlike the member-interests dialog, it sets no
 * background in code.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class MemberClubVipDialog extends BaseDialog {
    @BindView(R.id.clContainer)
    ConstraintLayout clContainer;
    @BindView(R.id.ivClose)
    CjCommImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;

    /**
     * Applied once in initView. Later changes to this field would not reach the view.
     */
    private String mContent;

    public MemberClubVipDialog(Activity activity, String members) {
        // Gravity.TOP anchors the window to the top of the screen instead of the base default.
        super(activity, Gravity.TOP);
        mContent = members;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_member_club_vip;
    }

    @Override
    protected int getWindowWidth() {
        // The layout decides the width rather than the base class.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initView() {
        // The title view is left as the layout defines it; only the content is filled.
        tvContent.setText(mContent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(view -> dismiss());
        ivClose.setOnClickListener(view -> dismiss());
    }
}
