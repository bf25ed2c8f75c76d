/*
 * Draws the seven short weekday names in equal columns, vertically centred, in the default
 * locale's words.
 */
package com.yc.pedometer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * 日历上方的星期名称，周日在第一列（与 MonthDateView 一致）
 */
public class WeekDayView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF212121);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] names = new DateFormatSymbols().getShortWeekdays();
        float cellW = getWidth() / 7f;
        float y = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7 starting at Calendar.SUNDAY, so i of 0 gives
            // Sunday, the first column of MonthDateView.
            canvas.drawText(names[Calendar.SUNDAY + i], (i + 0.5f) * cellW, y, mPaint);
        }
    }
}
