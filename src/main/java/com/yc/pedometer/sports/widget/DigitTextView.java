/*
 * TextView that sets a bold monospace font after the XML attributes are applied, so it replaces
 * any font given there and figures keep equal widths as values change.
 */
package com.yc.pedometer.sports.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示数字的 TextView：等宽数字
 */
public class DigitTextView extends TextView {

    public DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
    }
}
