/*
 * Forwards each send-button click, through an onClick carrying login and single-click annotations,
 * to the activity's sendCommentRequest.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;

class SendCommentClickListener implements View.OnClickListener {
    final ProgramReviewCommentActivity activity;

    SendCommentClickListener(ProgramReviewCommentActivity activity) {
        this.activity = activity;
    }

    @NeedLogin
    @SingleClick
    @Override
    public void onClick(View v) {
        activity.sendCommentRequest();
    }

}
