package cn.vallevan.fscj.view;

import android.content.Context;

/** 完善资料页用的确认框，和 CommomDialog 一样 */
public class CommomDialog1 extends CommomDialog {

    public CommomDialog1(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }
}
