/*
 * Writes sports-module log lines, always under the LogSports tag.
 */
package com.yc.pedometer.log;

import android.util.Log;

/**
 * 运动模块的日志
 */
public class LogSports {
    private static final String TAG = "LogSports";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // The tag argument is put in front of the message, so ("HistoryActivity", "records=2")
        // logs "HistoryActivity records=2".
        Log.i(TAG, tag + " " + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }
}
