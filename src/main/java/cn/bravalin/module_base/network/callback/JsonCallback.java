/*
 * Connects OkGo's callback to the app. Lifecycle events go first to OkGo's base handling, then to
 * a CallBackWrap that adds the header, loading dialog and error toasts. convertResponse turns the
 * body into T through JsonConvert. The target type is the Class or Type given to a constructor, or
 * else the subclass's generic argument. onSuccess takes the body out of the response and passes it
 * to the abstract onSuccess(T).
 */
package cn.bravalin.module_base.network.callback;

import cn.bravalin.module_base.utils.log.CjLog;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A layer of encapsulation callback
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Constructors that take neither a Class nor a Type leave both null. convertResponse then
     * derives type from the subclass and keeps it here for later calls.
     */
    private Type type;
    private Class<T> clazz;

    private CallBackWrap<T> mCallBackWrap;

    public JsonCallback(boolean isShowLoadingDialog, boolean isShowErrorToastTip) {
        this(isShowLoadingDialog, isShowErrorToastTip, true);
    }

    public JsonCallback(boolean isShowLoadingDialog, boolean isShowErrorToastTip, boolean isCanceledOnTouchOutside) {
        mCallBackWrap = new CallBackWrap<>(isShowLoadingDialog, isShowErrorToastTip, isCanceledOnTouchOutside);
    }

    public JsonCallback(boolean isAddCommHead, boolean isShowLoadingDialog, boolean isShowErrorToastTip, boolean isCanceledOnTouchOutside, String tipText) {
        mCallBackWrap = new CallBackWrap<>(isAddCommHead, isShowLoadingDialog, isShowErrorToastTip, isCanceledOnTouchOutside, tipText);
    }

    public JsonCallback() {
        this(true, true);
    }

    /**
     * The Class and Type constructors use the default wrapper: common header, loading dialog and
     * error toasts all on.
     */
    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
        this.mCallBackWrap = new CallBackWrap<>();
    }

    public JsonCallback(Type type) {
        this.type = type;
        this.mCallBackWrap = new CallBackWrap<>();
    }

    public JsonCallback(boolean isShowLoadingDialog, boolean isShowErrorToastTip, Class<T> clazz) {
        this.clazz = clazz;
        this.mCallBackWrap = new CallBackWrap<>(isShowLoadingDialog, isShowErrorToastTip);
    }

    public JsonCallback(boolean isShowLoadingDialog, boolean isShowErrorToastTip, Type type) {
        this.type = type;
        this.mCallBackWrap = new CallBackWrap<>(isShowLoadingDialog, isShowErrorToastTip);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        if (mCallBackWrap != null) {
            mCallBackWrap.onStart(request);
        }
        CjLog.i("onStart");
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (mCallBackWrap != null) {
            mCallBackWrap.onFinish();
        }
        CjLog.i("onFinish");
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);

        if (mCallBackWrap != null) {
            mCallBackWrap.onError(response);
        }
        CjLog.i("onError");
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // A given Type wins over a given Class. With neither, the first type argument of the
        // subclass is used: for example, new JsonCallback<BaseResult<User>>(){} gives
        // BaseResult<User>. If the subclass has no type argument, type stays null, and JsonConvert
        // ends in parseType, which returns null.
        if (type == null) {
            if (clazz != null) {
                JsonConvert<T> convert = new JsonConvert<>(clazz);
                return convert.convertResponse(response);
            }
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }
        JsonConvert<T> convert = new JsonConvert<>(type);
        return convert.convertResponse(response);
    }

    public abstract void onSuccess(T data);
}
