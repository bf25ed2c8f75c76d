/*
 * Draws one month as a 7-by-6 grid of day numbers and turns taps into a selected day. mSelYear,
 * mSelMonth and mSelDay are the state that the grid, the two text views and the callers share.
 * Every change goes through setSelected, which refreshes the texts and redraws. Cell positions
 * come from firstDayColumn and daysInMonth, both built on monthStart, so drawing and hit-testing
 * use the same layout. The two marker lists are only read in onDraw.
 */
package com.yc.pedometer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 一个月的日期，7 列 6 行，周日在第一列（与 WeekDayView 一致）。
 * 打开时显示当前月并选中今天；点一天选中它并回调 DateClick，点到日期以外的格子选中 0。
 */
public class MonthDateView extends View {
    private static final int NUM_COLUMNS = 7;
    private static final int NUM_ROWS = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept so that sizes given in dp (text size, ring width, dot radius) are scaled to pixels.
     */
    private final float mDensity;
    private int mCircleColor = Color.BLUE;
    private int mThingColor = 0xFFFF9800;
    private int mDataColor = 0xFF4CAF50;
    private int mDayColor = 0xFF212121;

    private int mSelYear;
    /** 0 起算的月份 */
    private int mSelMonth;
    /** 0 表示没有选中日期 */
    private int mSelDay;

    private TextView tv_date;
    private TextView tv_week;
    /**
     * Plain day numbers of the shown month that get the dot, compared with the day alone and not
     * the full date.
     */
    private List<Integer> daysHasThingList = new ArrayList<>();
    /**
     * Dates as yyyyMMdd strings in the same form as formatDate, so entries from other months never
     * match.
     */
    private List<String> daysHasDataList = new ArrayList<>();
    private DateClick dateClick;

    /**
     * The cell under these coordinates must equal the cell under the ACTION_UP point for the touch
     * to count as a tap.
     */
    private float mDownX;
    private float mDownY;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * mDensity);
        // The text views are still null at this point, so only the fields are set; setTextView
        // fills the texts later.
        setTodayToView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) NUM_COLUMNS;
        float cellH = getHeight() / (float) NUM_ROWS;
        float radius = Math.min(cellW, cellH) * 0.4f;
        Calendar today = Calendar.getInstance();
        boolean todayMonth = today.get(Calendar.YEAR) == mSelYear && today.get(Calendar.MONTH) == mSelMonth;
        int first = firstDayColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // Day 1 sits in column first. For example, if the 1st is a Wednesday (first is 3), day
            // 10 lands in cell 12, which is column 5 of row 1.
            int cell = first + day - 1;
            float cx = (cell % NUM_COLUMNS + 0.5f) * cellW;
            float cy = (cell / NUM_COLUMNS + 0.5f) * cellH;
            mPaint.setStyle(Paint.Style.FILL);
            int textColor = mDayColor;
            if (day == mSelDay) {
                mPaint.setColor(mCircleColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
                textColor = Color.WHITE;
            } else if (todayMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                textColor = mCircleColor;
            }
            // 有数据的日期：绿色圆环
            if (daysHasDataList.contains(formatDate(day))) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2 * mDensity);
                mPaint.setColor(mDataColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
                // Back to FILL so that the dot and the day number drawn next are not drawn as
                // outlines.
                mPaint.setStyle(Paint.Style.FILL);
            }
            // 有事件的日期：下方橙色小点
            if (daysHasThingList.contains(day)) {
                mPaint.setColor(mThingColor);
                canvas.drawCircle(cx, cy + radius * 0.7f, 2 * mDensity, mPaint);
            }
            mPaint.setColor(textColor);
            // ascent is negative, so subtracting half of ascent plus descent places the middle of
            // the text on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, ACTION_DOWN included, which is what makes the view receive the
        // matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (mDownX * NUM_COLUMNS / getWidth());
            int row = (int) (mDownY * NUM_ROWS / getHeight());
            // 按下和抬起在同一格才算点击
            if (column == (int) (event.getX() * NUM_COLUMNS / getWidth())
                    && row == (int) (event.getY() * NUM_ROWS / getHeight())) {
                // This reverses the cell formula in onDraw. With the 1st in column 3, row 0 column
                // 5 gives day 3. Cells before the 1st give values below 1, and cells after the
                // last day give values above the month length.
                int day = row * NUM_COLUMNS + column - firstDayColumn() + 1;
                // Such cells select 0, which clears the weekday text, and the callback still
                // fires.
                if (column < 0 || column >= NUM_COLUMNS || day < 1 || day > daysInMonth()) {
                    day = 0;
                }
                setSelected(mSelYear, mSelMonth, day);
                if (dateClick != null) {
                    dateClick.onClickOnDate();
                }
            }
        }
        return true;
    }

    public void setTextView(TextView date, TextView week) {
        this.tv_date = date;
        this.tv_week = week;
        updateText();
    }

    public void setmCircleColor(int color) {
        this.mCircleColor = color;
        invalidate();
    }

    public void setDaysHasThingList(List<Integer> list) {
        // The list is kept, not copied, so later changes by the caller show on the next redraw. It
        // must not be null, because onDraw calls contains on it.
        this.daysHasThingList = list;
        invalidate();
    }

    public void setDaysHasDataList(List<String> list) {
        this.daysHasDataList = list;
        invalidate();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    /** 上一个月，选中的日子不超过那个月的天数 */
    public void onLeftClick() {
        moveMonth(-1);
    }

    /** 下一个月 */
    public void onRightClick() {
        moveMonth(1);
    }

    /** 回到当前月并选中今天 */
    public void setTodayToView() {
        Calendar today = Calendar.getInstance();
        setSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private void moveMonth(int step) {
        Calendar c = monthStart();
        c.add(Calendar.MONTH, step);
        // Keeps the day inside the new month, so the 31st becomes the 30th. A selection of 0 stays
        // 0.
        int day = Math.min(mSelDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        setSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
    }

    private void setSelected(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        updateText();
        invalidate();
    }

    private void updateText() {
        if (tv_date != null) {
            tv_date.setText(String.format(Locale.US, "%d-%02d", mSelYear, mSelMonth + 1));
        }
        if (tv_week != null) {
            String week = "";
            if (mSelDay > 0) {
                Calendar c = monthStart();
                c.set(Calendar.DAY_OF_MONTH, mSelDay);
                // getWeekdays is indexed by Calendar's DAY_OF_WEEK values, with 1 for Sunday, and
                // uses the default locale.
                week = new DateFormatSymbols().getWeekdays()[c.get(Calendar.DAY_OF_WEEK)];
            }
            tv_week.setText(week);
        }
    }

    /** 显示的月份的 1 号 */
    private Calendar monthStart() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time of day and the other fields, so only the year, the month
        // and day 1 count.
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        return c;
    }

    /** 本月 1 号所在的列，周日为 0 */
    private int firstDayColumn() {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), which gives columns 0 to 6.
        return monthStart().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        return monthStart().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String formatDate(int day) {
        // The month is stored 0-based, so month index 0 with day 5 gives 01 for the month and 05
        // for the day.
        return String.format(Locale.US, "%04d%02d%02d", mSelYear, mSelMonth + 1, day);
    }

    public interface DateClick {
        void onClickOnDate();
    }
}
