/*
 * Converts between kilometres and miles and formats durations and decimals, always with the US
 * locale so digits and the decimal point don't follow the device language.
 */
package com.yc.pedometer.sports.device;

import java.util.Locale;

public class Utils {
    private static final float KM_PER_MILE = 1.609344f;

    /** 公里换算成英里 */
    public static float km2yl(float km) {
        return km / KM_PER_MILE;
    }

    /** 英里换算成公里 */
    public static float yl2km(float mile) {
        return mile * KM_PER_MILE;
    }

    /** 秒显示为 HH:mm:ss */
    public static String secToDetailHMS(int seconds) {
        // Example: 3725 seconds gives 1 hour, then 125 % 3600 / 60 = 2 minutes and 5 seconds, so
        // "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 保留两位小数 */
    public static String formatDecimal(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
