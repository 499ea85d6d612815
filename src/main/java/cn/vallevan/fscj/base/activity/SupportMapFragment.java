package cn.vallevan.fscj.base.activity;

import android.content.Context;

/**
 * 地图页用的地图 Fragment（腾讯地图 SupportMapFragment），由 MapFactory 经 newInstance 创建
 */
public class SupportMapFragment extends com.tencent.tencentmap.mapsdk.maps.SupportMapFragment {

    public static SupportMapFragment newInstance(Context context) {
        return new SupportMapFragment();
    }
}
