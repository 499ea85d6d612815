// Stand-in for the Tencent map/search SDK (needs Tencent's web services): the answer callback of TencentSearch.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String message, Throwable throwable);
}
