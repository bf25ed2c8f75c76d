/*
 * Writes info lines about message pushes under the fixed LogPush tag.
 */
package com.yc.pedometer.log;

import android.util.Log;

/**
 * 消息推送的日志
 */
public class LogPush {
    private static final String TAG = "LogPush";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
