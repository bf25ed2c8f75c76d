/*
 * Shows a colour-themed month calendar and hands the picked day straight to a caller-supplied
 * listener, together with the type set by setDialogType; it sends no broadcast and changes no
 * shared counters. onCreateDialog builds and colours the views and hooks the day tap.
 * setOnlistener wires the arrows, today and cancel. Picking a day or pressing today formats the
 * selection as yyyyMMdd, calls OnCalenarChange and closes the dialog after a short delay. The
 * listener is not saved, so onCreate closes a dialog that the system recreated.
 */
package com.yc.pedometer.calendar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.comeon.R;
import com.yc.pedometer.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件的日历弹出框
 */
public class CalendarDialogEvent extends DialogFragment {
    private AlertDialog.Builder builder;
    private Context mContext;

    public static final int TYPE_STEP = 0;
    public static final int TYPE_SLEEP = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_BP = 3;
    private Button cancel;

    private ImageView iv_left;
    private ImageView iv_right;
    private MonthDateView monthDateView;
    private TextView tv_date;
    private TextView tv_week;
    private Button tv_today;
    private final String TAG = "CalendarDialogEvent";
    /**
     * Stays empty when the context-and-colour constructor is used, so no day is marked as having
     * data.
     */
    private List<String> dateList = new ArrayList<>();
    private int dialogType = TYPE_STEP;
    private Handler mHandler;
    private RelativeLayout rl_bg;
    private WeekDayView mWeekDayView;
    /**
     * Applied only while onCreateDialog runs; a later setBackgroundColor does not recolour a
     * dialog that is already shown.
     */
    private int BG_COLOR = 0xff1fd36d;
    private CalenarChangeListener mCalenarChangeListener;
    /**
     * Receives the dialog type and the day as an eight-character yyyyMMdd string; it is called on
     * the thread that handles the click.
     */
    public interface CalenarChangeListener {
        public void OnCalenarChange(int type, String day);
    }
    /**
     * Leaves the date list empty; the colour must be set here or through setBackgroundColor before
     * the dialog is created.
     */
    public CalendarDialogEvent(Context mContext, int bg_color){
        this.mContext = mContext;
        BG_COLOR = bg_color;
        mHandler = new Handler();
    }
    public CalendarDialogEvent(Context mContext, List<String> dateList, int bg_color){
        this.mContext = mContext;
        BG_COLOR = bg_color;
        mHandler = new Handler();
        this.dateList = dateList;
    }

    public CalendarDialogEvent(){
        mHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener, so it closes rather
        // than take a day that nobody receives.
        if (savedInstanceState != null && mCalenarChangeListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Fixed day numbers handed to setDaysHasThingList, separate from the date list.
        List<Integer> list = new ArrayList<>();
        list.add(10);
        list.add(12);
        list.add(15);
        list.add(16);

        builder = new AlertDialog.Builder(getActivity());

        @SuppressLint("InflateParams") View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_date, null);

        rl_bg = v.findViewById(R.id.rl_bg);
        mWeekDayView = v.findViewById(R.id.mWeekDayView);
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
                // A selected day of 0 is treated as no selection, so the listener is not called.
                if (monthDateView.getmSelDay() == 0) {
                    return;
                }
                int mSelYear = monthDateView.getmSelYear();
                // Shifted by one before padding: a view value of 0 gives month 1, written "01";
                // day 5 is written "05".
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
                // The listener is called only when the string is exactly 8 characters long, that
                // is, with a four-digit year; any distance from today is accepted here.
                if (dateSelect.length() == 8) {
                    String dateNow = CalendarUtil.getCalendar(0);

                    int day = CalendarUtil.getDayDistance(dateNow, dateSelect);

                        // The type is the one setDialogType set. A listener must be set before a day
                        // is chosen.
                        mCalenarChangeListener.OnCalenarChange(dialogType,dateSelect);
                        // Closes the dialog 100 ms after the listener returns.
                        mHandler.postDelayed(mRunnable,100);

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
            // Clears any other queued post of this runnable so that dismiss does not run a second
            // time.
            mHandler.removeCallbacks(mRunnable);
        }
    };
    /**
     * Uses the views bound in onCreateDialog, so it must be called after them.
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
                // The selection is read back after setTodayToView, so the string built here is
                // whatever day that call selects.
                int mSelYear = monthDateView.getmSelYear();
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
                // Unlike a day tap, this path does not check the length or a zero day; the
                // listener gets the string as built.
                String dateSelect = yearstr + monthStr + dateStr;
                mCalenarChangeListener.OnCalenarChange(dialogType,dateSelect);
                // Today waits 200 ms before closing, while a picked day waits 100 ms.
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

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Passed through to the listener as its first argument; the value is not checked against the
     * TYPE_ constants.
     */
    public void setDialogType(int type) {
        this.dialogType = type;
    }

    public void setBackgroundColor(int color){
        this.BG_COLOR = color;
    }

    /**
     * Must be set before the user chooses a day or today, because both paths call the listener
     * directly.
     */
    public void setCalenarChangeListener(CalenarChangeListener listener) {
        this.mCalenarChangeListener = listener;
    }
}
