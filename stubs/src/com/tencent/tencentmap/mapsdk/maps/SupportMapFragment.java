// Stand-in for the Tencent Maps SDK (needs Tencent's map renderer and tile servers): a Fragment whose view is the
// plain MapView stand-in. getMap() works before the view is made, as soon as a context is known.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private Context mContext;
    private MapView mMapView;

    public static SupportMapFragment newInstance(Context context) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.mContext = context;
        return fragment;
    }

    public TencentMap getMap() {
        if (mMapView == null) {
            Context context = mContext != null ? mContext : getContext();
            if (context == null) {
                return null;
            }
            mMapView = new MapView(context);
        }
        return mMapView.getMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMapView == null) {
            mMapView = new MapView(inflater.getContext());
        }
        return mMapView;
    }
}
