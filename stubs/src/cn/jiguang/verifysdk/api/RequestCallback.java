// Stand-in for JVerification (needs a carrier's one-click login): result callback.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
