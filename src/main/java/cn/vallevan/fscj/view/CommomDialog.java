/*
 * Builds a dialog from dialog_commom with the given content and two buttons labelled 离开 and 继续.
 * Neither button dismisses the dialog itself, and with a null listener both do nothing.
 */
package cn.vallevan.fscj.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;

/** 带标题、内容和两个按钮的确认框；点按钮时把 confirm（右边 true，左边 false）交给 OnCloseListener，关不关由它定 */
public class CommomDialog extends Dialog {
    private final TextView mTitle;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_commom);
        mTitle = findViewById(R.id.tv_comm_title);
        ((TextView) findViewById(R.id.tv_comm_content)).setText(content);
        TextView cancel = findViewById(R.id.tv_comm_cancel);
        TextView submit = findViewById(R.id.tv_comm_submit);
        cancel.setText("离开");
        submit.setText("继续");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, false);
            }
        });
        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, true);
            }
        });
    }

    /**
     * Returns this for chaining.
     */
    public CommomDialog setTitle(String title) {
        mTitle.setText(title);
        // An empty or null title hides the view, leaving no blank row.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
