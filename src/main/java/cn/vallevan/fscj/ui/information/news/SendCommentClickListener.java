/*
 * Forwards the comment keyboard's send-button click to the activity's sendCommentRequest, under
 * the login and single-click annotations.
 */
package cn.vallevan.fscj.ui.information.news;

import android.view.View;

import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;

class SendCommentClickListener implements View.OnClickListener {
    final NewsDetailActivity newsDetailActivity;

    SendCommentClickListener(NewsDetailActivity newsDetailActivity) {
        this.newsDetailActivity = newsDetailActivity;
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View v) {
        newsDetailActivity.sendCommentRequest();
    }
}
