/*
 * Holds the per-request UI behaviour that the callbacks share. onStart may attach a new
 * CjRequestHeader and show a QMUI loading dialog on the top activity. onFinish hides the dialog.
 * onError hides it, turns the exception type into a message, logs it and may show a toast. A token
 * failure also clears stored preferences and posts a quit-login event. Each instance keeps at most
 * one dialog in mLoadingDialog and reuses it until a non-empty tip forces a rebuild.
 */
package cn.bravalin.module_base.network.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjRequestHeader;
import cn.bravalin.module_base.network.exception.RequestFailException;
import cn.bravalin.module_base.network.exception.TokenException;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Shared callback handling: common headers, loading box and error tips
 */
public class CallBackWrap<T> {

    /**
     * Every constructor ends in the five-argument one, which sets all five flags, so these
     * starting values are always overwritten.
     */
    private boolean isShowErrorToastTip = true;
    private boolean isAddCommHead = true;
    private boolean isCanceledOnTouchOutside = true;
    private boolean isShowLoadingDialog = true;
    private String loadingTip;

    /**
     * Dialog
     */
    private QMUITipDialog mLoadingDialog;

    public CallBackWrap(boolean isAddCommHead, boolean isShowLoadingDialog, boolean isShowErrorToastTip, boolean isCanceledOnTouchOutside, String loadingTip) {
        this.isAddCommHead = isAddCommHead;
        this.isShowErrorToastTip = isShowErrorToastTip;
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isShowLoadingDialog = isShowLoadingDialog;
        this.loadingTip = loadingTip;
    }

    /**
     * Defaults: common header added, loading dialog shown, errors toasted, dialog cancelable by an
     * outside touch, default tip text.
     */
    public CallBackWrap() {
        this(true, true);
    }

    /**
     * @param isShowLoadingDialog Whether to display the Loading box
     * @param isShowErrorToastTip Whether to pop up a prompt if a failure occurs
     */
    public CallBackWrap(boolean isShowLoadingDialog, boolean isShowErrorToastTip) {
        this(isShowLoadingDialog, isShowErrorToastTip, true);
    }

    public CallBackWrap(boolean isShowLoadingDialog, boolean isShowErrorToastTip, boolean isCanceledOnTouchOutside) {
        // Always adds the common header and passes no tip text, so the dialog shows the default
        // wording.
        this(true, isShowLoadingDialog, isShowErrorToastTip, isCanceledOnTouchOutside, null);
    }


    /**
     * Show load box
     */
    private void initLoadingDialog(String loadingTip) {
        if (!isShowLoadingDialog) {
            return;
        }

        Activity activity = ActivityUtils.getTopActivity();
        // A dialog is shown only on a live activity that is not finishing. Nothing is shown when
        // mLoadingDialog is already set.
        if (activity != null && !activity.isFinishing() && mLoadingDialog == null) {
            showLoadingDialog(activity, loadingTip);
        }
    }

    /**
     * Show load box
     */
    public Dialog showLoadingDialog(Context context, String loadingTip) {
        // With no dialog yet, one is built, using the default wording when loadingTip is null or
        // empty. An existing dialog is rebuilt only for a non-empty tip; otherwise it is shown
        // again with its old text. Example: a first call with "A" then a call with null shows "A"
        // both times.
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(StringUtils.isEmpty(loadingTip) ? "正在加载" : loadingTip)
                    .create();
        } else if (!StringUtils.isEmpty(loadingTip)) {
            // The old dialog is dismissed before the field is replaced, since nothing else refers
            // to it afterwards.
            if (mLoadingDialog.isShowing()) {
                hideLoadingDialog();
            }
            mLoadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(loadingTip)
                    .create();
        }
        // The cancel setting is applied on every call, so reused dialogs get it too.
        mLoadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mLoadingDialog.show();

        return mLoadingDialog;
    }

    /**
     * Hide the loading box
     */
    public void hideLoadingDialog() {
        // Does nothing when no dialog was built or it is already hidden, so both onFinish and
        // onError can call it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void onStart(Request<T, ? extends Request> request) {

        if (isAddCommHead) {
            addCommHead(request);
        }
        initLoadingDialog(loadingTip);
    }

    public void onFinish() {
        hideLoadingDialog();
    }

    public void onError(Response<T> response) {
        hideLoadingDialog();

        String mError = null;
        Throwable exception = response.getException();

        // The first matching type wins. IllegalStateException carries the BaseResult message from
        // JsonConvert.convertBaseResult, and RequestFailException comes from the code check in
        // JsonConvert. Any other exception leaves mError null, which is logged but never toasted.
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            mError = "网络连接失败，请连接网络！";
        } else if (exception instanceof SocketTimeoutException) {
            mError = "网络请求超时，请稍后重试！";
        } else if (exception instanceof HttpException) {
            mError = "暂时无法连接服务器，请稍后重试！";
        } else if (exception instanceof StorageException) {
            mError = "SD卡不存在或者没有获取SD卡访问权限！";
        } else if (exception instanceof TokenException) {
            // JsonConvert throws TokenException when the body's code equals the token-invalid
            // code.
            mError = exception.getMessage();

            // The token is invalid. Log out
            CjSpUtils.clear();

            EventBusUtils.sendEvent(new EventMessage<>(EventId.QUIT_LOGIN, null));

        } else if (exception instanceof IllegalStateException || exception instanceof RequestFailException) {
            // Failure message reported by the server
            mError = exception.getMessage();
        }

        // Output text
        try {
            // The raw response chain may be missing for failures that got no reply. Any exception
            // while building this log line is caught and logged separately.
            CjLog.e("errorMessage:" + mError, response.getRawResponse().request().url().encodedPath(), exception);
        } catch (Exception e) {
            CjLog.e(e);
        }

        // Prompt dialog


        if (isShowErrorToastTip && !StringUtils.isEmpty(mError)) {
            CjToast.showShort(TextUtils.isEmpty(mError) ? "请求失败" : mError);
        }

    }

    /**
     * Add general parameters
     *
     * @param request request
     */
    private void addCommHead(Request<T, ? extends Request> request) {

        // Each request gets a newly built CjRequestHeader, passed to OkGo's headers().
        CjRequestHeader cjRequestHeader = new CjRequestHeader();
        request.headers(cjRequestHeader);
    }
}
