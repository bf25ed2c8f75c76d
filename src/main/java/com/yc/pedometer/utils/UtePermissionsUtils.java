/*
 * Supplies the location permission sets to request for the running Android version, and checks
 * whether the foreground pair is granted for an Activity. Below Android 10 the background set is
 * just the foreground set. The foreground check walks the same array that
 * locationPermissionsForeground returns.
 */
package com.yc.pedometer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class UtePermissionsUtils {
    private static UtePermissionsUtils instance;

    public static synchronized UtePermissionsUtils getInstance() {
        if (instance == null) {
            instance = new UtePermissionsUtils();
        }
        return instance;
    }

    public String[] locationPermissionsForeground() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * 安卓 10 起后台定位单独申请；安卓 11 起须先有前台定位
     */
    public String[] locationPermissionsBackground() {
        // The R check must come before the Q check, because an R device also passes ">= Q" and
        // would otherwise be given the three-permission set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }
        return locationPermissionsForeground();
    }

    public boolean checkPermissionLocationForeground(Activity activity) {
        for (String permission : locationPermissionsForeground()) {
            // Returns false at the first permission not granted, so true means both fine and
            // coarse location are held.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
