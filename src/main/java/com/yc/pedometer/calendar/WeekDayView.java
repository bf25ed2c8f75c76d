package com.yc.pedometer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// PLACEHOLDER: compiles only; the calendar issue writes it
public class WeekDayView extends View {
    public WeekDayView(Context context, AttributeSet attrs) { super(context, attrs); }
}
