/*
 * Bottom-anchored dialog for editing a live-room notice. Content given to the constructor or to
 * setNoticeContent is copied into the EditText. Tapping save sends the EditText's current text to
 * the registered listener, or shows a toast and stops if the text is empty. The save handler never
 * calls dismiss, so closing the dialog is up to the caller.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.StringUtils;

public class LiveRoomPublicNoticeDialog extends BaseDialog {


    @BindView(R.id.etNoticeContent)
    EditText etNoticeContent;
    @BindView(R.id.tvSave)
    CjCommTextView tvSave;
    /**
     * Held apart from the EditText so content passed to the constructor, before any view is bound,
     * can be applied later in initView.
     */
    private String mNoticeContent;

    private OnClickConfirmNoticeListener mOnClickConfirmNoticeListener;

    public LiveRoomPublicNoticeDialog(Context context, String noticeContent) {
        super(context, Gravity.BOTTOM);
        mNoticeContent = noticeContent;
    }

    @Override
    protected Drawable getWindowBackgroundDrawable() {
        return CommShape.shapeBgRadius(getContext(), R.color.color_221F2F, 4, 4, 0, 0);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_live_room_public_notice;
    }

    @Override
    protected void initView() {
        etNoticeContent.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_4_white, 4));
        updateEditText();
    }

    @SingleClick
    @OnClick(R.id.tvSave)
    public void onClickView(View view) {
        Editable text = etNoticeContent.getText();
        // StringUtils.isEmpty only rejects null or zero length, so whitespace such as "  " passes
        // and is sent as is.
        if (StringUtils.isEmpty(text)) {
            CjToast.showShort("请输入公告内容");
            return;
        }
        // With no listener set, a valid save tap does nothing visible.
        if (mOnClickConfirmNoticeListener != null) {
            mOnClickConfirmNoticeListener.onClickConfirm(text.toString());
        }
    }

    public void setNoticeContent(String noticeContent) {
        // Must run after views are bound, because updateEditText writes to etNoticeContent
        // directly.
        mNoticeContent = noticeContent;
        updateEditText();
    }

    public void setOnClickConfirmNoticeListener(OnClickConfirmNoticeListener listener) {
        mOnClickConfirmNoticeListener = listener;
    }

    private void updateEditText() {
        // Null or "" leaves the field unchanged, so passing "" never clears a notice already
        // shown.
        if (!StringUtils.isEmpty(mNoticeContent)) {
            etNoticeContent.setText(mNoticeContent);
        }
    }

    /**
     * Receives the EditText text as a String, already checked to be non-empty.
     */
    public interface OnClickConfirmNoticeListener {
        void onClickConfirm(String content);
    }
}
