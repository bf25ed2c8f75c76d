/*
 * Shows a month calendar in a dialog, and tells the rest of the app which day was picked without
 * passing it directly. onCreateDialog inflates the layout, binds the views and the date list to a
 * MonthDateView, and then setOnlistener wires the buttons. Picking a day turns it into a yyyyMMdd
 * string and measures its distance from today. That distance goes into the shared
 * GlobalVariable.stepDayPageCount, and a "rate_24_hour_calendar_action_tefiti" broadcast with no
 * extras follows. The today button does the same with a distance of 0. Both paths close the dialog
 * through a delayed runnable, while the arrows only page the months.
 */
package com.yc.pedometer.calendar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.comeon.R;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 24小时心率的日历弹出框
 */
public class CalendarDialog24HourRate extends DialogFragment {
    private AlertDialog.Builder builder;
    private Context mContext;
    private Button cancel;

    private ImageView iv_left;
    private ImageView iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date;
    private TextView tv_week;
    private Button tv_today;
    /**
     * Days the calendar marks as having data; the two-argument constructor swaps in the caller's
     * list itself, so later changes the caller makes to that list are seen here.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * A Handler built with no Looper argument is bound to the looper of the thread that runs the
     * constructor; it only runs the delayed dismiss.
     */
    private Handler mHandler;

    public CalendarDialog24HourRate(Context mContext, List<String> dateList) {
        this.mContext = mContext;
        mHandler = new Handler();
        this.dateList = dateList;
    }

    /**
     * Used when the system recreates the dialog: broadcasts then go out from the fragment's
     * activity, and the date list is empty.
     */
    public CalendarDialog24HourRate() {
        mHandler = new Handler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog that the system recreated has no context of its own; it sends from its activity.
        if (mContext == null) {
            mContext = getActivity();
        }

        // A fixed set of day numbers handed to setDaysHasThingList on every creation, separate
        // from the caller's date list.
        List<Integer> list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);

        builder = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams") View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);
        iv_left = v.findViewById(R.id.iv_left);
        iv_right = v.findViewById(R.id.iv_right);
        monthDateView = v.findViewById(R.id.monthDateView);
        tv_date = v.findViewById(R.id.date_text);
        tv_week = v.findViewById(R.id.week_text);
        tv_today = v.findViewById(R.id.tv_today);
        cancel = v.findViewById(R.id.cancel);

        monthDateView.setTextView(tv_date, tv_week);
        monthDateView.setmCircleColor(getResources().getColor(R.color.blue));
        monthDateView.setDaysHasThingList(list);
        monthDateView.setDaysHasDataList(dateList);

        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
                // A selected day of 0 is treated as no day, so the tap is ignored and the dialog
                // stays open.
                if(monthDateView.getmSelDay() == 0){
                    return;
                }
                int mSelYear = monthDateView.getmSelYear();
                // The view's month is shifted by one before padding: a value of 2 becomes month 3,
                // written "03"; day 7 becomes "07".
                int mSelMonth = monthDateView.getmSelMonth() + 1;
                int mSelDay = monthDateView.getmSelDay();
                String yearstr = mSelYear + "";

                String monthStr = "";
                if (mSelMonth < 10) {
                    monthStr = "0" + mSelMonth;
                } else {
                    monthStr = mSelMonth + "";
                }
                String dateStr = "";
                if (mSelDay < 10) {
                    dateStr = "0" + mSelDay;
                } else {
                    dateStr = mSelDay + "";
                }
                String dateSelect = yearstr + monthStr + dateStr;
                // Only a four-digit year with a two-digit month and day gives 8 characters; any
                // other length sends nothing and leaves the dialog open.
                if (dateSelect.length() == 8) {
                    String dateNow = CalendarUtil.getCalendar(0);
                    int day = CalendarUtil.getDayDistance(dateNow, dateSelect);
                    // A negative distance from getDayDistance is dropped, so nothing is sent and
                    // the dialog stays open.
                    if (day >= 0) {
                        // The intent carries no extras, so receivers get the day only through this
                        // static field, which must be set before the broadcast goes out.
                        GlobalVariable.stepDayPageCount = day;
                        mContext.sendBroadcast(new Intent("rate_24_hour_calendar_action_tefiti"));
                        // Closes the dialog 100 ms after the broadcast instead of at once.
                        mHandler.postDelayed(mRunnable, 100);
                    }
                }
            }
        });

        builder.setView(v);

        setOnlistener();
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
            // Also clears any other pending post of the same runnable, for example from a second
            // tap inside the delay, so dismiss does not run twice.
            mHandler.removeCallbacks(mRunnable);
        }
    };

    /**
     * Reads the view fields, so it must run after onCreateDialog has bound them.
     */
    private void setOnlistener() {

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onLeftClick();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.onRightClick();
            }
        });

        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDateView.setTodayToView();
                // Today is distance 0. It is stored and broadcast with no range check, then the
                // dialog closes 200 ms later.
                GlobalVariable.stepDayPageCount = 0;
                mContext.sendBroadcast(new Intent("rate_24_hour_calendar_action_tefiti"));
                mHandler.postDelayed(mRunnable, 200);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Replaces the context that sends the broadcasts; because it is read at click time, it also
     * takes effect on a dialog already shown.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
