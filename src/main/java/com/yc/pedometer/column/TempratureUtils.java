/*
 * A lazily created singleton with one rounding helper.
 */
package com.yc.pedometer.column;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TempratureUtils {
    private static TempratureUtils instance;

    public static synchronized TempratureUtils getInstance() {
        if (instance == null) {
            instance = new TempratureUtils();
        }
        return instance;
    }

    /**
     * 四舍五入保留 digits 位小数
     */
    public float roundingToFloat(int digits, float value) {
        // Going through Float.toString makes BigDecimal use the printed digits, so 2.675f rounds
        // to 2.68 rather than from the binary value just below 2.675.
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }
}
