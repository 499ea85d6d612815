/*
 * A share sheet anchored to the bottom of the screen with six tappable views. Instances come only
 * from the create factories. Callers register a listener per view, and onClick routes each click
 * by view id to the matching stored listener, doing nothing when none is set. The back key posts a
 * SWITCHROAD event and dismisses. The ButterKnife binding made in onCreate is released when
 * setOnDismissListener is called.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

public class BottomShareDialog extends Dialog implements View.OnClickListener{

    private View llSave;
    private View llWX;
    private View llWxFriends;
    private View llQQ;
    private View llWB;
    private View ivCloseDailog;
    private View.OnClickListener mOnSaveClickListener;
    private View.OnClickListener mOnWXClickListener;
    private View.OnClickListener mOnWxFriendsClickListener;
    private View.OnClickListener mOnQQClickListener;
    private View.OnClickListener mOnWBClickListener;
    private View.OnClickListener mOnCloseClickListener;
    private Unbinder bind;

    /**
     * The constructor is private so the create factories are the only way to get an instance.
     */
    private BottomShareDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public static BottomShareDialog create(Context context){
        return new BottomShareDialog(context);
    }

    /**
     * Applies the two cancel flags before the dialog is ever shown, using the chaining helper.
     */
    public static BottomShareDialog create(Context context,boolean canceledOnTouchOutside,boolean cancelable){
        return new BottomShareDialog(context).setBottomShareCanceledOnTouchOutside(canceledOnTouchOutside,cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);
        //绑定控件
        bind = ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        llSave = findViewById(R.id.llSave);
        llWX = findViewById(R.id.llWX);
        llWxFriends = findViewById(R.id.llWxFriends);
        llQQ = findViewById(R.id.llQQ);
        llWB = findViewById(R.id.llWB);
        ivCloseDailog = findViewById(R.id.ivCloseDailog);
        // All six views share this dialog as their listener, and onClick tells them apart by id.
        llSave.setOnClickListener(this);
        llWX.setOnClickListener(this);
        llWxFriends.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llWB.setOnClickListener(this);
        ivCloseDailog.setOnClickListener(this);

    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // Unbinding happens when a dismiss listener is registered, not when the dialog is
        // dismissed. bind is null until onCreate runs, so the check skips unbinding before then.
        super.setOnDismissListener(listener);
        //解绑定控件
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Listeners are only stored here and read at click time, so they can be set before or after
     * show.
     */
    public void setOnSaveOnClickListener(View.OnClickListener onClickListener) {
        this.mOnSaveClickListener = onClickListener;
    }

    public void setOnWXOnClickListener(View.OnClickListener onClickListener) {
        this.mOnWXClickListener = onClickListener;
    }

    public void setOnWxFriendsOnClickListener(View.OnClickListener onClickListener) {
        this.mOnWxFriendsClickListener = onClickListener;
    }

    public void setOnQQFriendsOnClickListener(View.OnClickListener onClickListener) {
        this.mOnQQClickListener = onClickListener;
    }

    public void setOnWBOnClickListener(View.OnClickListener onClickListener) {
        this.mOnWBClickListener = onClickListener;
    }

    public void setOnCloseClickListener(View.OnClickListener onClickListener) {
        this.mOnCloseClickListener = onClickListener;
    }

    /**
     * Returns this so the factory can chain it directly onto construction.
     */
    private BottomShareDialog setBottomShareCanceledOnTouchOutside(boolean canceledOnTouchOutside,boolean cancelable) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void onClick(View v) {
        // No case dismisses the dialog, not even the close view, so a caller that wants the sheet
        // closed must call dismiss from its own listener.
        switch (v.getId()) {
            case R.id.llSave:
                if (mOnSaveClickListener != null)
                    mOnSaveClickListener.onClick(v);
                break;

            case R.id.llWX:

                if (mOnWXClickListener != null)
                    mOnWXClickListener.onClick(v);
                break;
            case R.id.llWxFriends:

                if (mOnWxFriendsClickListener != null)
                    mOnWxFriendsClickListener.onClick(v);
                break;
            case R.id.llQQ:

                if (mOnQQClickListener != null)
                    mOnQQClickListener.onClick(v);
                break;
            case R.id.llWB:

                if (mOnWBClickListener != null)
                    mOnWBClickListener.onClick(v);
                break;
            case R.id.ivCloseDailog:
                if (mOnCloseClickListener != null){
                    mOnCloseClickListener.onClick(v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 按键事件，为了判断返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果点击了返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The event is posted before dismiss. super.onKeyDown still runs for the back key, and
            // its result is what gets returned.
            Event.sendEvent(EventId.SWITCHROAD);
            dismiss();
        }

        return super.onKeyDown(keyCode, event);
    }
}
