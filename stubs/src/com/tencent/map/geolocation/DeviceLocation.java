// Stand-in helper (no class of any SDK) shared by the Tencent, AMap and Baidu location stand-ins, whose
// positioning services need their outside hosts: reads the device's own fixes from android.location.LocationManager.
// It makes up no place: without a location permission or a fix it gives nothing.
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class DeviceLocation {

    private DeviceLocation() {
    }

    public static boolean isPermitted(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest last known fix of the enabled providers, or null. */
    public static Location lastKnown(Context context) {
        if (!isPermitted(context)) {
            return null;
        }
        LocationManager manager = manager(context);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    /**
     * Asks every enabled provider for updates on the main thread, the passive one only when it is the only one (it
     * repeats the others' fixes); false without permission or provider.
     */
    public static boolean requestUpdates(Context context, long intervalMillis, LocationListener listener) {
        if (!isPermitted(context)) {
            return false;
        }
        LocationManager manager = manager(context);
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        if (providers.size() > 1) {
            providers.remove(LocationManager.PASSIVE_PROVIDER);
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, intervalMillis, 0f, listener, Looper.getMainLooper());
        }
        return !providers.isEmpty();
    }

    public static void removeUpdates(Context context, LocationListener listener) {
        manager(context).removeUpdates(listener);
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
