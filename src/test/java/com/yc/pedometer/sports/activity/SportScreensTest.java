/*
 * Robolectric tests that start the sport screens, read their three target cards (page 0 distance,
 * 1 duration, 2 calories) and drive TargetEditActivity through the modify link on a card. The
 * editor is built from the very intent the sport screen sent, so its "type" extra always equals
 * the card's page. Saving or going back only finishes the editor and changes the stored target.
 * The card shows a new value only after the test pauses and resumes the sport screen's controller,
 * so each check after an edit does that first.
 */
package com.yc.pedometer.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yc.comeon.R;
import com.yc.pedometer.sports.fragment.TargetSetFragment;
import com.yc.pedometer.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {

    /**
     * The controller is returned rather than the activity so tests can call pause().resume() later
     * to make the cards reread their stored targets; setup() has already taken the activity to
     * resumed and visible.
     */
    private static ActivityController<? extends SportNoMapActivity> startSport(Class<? extends SportNoMapActivity> cls, int sportType) {
        Intent intent = new Intent().setClassName("com.yc.comeon", cls.getName()).putExtra("sportType", sportType);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Cards are matched by the ARGS_PAGE argument, not by fragment order. A page with no card
     * throws AssertionError naming the page, so the test fails at that point.
     */
    private static View card(Activity sport, int page) {
        for (Fragment f : ((SportNoMapActivity) sport).getSupportFragmentManager().getFragments()) {
            if (f instanceof TargetSetFragment && f.getArguments().getInt(TargetSetFragment.ARGS_PAGE) == page) {
                return f.getView();
            }
        }
        throw new AssertionError("no card " + page);
    }

    private static String cardText(Activity sport, int page, int id) {
        return ((TextView) card(sport, page).findViewById(id)).getText().toString();
    }

    /** Clicks the card's modify link and runs the editor with the intent it sent. */
    private static TargetEditActivity openEditor(Activity sport, int page) {
        card(sport, page).findViewById(R.id.txtModifyInfo).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each openEditor
        // call sees only the intent from its own click.
        Intent intent = shadowOf(sport).getNextStartedActivity();
        assertEquals(TargetEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getIntExtra("type", -1));
        // The editor runs as a separate controller with no link to the sport screen, so finishing
        // it does not resume the sport screen.
        return Robolectric.buildActivity(TargetEditActivity.class, intent).setup().get();
    }

    /**
     * The texts are joined in the order of ids, so the result reads as one number with the most
     * significant field first.
     */
    private static String digits(Activity editor, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((EditText) editor.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /**
     * values must have at least as many entries as ids, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void type(Activity editor, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) editor.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Each array lists fields most significant first, matching what digits and type expect.
     * Distance holds the value times 100 in four fields, so "0500" is 5.0 and "1250" is 12.5.
     */
    private static final int[] JULI = {R.id.edtJuliQian, R.id.edtJuliBai, R.id.edtjuliShi, R.id.edtjuliGe};
    private static final int[] SHICHANG = {R.id.edtShiChangHour1, R.id.edtShiChangHour2, R.id.edtShichangMin1,
            R.id.edtShichangMin2, R.id.edtShichangSec1, R.id.edtShichangSec2};
    private static final int[] CALO = {R.id.edtCaloQian, R.id.edtCaloBai, R.id.edtCaloShi, R.id.edtCaloGe};

    @Test
    public void startSportShowsNameAndThreeCards() {
        String[] names = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.sportManagementType);
        Class<?>[] screens = {SportNoMapActivity.class, SportMapActivity.class, GoogleSportMapActivity.class};
        // Each sport type is paired with the screen at the same index and also picks that screen's
        // expected title from the sportManagementType array.
        int[] sports = {3, 0, 8};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity sport = startSport((Class<? extends SportNoMapActivity>) screens[i], sports[i]).get();
            // 只有自己的标题栏
            assertNull(sport.getActionBar());
            assertEquals(names[sports[i]], ((TextView) sport.findViewById(R.id.toolbarTitle)).getText().toString());
            // These are the defaults a fresh environment gives: 5.0 km, 30 minutes and 300 kcal.
            assertEquals("5.0", cardText(sport, 0, R.id.txtValue));
            assertEquals("km", cardText(sport, 0, R.id.txtUnit));
            assertEquals("00:30:00", cardText(sport, 1, R.id.txtValue));
            assertEquals("300", cardText(sport, 2, R.id.txtValue));
            assertEquals("kcal", cardText(sport, 2, R.id.txtUnit));
        }
    }

    @Test
    public void modifyDistanceInMilesShowsOnCardWhenBack() {
        // Miles are chosen before the screen starts, so the first card shows 5 km / 1.609344 =
        // 3.107, which appears as "3.11".
        SPUtil.getInstance().setKmType(false);
        ActivityController<? extends SportNoMapActivity> controller = startSport(SportNoMapActivity.class, 3);
        Activity sport = controller.get();
        assertEquals("3.11", cardText(sport, 0, R.id.txtValue));

        TargetEditActivity editor = openEditor(sport, 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlJuli).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rlShichang).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rlCalo).getVisibility());
        assertEquals("mile", ((TextView) editor.findViewById(R.id.txtUnit)).getText().toString());
        assertEquals("0311", digits(editor, JULI));

        type(editor, JULI, "1", "2", "5", "0");
        editor.findViewById(R.id.toolbarAction).performClick();
        assertTrue(editor.isFinishing());
        // Targets are stored in km whatever unit the editor shows: 12.5 miles × 1.609344 = 20.1168
        // km.
        assertEquals(12.5f * 1.609344f, SPUtil.getInstance().getJuliTarget(), 0.0001f);

        controller.pause().resume();
        assertEquals("12.5", cardText(sport, 0, R.id.txtValue));
        SPUtil.getInstance().setKmType(true);
        controller.pause().resume();
        // With km chosen again, the stored 20.1168 shows as "20.12".
        assertEquals("20.12", cardText(sport, 0, R.id.txtValue));
    }

    @Test
    public void modifyDurationAndCaloriesEmptyDigitsCountZero() {
        ActivityController<? extends SportNoMapActivity> controller = startSport(SportNoMapActivity.class, 3);
        Activity sport = controller.get();

        TargetEditActivity editor = openEditor(sport, 1);
        assertEquals(View.GONE, editor.findViewById(R.id.rlJuli).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlShichang).getVisibility());
        assertEquals("003000", digits(editor, SHICHANG));
        // Empty fields count as zero, so hours "", "1", minutes "", "5" and seconds "", "7" give 1
        // h 5 min 7 s = 3907 seconds.
        type(editor, SHICHANG, "", "1", "", "5", "", "7");
        editor.findViewById(R.id.toolbarAction).performClick();
        assertEquals(3600 + 5 * 60 + 7, SPUtil.getInstance().getShichangTarget());

        editor = openEditor(sport, 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlCalo).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.rlShichang).getVisibility());
        assertEquals("0300", digits(editor, CALO));
        // Only the third field is set, so the digits read 0,0,4,0, which is 40 kcal.
        type(editor, CALO, "", "", "4", "");
        editor.findViewById(R.id.toolbarAction).performClick();
        assertEquals(40, SPUtil.getInstance().getCaloTarget());

        controller.pause().resume();
        assertEquals("01:05:07", cardText(sport, 1, R.id.txtValue));
        assertEquals("40", cardText(sport, 2, R.id.txtValue));
    }

    @Test
    public void backLeavesTargetUnchanged() {
        ActivityController<? extends SportNoMapActivity> controller = startSport(SportNoMapActivity.class, 3);
        Activity sport = controller.get();
        TargetEditActivity editor = openEditor(sport, 0);
        assertNull(editor.getActionBar());
        assertEquals("0500", digits(editor, JULI));
        type(editor, JULI, "9", "9", "9", "9");
        // Back finishes without saving, so the typed 9999 is dropped and the stored 5 km stays.
        editor.findViewById(R.id.toolbarBack).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(5f, SPUtil.getInstance().getJuliTarget(), 0f);
        controller.pause().resume();
        assertEquals("5.0", cardText(sport, 0, R.id.txtValue));
        assertFalse(sport.isFinishing());
    }
}
