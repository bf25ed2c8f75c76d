/*
 * Stand-in for AMap's location SDK type (com.amap.api.location.AMapLocation), which no registry
 * here serves. Only what the app calls: a Location with the country that AMap's reverse
 * geocoding would fill in. This stand-in does no geocoding, so the country stays empty and the
 * app falls back to its own Geocoder lookup.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public String getCountry() {
        return "";
    }
}
