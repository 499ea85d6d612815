// Stand-in for the WeChat OpenSDK (needs the WeChat app): the API handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** @return false when WeChat could not be asked, as here. */
    boolean sendReq(BaseReq req);
}
