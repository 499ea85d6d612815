/*
 * Shows a text given at construction in a dialog whose width wraps its content. The dialog sits on
 * a white container with rounded corners that is set in code. Tapping the close icon dismisses it.
 * The title view is bound but never changed here, so the layout decides what it shows.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

/**
 * 描述：会员权益弹窗
 */
public class MemberClubInterestsDialog extends BaseDialog {

    @BindView(R.id.clContainer)
    ConstraintLayout clContainer;
    @BindView(R.id.ivClose)
    CjCommImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;

    /**
     * Set once in the constructor. A null value shows as empty text, because TextView.setText
     * treats null as empty.
     */
    private String mContent;

    public MemberClubInterestsDialog(Activity activity, String members) {
        super(activity);
        mContent = members;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_member_club_interests;
    }

    @Override
    protected int getWindowWidth() {
        // Overrides the base width so the layout's own measured width is used.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initView() {
        // The container background is built here with a radius of 12 rather than taken from the
        // layout.
        StateListDrawable background = CommShape.shapeBgRadius(getContext(), R.color.white, 12);
        clContainer.setBackground(background);
        tvContent.setText(mContent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Close only dismisses; nothing is sent back to the caller.
        ivClose.setOnClickListener(view -> dismiss());
        ivClose.setOnClickListener(view -> dismiss());
    }
}
