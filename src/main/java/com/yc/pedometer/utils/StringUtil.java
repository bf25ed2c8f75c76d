/*
 * Lazily created shared helper that reads string and string-array resources through the
 * application context held by MyApplication, so callers need no Context of their own.
 */
package com.yc.pedometer.utils;

import com.yc.pedometer.MyApplication;

public class StringUtil {
    private static StringUtil instance;

    public static synchronized StringUtil getInstance() {
        if (instance == null) {
            instance = new StringUtil();
        }
        return instance;
    }

    public String getStringResources(int id) {
        return MyApplication.getContext().getResources().getString(id);
    }

    public String[] getStringArray(int id) {
        return MyApplication.getContext().getResources().getStringArray(id);
    }
}
