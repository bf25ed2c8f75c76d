/*
 * Singleton for reverse geocoding: it asks Geocoder for at most one address at a point, in the
 * requested locale.
 */
package com.yc.pedometer.utils;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GPSUtils {
    private static GPSUtils instance;

    public static synchronized GPSUtils getInstance() {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }

    /**
     * 反查位置的地址，没有时为 null
     */
    public Address getAddress(Activity activity, Location location, Locale locale) throws IOException {
        // A blocking lookup that may use the network, so call it off the main thread; an
        // IOException from Geocoder goes to the caller.
        List<Address> addresses = new Geocoder(activity, locale).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        return addresses.get(0);
    }
}
