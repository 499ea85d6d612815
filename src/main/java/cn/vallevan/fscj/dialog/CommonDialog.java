/*
 * A confirm/cancel dialog that is configured through chained setters before it is shown. The
 * setters only record fields. onCreate, which runs on the first show, reads those fields to fill
 * in the title, message, optional left icon and buttons, so values changed after that never reach
 * the views. A button click optionally dismisses and then calls the caller's listener. The window
 * width is set to 90% of the display width.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;

public class CommonDialog extends Dialog {

    private TextView tv_title, tv_msg;
    private TextView tv_cancel, tv_confirm;
    private ImageView ivTitleLeftIcon;

    private String title;
    private String msg;
    private Spannable spannable;
    private String cancel;
    private String confirm;
    private boolean isCancelShow;
    private View.OnClickListener cancelListener;
    private boolean isConfirmShow;
    private View.OnClickListener confirmListener;

    private View.OnClickListener titleLeftIconListener;
    private boolean isShowTitle;
    private boolean isAutoDismiss = true;
    private int titleLeftIconResource = -1;

    private CommonDialog(@NonNull Context context) {
        super(context, R.style.style_no_title);
    }

    /**
     * Starts with both outside-touch and back-key cancelling on. Callers can turn either off with
     * the chained setters.
     */
    public static CommonDialog create(Context context){
        return new CommonDialog(context)
                .setCommonCanceledOnTouchOutside(true)
                .setCommonCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ivTitleLeftIcon = (ImageView) findViewById(R.id.iv_title_left);

        tv_title.setText(title);
        // A Spannable message wins over the plain string when both are set.
        if (spannable != null) {
            tv_msg.setText(spannable);
        } else {
            tv_msg.setText(msg);
        }
        // -1 means no icon. Otherwise the icon keeps the visibility the layout gives it.
        if (titleLeftIconResource != -1) {
            ivTitleLeftIcon.setVisibility(View.VISIBLE);
            ivTitleLeftIcon.setImageResource(titleLeftIconResource);
        }
        // With fewer than two buttons shown, e.g. only confirm, the centre divider is removed and
        // both buttons get the single-button background.
        if (!isCancelShow || !isConfirmShow) {
            findViewById(R.id.line_center).setVisibility(View.GONE);
            tv_cancel.setBackgroundResource(R.drawable.selector_dialog_center_button);
            tv_confirm.setBackgroundResource(R.drawable.selector_dialog_center_button);
        }
        tv_title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        tv_cancel.setVisibility(isCancelShow ? View.VISIBLE : View.GONE);
        if (isCancelShow) {
            tv_cancel.setText(cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the caller's listener. setAutoDismiss(false) keeps the
                    // dialog open so the listener can decide.
                    if (isAutoDismiss) {
                        dismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }
        tv_confirm.setVisibility(isConfirmShow ? View.VISIBLE : View.GONE);
        if (isConfirmShow) {
            tv_confirm.setText(confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAutoDismiss) {
                        dismiss();
                    }
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
        }

        // The listener is attached even when no icon is shown. It does nothing unless
        // initTitleLeftIcon supplied one.
        ivTitleLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleLeftIconListener != null) {
                    titleLeftIconListener.onClick(v);
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a display 1080 px wide gives a dialog width of (int)(1080 × 0.9) = 972 px.
        int screenWidth = (int)(window.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
        params.width = screenWidth;
        window.setAttributes(params);
    }

    public CommonDialog setTitleIsShow(boolean isShow){
        isShowTitle = isShow;
        return this;
    }

    /**
     * Passes the flag straight to Dialog.setCancelable and returns this for chaining.
     */
    public CommonDialog setCommonCancelable(boolean isInherit){
        setCancelable(isInherit);
        return this;
    }

    public CommonDialog setCommonCanceledOnTouchOutside(boolean isInherit){
        setCanceledOnTouchOutside(isInherit);
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String msg) {
        this.msg = msg;
        return this;
    }

    public CommonDialog setMessage(Spannable spannable){
        this.spannable = spannable;
        return this;
    }

    public CommonDialog setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
        return this;
    }

    /**
     * Both button flags start false, so a button appears only if its init method is called with
     * isShow true.
     */
    public CommonDialog initCancelButton(boolean isShow, String cancel, View.OnClickListener listener) {
        isCancelShow = isShow;
        this.cancel = cancel;
        cancelListener = listener;
        return this;
    }

    public CommonDialog initConfirmButton(boolean isShow, String confirm, View.OnClickListener listener) {
        isConfirmShow = isShow;
        this.confirm = confirm;
        confirmListener = listener;
        return this;
    }

    /**
     * Passing -1 as resource leaves the icon hidden.
     */
    public CommonDialog initTitleLeftIcon(int resource, View.OnClickListener listener) {
        titleLeftIconListener = listener;
        titleLeftIconResource = resource;
        return this;
    }

    /**
     * Returns this for chaining. The first call triggers onCreate, which applies all the recorded
     * settings.
     */
    public CommonDialog showDialog() {
        super.show();
        return this;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
