// Stand-in for Easemob IM (needs the Easemob IM server): result of an IM call with a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
