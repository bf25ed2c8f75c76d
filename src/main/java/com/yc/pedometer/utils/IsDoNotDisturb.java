/*
 * Reads the stored switch and window and checks the current local time of day against them.
 */
package com.yc.pedometer.utils;

import java.util.Calendar;

/**
 * 手环的免打扰模式：开关打开，且当前时间落在开始与结束时间（当天的分钟数）之间，可跨零点
 */
public class IsDoNotDisturb {

    public static boolean isDoNotDisturbMode() {
        SPUtil sp = SPUtil.getInstance();
        if (!sp.getDoNotDisturbModeSwitch()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = sp.getDoNotDisturbStartTime();
        int end = sp.getDoNotDisturbEndTime();
        if (start <= end) {
            return minute >= start && minute < end;
        }
        // The window crosses midnight. With the defaults 1320 to 480, 23:00 (1380) is inside and
        // 12:00 (720) is not. An equal start and end never matches.
        return minute >= start || minute < end;
    }
}
