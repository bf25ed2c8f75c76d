/*
 * Singleton that finds an installed app's display label by package name through the application's
 * PackageManager.
 */
package com.yc.pedometer.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yc.pedometer.MyApplication;

public class PhoneInstallApp {
    private static PhoneInstallApp instance;

    public static synchronized PhoneInstallApp getInstance() {
        if (instance == null) {
            instance = new PhoneInstallApp();
        }
        return instance;
    }

    /**
     * 已安装应用的名字；找不到时为空字符串
     */
    public String getAppName(String packageName) {
        PackageManager pm = MyApplication.getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception, so callers cannot
            // tell it from an app whose label is empty.
            return "";
        }
    }
}
