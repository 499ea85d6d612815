/*
 * Routes the send-button click of the comment keyboard to
 * VideoCommentDialogFragment.sendCommentRequest, which builds and posts the comment.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;

import cn.vallevan.fscj.base.acpect.SingleClick;

class SendCommentClickListener implements  View.OnClickListener{
     final VideoCommentDialogFragment fragment;
    SendCommentClickListener(VideoCommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    // Fast repeated clicks are filtered by SingleClickAspect
    @Override
    @SingleClick
    public void onClick(View v) {
        onClickBody(this, v);
    }

    /**
     * The argument is the listener itself, and its fragment field, fixed in the constructor, is
     * the dialog that sends.
     */
    private static <T extends SendCommentClickListener> void onClickBody(T fragment, View v) {
        fragment.fragment.sendCommentRequest();
    }
}
