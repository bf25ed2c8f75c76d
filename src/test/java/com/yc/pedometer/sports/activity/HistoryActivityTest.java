/*
 * Saves exercise records through UTESQLOperate, opens HistoryActivity for one sport id through the
 * "page" extra, and reads the figures that each ViewPager page shows. GPS segments are stored as
 * Gson JSON, and a null track stands for a record with no GPS. The pages list only that sport's
 * records, newest first. Which speed, heart and altitude texts and panels appear depends on the
 * track, the km setting, heart support, the sport and whether the band recorded the data.
 */
package com.yc.pedometer.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.yc.comeon.R;
import com.yc.pedometer.MainActivity;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.entity.ExerciseData;
import com.yc.pedometer.sports.entity.GPSData;
import com.yc.pedometer.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @After
    public void tearDown() {
        // selectedID is static and is set by one test, so it is put back for the others.
        GlobalVariable.selectedID = 0;
    }

    private static GPSData point(float speed, int heart, int altitude) {
        GPSData p = new GPSData();
        p.speed = speed;
        p.heart = heart;
        p.altitude = altitude;
        return p;
    }

    /** Stores a record as the band's side or a finished sport does; segments may be null (no GPS). */
    private static void save(int sportId, String start, int heart, int maxHeart, int from, List<List<GPSData>> segments) {
        ExerciseData d = new ExerciseData();
        d.sportId = sportId;
        d.startDate = start;
        d.duration = 1800;
        d.heart = heart;
        d.maxHeart = maxHeart;
        d.sportsDataFrom = from;
        // null stays null and stands for a record without GPS, while an empty list is stored as an
        // empty JSON array.
        d.gpsDataList = segments == null ? null : new Gson().toJson(segments);
        UTESQLOperate.getInstance(RuntimeEnvironment.getApplication()).saveExerciseData(d);
    }

    private static HistoryActivity open(Intent intent) {
        // setup runs the activity through create, start and resume; idling then lets the pager
        // build its pages.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static HistoryActivity open(int sportId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("page", sportId));
    }

    private static View page(HistoryActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.historyPager);
        // No smooth scroll, so the position is reached without running an animation.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the pager has settled on the position, the adapter is asked for that position's
        // fragment, and its view is read.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int visibility(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void historyButtonOpensSelectedSportsRecordsNewestFirstWithFigures() {
        // 最新的一条：两段轨迹，负速度算作 0；旧的一条没有轨迹；另一项运动的记录不出现
        save(0, "20260301080000", 0, 0, 0, null);
        // Speeds 3, 5 and -1 count as 3, 5 and 0, so the average is 8 / 3 = 2.67 and the top speed
        // is 5.00. The altitudes 30, 45 and 12 give 12 for txtXiaJiang and 45 for txtPaSheng. The
        // heart figures shown are 120 and 150.
        save(0, "20260305073000", 120, 150, 0, Arrays.asList(
                Arrays.asList(point(3, 110, 30), point(5, 150, 45)),
                Arrays.asList(point(-1, 0, 12))));
        // A record of sport 2 must not appear on sport 0's pages.
        save(2, "20260306090000", 100, 130, 0, new ArrayList<>());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The history button opens the sport held in selectedID.
        GlobalVariable.selectedID = 0;
        main.findViewById(R.id.iv_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());

        HistoryActivity activity = open(intent);
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoRecord).getVisibility());
        // Only the two sport-0 records become pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.historyPager)).getAdapter().getCount());

        View newest = page(activity, 0);
        assertEquals("2026-03-05 07:30:00", text(newest, R.id.txtTime));
        assertEquals("2.67", text(newest, R.id.txtAvgSpeed));
        assertEquals("5.00", text(newest, R.id.txtJisuSpeed));
        assertEquals("km/h", text(newest, R.id.Speed_unit));
        assertEquals("120", text(newest, R.id.txtAvgHeart));
        assertEquals("150", text(newest, R.id.txtHighHeart));
        assertEquals("12", text(newest, R.id.txtXiaJiang));
        assertEquals("45", text(newest, R.id.txtPaSheng));
        assertEquals(View.VISIBLE, visibility(newest, R.id.ll_speed));
        assertEquals(View.VISIBLE, visibility(newest, R.id.llaltitude));
        assertEquals(View.VISIBLE, visibility(newest, R.id.llHeart));
        // the charts draw what they were given
        newest.draw(new Canvas(Bitmap.createBitmap(newest.getWidth(), newest.getHeight(), Bitmap.Config.ARGB_8888)));

        View older = page(activity, 1);
        assertEquals("2026-03-01 08:00:00", text(older, R.id.txtTime));
        for (int id : new int[]{R.id.txtAvgSpeed, R.id.txtJisuSpeed, R.id.txtAvgHeart, R.id.txtHighHeart, R.id.txtXiaJiang, R.id.txtPaSheng}) {
            // A record with no track and zero heart shows "--" for every figure.
            assertEquals("--", text(older, id));
        }
    }

    @Test
    public void unitHeartAndPanelsFollowSettingsSportAndSource() {
        // With km turned off, speeds are shown in mph. 16.09344 and 8.04672 km/h become 10 and 5
        // mph, since a mile is 1.609344 km, so the average is 7.50.
        SPUtil.getInstance().setKmType(false);
        // Every point has heart 0, and the page is expected to show "--" for both heart figures,
        // even though the record carries 100 and 130.
        List<List<GPSData>> noHeart = Arrays.asList(Arrays.asList(point(16.09344f, 0, 5), point(8.04672f, 0, 9)));
        save(1, "20260302100000", 100, 130, 0, noHeart);
        // Sport 8 recorded by the band (from = 1), and sport 5 from the phone, share the same
        // track.
        save(8, "20260302110000", 100, 130, 1, noHeart);
        save(5, "20260302120000", 100, 130, 0, noHeart);

        View cycling = page(open(1), 0);
        assertEquals("7.50", text(cycling, R.id.txtAvgSpeed));
        assertEquals("10.00", text(cycling, R.id.txtJisuSpeed));
        assertEquals("mph", text(cycling, R.id.Speed_unit));
        assertEquals("--", text(cycling, R.id.txtAvgHeart));
        assertEquals("--", text(cycling, R.id.txtHighHeart));
        assertEquals(View.VISIBLE, visibility(cycling, R.id.ll_speed));
        assertEquals(View.VISIBLE, visibility(cycling, R.id.llaltitude));

        // a map sport recorded by the band, and a sport without a map: no speed or altitude panels
        for (int sportId : new int[]{8, 5}) {
            View page = page(open(sportId), 0);
            assertEquals(View.GONE, visibility(page, R.id.ll_speed));
            assertEquals(View.GONE, visibility(page, R.id.llaltitude));
        }

        // With heart support off, the heart panel is hidden even for a sport that shows its other
        // panels.
        SPUtil.getInstance().setSupportHeartFunction(false);
        assertEquals(View.GONE, visibility(page(open(1), 0), R.id.llHeart));
    }

    @Test
    public void noRecordsShowsTheLine() {
        // The only record is for sport 3, so opening sport 4 finds none.
        save(3, "20260303100000", 0, 0, 1, null);
        HistoryActivity activity = open(4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoRecord).getVisibility());
        // With no records, the pager is hidden and only the no-record line shows.
        assertEquals(View.GONE, activity.findViewById(R.id.historyPager).getVisibility());
    }
}
