/*
 * Hides the cancel button only after the parent constructor has wired both, so the listener still
 * gets true from the remaining button.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;

/** 只告知一件事的 CommomDialog：一个“知道了”按钮（confirm 为 true） */
public class CommomDialog1 extends CommomDialog {

    public CommomDialog1(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
        findViewById(R.id.tv_comm_cancel).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_comm_submit)).setText("知道了");
    }
}
