/*
 * Altitude chart that reuses the base line chart and overrides only the bottom of the vertical
 * scale. Returning the data minimum puts the lowest point on the axis line.
 */
package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 海拔折线图：和 PolyLineFloatDetailChartBak 一样，纵轴从最低海拔起（海拔可以是负数或很高）
 */
public class HaiBaFloatDetailChartBak extends PolyLineFloatDetailChartBak {

    public HaiBaFloatDetailChartBak(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float scaleBottom(float dataMin) {
        return dataMin;
    }
}
