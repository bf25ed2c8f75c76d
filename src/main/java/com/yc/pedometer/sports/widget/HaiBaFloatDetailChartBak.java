package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

// PLACEHOLDER: compiles only; the history issue writes it
public class HaiBaFloatDetailChartBak extends View {
    public HaiBaFloatDetailChartBak(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setDailyList(List<Float> values, List<Integer> xs) { }
    public void setBottomText(int duration) { }
    public void setMAXVALUE(int max) { }
}
