/*
 * Gives OkGo's string callback the default CallBackWrap header and loading dialog. Only onStart
 * and onFinish are forwarded, so errors get no toast from the wrapper.
 */
package cn.bravalin.module_base.network.callback;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * A layer of encapsulation callback
 */
public abstract class StringDialogCallback extends StringCallback {


    private final CallBackWrap<String> mCallBackWrap;

    public StringDialogCallback() {
        mCallBackWrap = new CallBackWrap<>();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        mCallBackWrap.onStart(request);
    }


    @Override
    public void onFinish() {
        mCallBackWrap.onFinish();
    }

}
