// Stand-in for the Tencent location search SDK (needs Tencent's web services): reverse geocoding answer, with no
// places here.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject {

    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public List<Poi> pois = new ArrayList<>();
    }
}
