/*
 * Shows a month calendar dialog in a chosen colour and reports the picked day to one of several
 * screens, selected by a type code. The code is stored in dialogType, and the colour in BG_COLOR,
 * which onCreateDialog applies to the header and weekday row. A tap on a day is turned into a
 * yyyyMMdd string and its distance from today is measured. The type then decides which static
 * GlobalVariable counter receives that distance and which broadcast action, carrying no extras, is
 * sent. The today button follows the same dispatch with 0. Both paths end in a delayed dismiss
 * through mRunnable. Only the type survives recreation, through onSaveInstanceState.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.comeon.R;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的日历弹出框
 */
public class CalendarDialogCommon extends DialogFragment {
    private AlertDialog.Builder builder;
    private Context mContext;

    /**
     * Type codes for setDialogType. Each code picks the counter and the broadcast action; a value
     * outside 0 to 5 sends nothing, but the dialog still closes after the delay.
     */
    public static final int TYPE_STEP = 0;
    public final static int TYPE_SLEEP = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_BP = 3;
    public static final int TYPE_TEMPERATURE = 4;
    public static final int TYPE_OXYGEN = 5;
    private Button cancel;

    private ImageView iv_left;
    private ImageView iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date;
    private TextView tv_week;
    private Button tv_today;
    private final String TAG = "CalendarDialogCommon";
    /**
     * Days the calendar marks as having data; the three-argument constructor stores the caller's
     * list itself, not a copy.
     */
    private List<String> dateList = new ArrayList<>();
    private int dialogType = TYPE_STEP;
    /**
     * Created on the constructing thread's looper; it only runs the delayed dismiss.
     */
    private Handler mHandler;
    private RelativeLayout rl_bg;
    private WeekDayView mWeekDayView;
    /**
     * Read only in onCreateDialog, so setBackgroundColor changes nothing on a dialog that is
     * already built. It is not saved, so a recreated dialog shows this default.
     */
    private int BG_COLOR = 0xff1fd36d;

    public CalendarDialogCommon(Context mContext, List<String> dateList, int bg_color){
        this.mContext = mContext;
        BG_COLOR = bg_color;
        mHandler = new Handler();
        this.dateList = dateList;
    }

    /**
     * Leaves every field at its default: step type, the default colour, an empty date list and no
     * context, so broadcasts go out from the fragment's activity unless setContext gives one. The
     * system also recreates the dialog through it and restores the type from the saved state.
     */
    public CalendarDialogCommon(){
        mHandler = new Handler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog that the system recreated has no context of its own; it sends from its activity.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Brings back the type written by onSaveInstanceState; the current value is the fallback
        // when the key is absent.
        if (savedInstanceState != null) {
            dialogType = savedInstanceState.getInt("dialogType", dialogType);
        }

        // Fixed day numbers handed to setDaysHasThingList on every creation, separate from the
        // date list.
        List<Integer> list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);

        builder = new AlertDialog.Builder(getActivity());

        @SuppressLint("InflateParams") View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);

        rl_bg = v.findViewById(R.id.rl_bg);
        mWeekDayView = v.findViewById(R.id.mWeekDayView);
        // The header and the weekday row get the same colour so that they read as one band.
        rl_bg.setBackgroundColor(BG_COLOR);
        mWeekDayView.setBackgroundColor(BG_COLOR);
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
                // A selected day of 0 is treated as no selection; the dialog stays open and
                // nothing is sent.
                if (monthDateView.getmSelDay() == 0) {
                    return;
                }
                int mSelYear = monthDateView.getmSelYear();
                // Shifted by one before padding: a view value of 8 gives month 9, written "09";
                // day 12 stays "12".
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
                // Only a four-digit year with a padded month and day reaches 8 characters; any
                // other length sends nothing.
                if (dateSelect.length() == 8) {
                    String dateNow = CalendarUtil.getCalendar(0);

                    int day = CalendarUtil.getDayDistance(dateNow, dateSelect);
                    // A negative distance is ignored, so no counter changes, nothing is broadcast
                    // and the dialog stays open.
                    if (day >= 0) {
                        // dialogType is read at click time, so a setDialogType call after the
                        // dialog is shown still changes where the day goes. Each counter is set
                        // before its broadcast, because the intent carries no extras and receivers
                        // read the day from the counter.
                        if(dialogType == TYPE_STEP){
                            GlobalVariable.stepDayPageCount = day;
                            mContext.sendBroadcast(new Intent("step_calendar_action_tefiti"));
                        }else if(dialogType == TYPE_SLEEP){
                            GlobalVariable.sleepDayPageCount = day;
                            mContext.sendBroadcast(new Intent("sleep_calendar_action_tefiti"));
                        }else if(dialogType == TYPE_RATE){
                            GlobalVariable.rateDayPageCount = day;
                            mContext.sendBroadcast(new Intent("rate_calendar_action_tefiti"));
                        }else if(dialogType == TYPE_BP){
                            GlobalVariable.bpDayPageCount = day;
                            mContext.sendBroadcast(new Intent("Bp_calendar_action_tefiti"));
                        }else if(dialogType == TYPE_TEMPERATURE){
                            GlobalVariable.rateDayPageCount = day;
                            mContext.sendBroadcast(new Intent("temperature_calendar_action_tefiti"));
                        }else if(dialogType == TYPE_OXYGEN){
                            GlobalVariable.rateDayPageCount = day;
                            mContext.sendBroadcast(new Intent("oxygen_calendar_action_tefiti"));
                        }
                        // The delayed dismiss runs for every type that reaches here, even a type
                        // with no matching branch.
                        mHandler.postDelayed(mRunnable,100);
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
                // Clears any other queued post of the same runnable, for example from a second tap
                // inside the delay.
                mHandler.removeCallbacks(mRunnable);
            }
        };
    /**
     * Reads the bound views, so it must run after onCreateDialog has looked them up.
     */
    private void setOnlistener(){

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
                // Today resets the chosen type's counter to 0 and sends the same action as a
                // picked day, with no distance check.
                if (dialogType == TYPE_STEP) {
                    GlobalVariable.stepDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("step_calendar_action_tefiti"));
                } else if (dialogType == TYPE_SLEEP) {
                    GlobalVariable.sleepDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("sleep_calendar_action_tefiti"));
                } else if (dialogType == TYPE_RATE) {
                    GlobalVariable.rateDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("rate_calendar_action_tefiti"));
                } else if (dialogType == TYPE_BP) {
                    GlobalVariable.bpDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("Bp_calendar_action_tefiti"));
                } else if (dialogType == TYPE_TEMPERATURE) {
                    GlobalVariable.rateDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("temperature_calendar_action_tefiti"));
                } else if (dialogType == TYPE_OXYGEN) {
                    GlobalVariable.rateDayPageCount = 0;
                    mContext.sendBroadcast(new Intent("oxygen_calendar_action_tefiti"));
                }
                // The today path waits 200 ms before closing, where a picked day waits 100 ms.
                mHandler.postDelayed(mRunnable,200);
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
     * Saves only the type; the context, colour and date list come back as the no-argument
     * constructor leaves them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dialogType", dialogType);
    }

    /**
     * Overrides the activity fallback that onCreateDialog uses when the context is null; it is
     * read at click time.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * One of the TYPE_ constants; it is read when a day or today is chosen, not when the dialog is
     * built.
     */
    public void setDialogType(int type) {
        this.dialogType = type;
    }

    public void setBackgroundColor(int color){
        this.BG_COLOR = color;
    }

}
