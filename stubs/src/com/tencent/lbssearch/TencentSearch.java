// Stand-in for the Tencent location search SDK (needs Tencent's web services): nothing can be looked up here, so
// every search answers on the main thread with an empty result ("no result").
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;

public class TencentSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void suggestion(SuggestionParam param, final HttpResponseListener<? super SuggestionResultObject> listener) {
        mHandler.post(() -> listener.onSuccess(0, new SuggestionResultObject()));
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener<? super Geo2AddressResultObject> listener) {
        mHandler.post(() -> listener.onSuccess(0, new Geo2AddressResultObject()));
    }
}
