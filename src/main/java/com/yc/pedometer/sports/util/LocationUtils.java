/*
 * Singleton that delivers one position fix from the network provider, wrapped as an AMapLocation.
 * getCurrentLocation answers at once from the last known fix if there is one. Otherwise it
 * registers a one-shot listener on the main looper that unregisters itself on its first update.
 * destroy drops a listener that is still waiting. Permission and provider errors are only logged,
 * so the callback may never run.
 */
package com.yc.pedometer.sports.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.yc.pedometer.log.LogSports;

/**
 * 取一次当前位置：先用最近的已知位置，没有时等一次定位
 */
public class LocationUtils {
    private static LocationUtils instance;
    private final LocationManager mLocationManager;
    /**
     * Only the latest waiting listener is kept; a second request before the first one answers
     * overwrites it here.
     */
    private LocationListener mLocationListener;

    public interface OnLocationListener {
        void onLocation(AMapLocation location);
    }

    private LocationUtils(Context context) {
        // The application context keeps the singleton from holding on to the first caller's
        // activity.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public void getCurrentLocation(OnLocationListener listener) {
        try {
            Location last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                listener.onLocation(new AMapLocation(last));
                return;
            }
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Removed before the callback runs, so the listener stays one-shot even if the
                    // callback throws.
                    mLocationManager.removeUpdates(this);
                    listener.onLocation(new AMapLocation(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            // The callback arrives on the main thread whichever thread made the request.
            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mLocationListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            LogSports.i("getCurrentLocation " + e);
        }
    }

    public void destroy() {
        if (mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationListener = null;
        }
    }
}
