/*
 * Drives the three calendar dialog fragments against a live MainActivity under Robolectric.
 * Helpers show a dialog, press its arrow, today and cancel views, and tap day cells by sending
 * touch events at computed grid coordinates. The tests then check the static day-page counters in
 * GlobalVariable and the broadcasts recorded by the shadow application. The counters are zeroed
 * before and after each test because they are static and shared. Broadcasts are cleared once a
 * dialog is shown, so only the effects of the taps are counted. closeAfterDelay advances the
 * looper so that delayed dismissals run.
 */
package com.yc.pedometer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yc.comeon.R;
import com.yc.pedometer.MainActivity;
import com.yc.pedometer.column.GlobalVariable;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The three calendar dialogs, shown from MainActivity as their callers do, driven through their
 * real views (arrows, day cells of the month grid, today, cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarDialogsTest {
    private MainActivity activity;
    private Application app;
    /**
     * Captured once per test instance. If today is the 20th of a month, past is the 1st of the
     * month before and later is the 1st of the month after.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate past = today.minusMonths(1).withDayOfMonth(1);
    private final LocalDate later = today.plusMonths(1).withDayOfMonth(1);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        // Zeroed here as well as after each test, because the static counters may still hold
        // values left by other test classes.
        resetCounters();
    }

    @After
    public void resetCounters() {
        GlobalVariable.stepDayPageCount = 0;
        GlobalVariable.sleepDayPageCount = 0;
        GlobalVariable.rateDayPageCount = 0;
        GlobalVariable.bpDayPageCount = 0;
    }

    /**
     * Asserts that the dialog is showing before it clears the broadcast list, so that broadcasts
     * sent at activity startup or while showing are not counted.
     */
    private Dialog show(DialogFragment fragment) {
        fragment.show(activity.getFragmentManager(), "calendar");
        idle();
        assertTrue(fragment.getDialog().isShowing());
        shadowOf(app).clearBroadcastIntents();
        return fragment.getDialog();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after each click so that work posted by the click has run before anything is asserted.
     */
    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps the cell of row/column (Sunday first) on the month grid. */
    private void tapCell(Dialog d, int row, int column) {
        View grid = d.findViewById(R.id.monthDateView);
        // Without a laid-out grid, every tap would land at (0, 0) and hit the wrong cell.
        assertTrue(grid.getWidth() > 0 && grid.getHeight() > 0);
        // Aims at the centre of a cell in a 7-column by 6-row grid. With a width of 700, column 2
        // gives x = 2.5 * 100 = 250.
        float x = (column + 0.5f) * grid.getWidth() / 7;
        float y = (row + 0.5f) * grid.getHeight() / 6;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by an UP 50 ms later at the same point, so the grid sees a tap and not a
        // drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Pages from the current month to the month of day and taps it. */
    private void tapDay(Dialog d, LocalDate day) {
        // Counts from the first day of today's month, so it assumes the grid currently shows
        // today's month. A negative result pages left and a positive result pages right.
        long months = ChronoUnit.MONTHS.between(today.withDayOfMonth(1), day.withDayOfMonth(1));
        for (long i = months; i < 0; i++) {
            click(d, R.id.iv_left);
        }
        for (long i = 0; i < months; i++) {
            click(d, R.id.iv_right);
        }
        // getDayOfWeek runs from Monday 1 to Sunday 7, and "% 7" turns Sunday into 0 to match a
        // Sunday-first grid. If a month starts on Wednesday (3), day 15 is cell 3 + 14 = 17, which
        // is row 2, column 3.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        tapCell(d, cell / 7, cell % 7);
    }

    /** The last cell of the grid never holds a day (at most 6 + 31 of 42 cells are used). */
    private void tapOutsideDays(Dialog d) {
        // Row 5, column 6 is cell 41, the last of the 42 cells.
        tapCell(d, 5, 6);
    }

    private void closeAfterDelay() {
        // Advances the main looper's clock by 300 ms, running every task posted with a delay up to
        // then, such as a dialog closing after a pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Returns the actions in the order they were sent since the last clear.
     */
    private List<String> actions() {
        List<String> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            out.add(i.getAction());
        }
        return out;
    }

    private static String month(LocalDate d) {
        // Locale.US keeps the digits ASCII; the result is year and zero-padded month, in the form
        // date_text is expected to show.
        return String.format(Locale.US, "%d-%02d", d.getYear(), d.getMonthValue());
    }

    private static String weekday(LocalDate d) {
        // The full weekday name in the default locale, the form week_text is expected to show.
        return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    @Test
    public void arrowsPageMonthsAcrossYearsAndTextsFollow() {
        Dialog d = show(new CalendarDialogCommon(activity, new ArrayList<String>(), 0xff1fd36d));
        assertEquals(month(today), text(d, R.id.date_text));
        assertEquals(weekday(today), text(d, R.id.week_text));

        // The arrows page one month at a time from today's month.
        click(d, R.id.iv_right);
        assertEquals(month(today.plusMonths(1)), text(d, R.id.date_text));
        // back past January into the previous year's December
        for (int i = 0; i < today.getMonthValue() + 1; i++) {
            click(d, R.id.iv_left);
        }
        LocalDate december = LocalDate.of(today.getYear() - 1, 12, 1);
        assertEquals(month(december), text(d, R.id.date_text));

        // a tapped day shows its weekday
        LocalDate day = december.withDayOfMonth(15);
        // tapDay counts months back from today's month, and the dialog is at that same offset
        // here, so its left presses are what it takes to reach December from today.
        tapDay(d, day);
        assertEquals(weekday(day), text(d, R.id.week_text));
    }

    @Test
    public void commonDialogWritesEachTypesCounterAndBroadcast() {
        // A past-day pick is expected to store how many days back the day lies. If past is 28 days
        // before today, the counter should read 28.
        int days = (int) ChronoUnit.DAYS.between(past, today);
        String[] actions = {"step_calendar_action_tefiti", "sleep_calendar_action_tefiti",
                "rate_calendar_action_tefiti", "Bp_calendar_action_tefiti",
                "temperature_calendar_action_tefiti", "oxygen_calendar_action_tefiti"};
        // type indexes both the actions array and the counters array below, so their orders must
        // match the dialog's type numbering.
        for (int type = 0; type < 6; type++) {
            for (boolean viaToday : new boolean[]{false, true}) {
                resetCounters();
                CalendarDialogCommon dialog = new CalendarDialogCommon(activity, new ArrayList<String>(), 0xff1fd36d);
                dialog.setDialogType(type);
                Dialog d = show(dialog);
                if (viaToday) {
                    // Raises the counters to 99 first, so that a reset to 0 by "today" shows. In
                    // the past-day branch they start at 0, so a match proves that the counter was
                    // written.
                    setCounters(99);
                    click(d, R.id.tv_today);
                } else {
                    tapDay(d, past);
                }
                int expected = viaToday ? 0 : days;
                String where = "type " + type + (viaToday ? " today" : " past day");
                // temperature and oxygen share the rate counter, as the dialog writes them
                int[] counters = {GlobalVariable.stepDayPageCount, GlobalVariable.sleepDayPageCount,
                        GlobalVariable.rateDayPageCount, GlobalVariable.bpDayPageCount,
                        GlobalVariable.rateDayPageCount, GlobalVariable.rateDayPageCount};
                assertEquals(where, expected, counters[type]);
                // Exactly one broadcast per pick, with the action of the chosen type.
                assertEquals(where, 1, actions().size());
                assertEquals(where, actions[type], actions().get(0));
                closeAfterDelay();
                // getDialog is null only after the delayed dismissal has run.
                assertNull(where, dialog.getDialog());
            }
        }
    }

    private void setCounters(int value) {
        GlobalVariable.stepDayPageCount = value;
        GlobalVariable.sleepDayPageCount = value;
        GlobalVariable.rateDayPageCount = value;
        GlobalVariable.bpDayPageCount = value;
    }

    @Test
    public void commonDialogIgnoresLaterDayAndTapOutsideAndCancelCloses() {
        CalendarDialogCommon dialog = new CalendarDialogCommon(activity, new ArrayList<String>(), 0xff1fd36d);
        dialog.setDialogType(CalendarDialogCommon.TYPE_STEP);
        Dialog d = show(dialog);
        // Neither an empty cell nor a day after today is accepted: even after the delay, the
        // dialog stays open, nothing is sent and the step counter stays 0.
        tapOutsideDays(d);
        tapDay(d, later);
        closeAfterDelay();
        assertTrue(d.isShowing());
        assertTrue(actions().isEmpty());
        assertEquals(0, GlobalVariable.stepDayPageCount);

        // Cancel dismisses at once, with no delay to advance.
        click(d, R.id.cancel);
        assertFalse(d.isShowing());
    }

    @Test
    public void rate24HourDialogPicksPastDayOrTodayIgnoresLaterAndCancels() {
        String action = "rate_24_hour_calendar_action_tefiti";
        CalendarDialog24HourRate dialog = new CalendarDialog24HourRate(activity, new ArrayList<String>());
        Dialog d = show(dialog);
        tapOutsideDays(d);
        tapDay(d, later);
        closeAfterDelay();
        assertTrue(d.isShowing());
        assertTrue(actions().isEmpty());

        // tapDay(later) left the grid one month ahead, and tapDay needs today's month on screen to
        // count its presses correctly.
        click(d, R.id.iv_left);   // back on today's month
        tapDay(d, past);
        // the 24-hour page reads the step counter
        assertEquals(ChronoUnit.DAYS.between(past, today), GlobalVariable.stepDayPageCount);
        assertEquals(1, actions().size());
        assertEquals(action, actions().get(0));
        closeAfterDelay();
        assertNull(dialog.getDialog());

        dialog = new CalendarDialog24HourRate(activity, new ArrayList<String>());
        d = show(dialog);
        // Set after showing, so that the 0 read afterwards can only come from pressing "today".
        GlobalVariable.stepDayPageCount = 5;
        click(d, R.id.tv_today);
        assertEquals(0, GlobalVariable.stepDayPageCount);
        assertEquals(1, actions().size());
        assertEquals(action, actions().get(0));
        closeAfterDelay();
        assertNull(dialog.getDialog());

        d = show(new CalendarDialog24HourRate(activity, new ArrayList<String>()));
        // Cancel closes this dialog without a delay as well.
        click(d, R.id.cancel);
        assertFalse(d.isShowing());
    }

    @Test
    public void eventDialogHandsPickedDayToListenerAndCloses() {
        final List<String> picked = new ArrayList<>();
        // Records each callback as "type:day", so both the type and the day string can be checked
        // in order.
        CalendarDialogEvent.CalenarChangeListener listener = (type, day) -> picked.add(type + ":" + day);
        // The day string is expected as year, month and day digits with no separators.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMdd");

        CalendarDialogEvent dialog = new CalendarDialogEvent(activity, 0xff1fd36d);
        dialog.setCalenarChangeListener(listener);
        Dialog d = show(dialog);
        // An empty cell calls nothing and leaves the dialog open even after the delay.
        tapOutsideDays(d);
        closeAfterDelay();
        assertTrue(picked.isEmpty());
        assertTrue(d.isShowing());
        // a later day is handed on too
        tapDay(d, later);
        assertEquals("0:" + later.format(f), picked.get(0));
        closeAfterDelay();
        assertNull(dialog.getDialog());

        // The constructor that takes a list is expected to behave the same way.
        dialog = new CalendarDialogEvent(activity, new ArrayList<String>(), 0xff1fd36d);
        dialog.setCalenarChangeListener(listener);
        d = show(dialog);
        // After paging away, "today" still hands on today's date.
        click(d, R.id.iv_left);
        click(d, R.id.tv_today);
        assertEquals("0:" + today.format(f), picked.get(1));
        closeAfterDelay();
        assertNull(dialog.getDialog());

        dialog = new CalendarDialogEvent(activity, 0xff1fd36d);
        d = show(dialog);
        // Cancel calls no listener; across the whole test the event dialog sends no broadcasts.
        click(d, R.id.cancel);
        assertFalse(d.isShowing());
        assertEquals(2, picked.size());
        assertTrue(actions().isEmpty());
    }

    @Test
    public void dialogsShownWhenTheActivityIsRecreatedKeepWorkingOrCloseWithoutTheirListener() {
        // Builds its own controller because recreate is called on the controller. setUp's activity
        // is replaced for this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        CalendarDialogCommon common = new CalendarDialogCommon(activity, new ArrayList<String>(), 0xff1fd36d);
        common.setDialogType(CalendarDialogCommon.TYPE_SLEEP);
        // All three fragments are shown on the same manager before it is recreated.
        common.show(activity.getFragmentManager(), "common");
        new CalendarDialog24HourRate(activity, new ArrayList<String>()).show(activity.getFragmentManager(), "rate");
        CalendarDialogEvent event = new CalendarDialogEvent(activity, 0xff1fd36d);
        event.setCalenarChangeListener((type, day) -> { });
        event.show(activity.getFragmentManager(), "event");
        idle();

        // Destroys the activity and builds a new one; the fragment manager restores the shown
        // dialog fragments by their tags.
        controller.recreate();
        idle();
        FragmentManager fm = controller.get().getFragmentManager();
        // the event dialog's listener belonged to the old caller
        assertNull(fm.findFragmentByTag("event"));
        // Reset after recreation, so that the values and broadcasts below can only come from the
        // restored dialogs.
        setCounters(99);
        shadowOf(app).clearBroadcastIntents();
        // The restored common dialog still carries its sleep type, so "today" writes the sleep
        // counter.
        click(((DialogFragment) fm.findFragmentByTag("common")).getDialog(), R.id.tv_today);
        assertEquals(0, GlobalVariable.sleepDayPageCount);
        click(((DialogFragment) fm.findFragmentByTag("rate")).getDialog(), R.id.tv_today);
        assertEquals(0, GlobalVariable.stepDayPageCount);
        // The actions arrive in the order of the clicks: sleep first, then the 24-hour rate
        // dialog.
        assertEquals(Arrays.asList("sleep_calendar_action_tefiti", "rate_24_hour_calendar_action_tefiti"), actions());
        closeAfterDelay();
        // Both restored dialogs remove their fragments after the delay.
        assertNull(fm.findFragmentByTag("common"));
        assertNull(fm.findFragmentByTag("rate"));
    }
}
