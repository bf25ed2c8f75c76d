/*
 * Keeps the application context in a static field so helpers without a Context can reach it.
 */
package com.yc.pedometer;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this runs.
        mContext = getApplicationContext();
    }

    /**
     * 供没有 Context 的工具类使用（SPUtil、StringUtil 等）
     */
    public static Context getContext() {
        return mContext;
    }
}
