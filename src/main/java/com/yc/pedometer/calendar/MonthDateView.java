package com.yc.pedometer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

// PLACEHOLDER: compiles only; the calendar issue writes it
public class MonthDateView extends View {
    public MonthDateView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setTextView(TextView date, TextView week) { }
    public void setmCircleColor(int color) { }
    public void setDaysHasThingList(List<Integer> list) { }
    public void setDaysHasDataList(List<String> list) { }
    public void setDateClick(DateClick dateClick) { }
    public int getmSelYear() { return 0; }
    public int getmSelMonth() { return 0; }
    public int getmSelDay() { return 0; }
    public void onLeftClick() { }
    public void onRightClick() { }
    public void setTodayToView() { }
    public interface DateClick {
        void onClickOnDate();
    }
}
