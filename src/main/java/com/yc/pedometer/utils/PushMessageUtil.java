/*
 * Each check is true only when every bit of app is set in its stored mask; app 0 is always true.
 */
package com.yc.pedometer.utils;

/**
 * 手环上显示哪些应用的推送：两组掩码由手环一侧保存
 */
public class PushMessageUtil {

    public static boolean isPushMessageDisplay1(int app) {
        return (SPUtil.getInstance().getPushMessageDisplay1() & app) == app;
    }

    public static boolean isPushMessageDisplay2(int app) {
        return (SPUtil.getInstance().getPushMessageDisplay2() & app) == app;
    }
}
