// Stand-in for the Tencent Location SDK (needs Tencent's positioning service): one fix as the device's
// LocationManager gave it. Address and city come from the device's own android.location.Geocoder for that fix
// (null where it has none); the city code is Tencent's own numbering, which no geocoder gives, so it is null.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class TencentLocation {

    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private String address;
    private String city;

    TencentLocation(Context context, Location fix) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        try {
            List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address place = found.get(0);
                address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
                city = place.getLocality();
            }
        } catch (IOException e) {
            // no geocoder service on this device: the fields stay null
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }
}
