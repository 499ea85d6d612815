// Stand-in for JVerification (needs a carrier's one-click login): login-token callback.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
