/*
 * Narrows OkHttp's failure callback so subclasses also get the exception's message string, and
 * leaves onResponse to them.
 */
package cn.vallevan.fscj.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class CommCallBackImpl implements Callback {
    private String url;
    private static final String TAG = "PostString_Error CommCallBackImpl";
    public CommCallBackImpl(String url){
        this.url = url;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        // The message passed on is null when the IOException carries none.
        onFailure(e.getMessage(), call, e);
    }

    protected abstract void onFailure(String errorMessage, Call call, IOException e) ;
}
