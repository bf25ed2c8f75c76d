package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// PLACEHOLDER: compiles only; the sport-screen issue writes it
public class AppToolBar extends LinearLayout {
    public AppToolBar(Context context, AttributeSet attrs) { super(context, attrs); }
}
