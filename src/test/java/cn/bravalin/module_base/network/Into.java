package cn.bravalin.module_base.network;

import cn.bravalin.module_base.network.callback.JsonCallback;

import com.lzy.okgo.model.Response;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A JsonCallback keeping the parsed data, or the request's exception. Create it as an anonymous
 * subclass with the concrete type (new Into<BaseResult<X>>() {}) so JsonCallback can read the type.
 */
public class Into<T> extends JsonCallback<T> {

    private final AtomicReference<Object> mResult = new AtomicReference<>();

    public Into() {
        super(false, false);
    }

    @Override
    public void onSuccess(T data) {
        mResult.set(data);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        mResult.set(response.getException());
    }

    public Object await() throws InterruptedException {
        return Await.value(mResult);
    }
}
