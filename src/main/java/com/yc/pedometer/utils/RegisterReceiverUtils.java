/*
 * Registers and unregisters receivers on the application context, so they stay active across
 * screens until they are unregistered.
 */
package com.yc.pedometer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.yc.pedometer.MyApplication;

/**
 * 在 Application 上注册应用内的广播
 */
public class RegisterReceiverUtils {

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = MyApplication.getContext();
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it. Older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        MyApplication.getContext().unregisterReceiver(receiver);
    }
}
