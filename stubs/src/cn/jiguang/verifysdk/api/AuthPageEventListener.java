// Stand-in for JVerification (needs a carrier's one-click login): auth page events. The page never
// opens here, so no event fires.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
