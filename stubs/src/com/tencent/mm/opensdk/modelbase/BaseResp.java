// Stand-in for the WeChat OpenSDK (needs the WeChat app): an answer from WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
