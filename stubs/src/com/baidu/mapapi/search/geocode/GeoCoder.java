// Stand-in for the Baidu map search SDK (needs Baidu's web services): nothing can be looked up here, so a reverse geocoding answers on the main thread with RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        mHandler.post(() -> {
            if (mListener != null) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
