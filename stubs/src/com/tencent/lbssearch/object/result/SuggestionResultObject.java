// Stand-in for the Tencent location search SDK (needs Tencent's web services): suggestion answer, empty here.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResultObject {

    public List<SuggestionData> data = new ArrayList<>();

    public static class SuggestionData {
        public String title;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public float _distance;
        public LatLng latLng;
    }
}
