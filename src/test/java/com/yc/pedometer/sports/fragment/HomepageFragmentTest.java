/*
 * Robolectric tests of MainActivity's home page. The saved sport selection, split on "-", fills a
 * ViewPager with eight tiles a page plus an add tile, with one indicator dot for each page. The
 * tests also check a device panel driven by the saved band state and GATT broadcasts, and a
 * heart-rate text drawn from stored records and from live rates. Tapping a tile stores the
 * selected sport in GlobalVariable.selectedID, and the start button then shows or hides and opens
 * a permission dialog, a toast or a sport screen. UI updates are posted to the main looper, so
 * every helper drains it after acting.
 */
package com.yc.pedometer.sports.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.yc.comeon.R;
import com.yc.pedometer.MainActivity;
import com.yc.pedometer.MyApplication;
import com.yc.pedometer.PermissionSettingsActivity;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.info.RateDataInfo;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.activity.ChannelActivity;
import com.yc.pedometer.sports.activity.HistoryActivity;
import com.yc.pedometer.sports.activity.SportMapActivity;
import com.yc.pedometer.sports.activity.SportNoMapActivity;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.pedometer.utils.SPUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    /**
     * Set by start() or by a test that builds its own controller. The view and page helpers read
     * from it, so it must be set again after the activity is recreated.
     */
    private MainActivity activity;

    /**
     * These GlobalVariable fields and the live heart rate are static state that other tests read,
     * so each one is put back to its starting value after every test.
     */
    @After
    public void tearDown() {
        GlobalVariable.selectedID = 0;
        GlobalVariable.SYNC_CLICK_ENABLE = true;
        GlobalVariable.multipleSportSwitchStatus = 0;
        DataProcessing.getInstance(MyApplication.getContext()).onRateOf24HourRealTime(0, false);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragments and tile adapters finish through posted work, so views are only complete after
        // the looper is drained.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView page(int index) {
        ViewPager pager = view(R.id.viewPager);
        // The page is set without animation and the looper is drained so that page's fragment has
        // a view before it is read. HomepageFragment is taken to be the first fragment, and
        // fragmentList is indexed the same way as the pager.
        pager.setCurrentItem(index, false);
        idle();
        HomepageFragment home = (HomepageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return home.fragmentList.get(index).getView().findViewById(R.id.mRecyclerView);
    }

    private static String tileName(RecyclerView page, int position) {
        // Child index is used as adapter position, which holds while every tile of a page is laid
        // out at once.
        return ((TextView) page.getChildAt(position).findViewById(R.id.tv_type)).getText().toString();
    }

    private void clickTile(RecyclerView page, int position) {
        // Only the tile's icon handles clicks, so the click goes to iv_type and not to the row.
        page.getChildAt(position).findViewById(R.id.iv_type).performClick();
        idle();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * A saved address marks a band as bound. The connect flag then decides between the connected
     * and the disconnected state.
     */
    private static void bindBand(boolean connected) {
        SPUtil.getInstance().setLastConnectDeviceAddress("00:11:22:33:44:55");
        SPUtil.getInstance().setBleConnectStatus(connected);
    }

    @Test
    public void startShowsSavedSportsEightAPagePlusAddTileWithOneDotAPage() {
        // Ten sports at eight a page give two pages. The first has 8 tiles plus Add (9 items) and
        // the second has sports 8 and 9 plus Add (3 items).
        SPUtil.getInstance().setSelectedSport("0-1-2-3-4-5-6-7-8-9");
        start();
        ViewPager pager = view(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) view(R.id.viewGroup)).getChildCount());
        RecyclerView first = page(0);
        assertEquals(9, first.getAdapter().getItemCount());
        assertEquals("Running", tileName(first, 0));
        assertEquals("Add", tileName(first, 8));
        // 第二页只有第 9、10 项和添加
        RecyclerView second = page(1);
        assertEquals(3, second.getAdapter().getItemCount());
        assertEquals("Walking", tileName(second, 0));
        assertEquals("Basketball", tileName(second, 1));
    }

    @Test
    public void rotatingThenSwipingKeepsTheHomePage() {
        SPUtil.getInstance().setSelectedSport("0-1-2-3-4-5-6-7-8-9");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change recreates the activity, so the new instance is read back before
        // the pager is used.
        controller.configurationChange(landscape);
        activity = controller.get();
        assertEquals("Walking", tileName(page(1), 0));
    }

    @Test
    public void devicePanelFollowsBandStateAndGattBroadcasts() {
        start();
        // With no saved address the panel asks the user to add a device.
        assertEquals(View.VISIBLE, view(R.id.llNoDev).getVisibility());
        assertEquals(View.GONE, view(R.id.llHaveDev).getVisibility());
        assertEquals(activity.getString(R.string.deviceAdd), ((TextView) view(R.id.txtUnLinkDevStatus)).getText().toString());

        bindBand(false);
        // The receiver runs only once the looper is idled. A bound but disconnected band then
        // shows the disconnect text instead.
        MyApplication.getContext().sendBroadcast(new Intent("action_gatt_connect_failure_tefiti"));
        idle();
        assertEquals(activity.getString(R.string.bluetoothDisconnect), ((TextView) view(R.id.txtUnLinkDevStatus)).getText().toString());

        bindBand(true);
        MyApplication.getContext().sendBroadcast(new Intent("action_gatt_connect_tefiti"));
        idle();
        assertEquals(View.VISIBLE, view(R.id.llHaveDev).getVisibility());
        assertEquals(View.GONE, view(R.id.llNoDev).getVisibility());
    }

    @Test
    public void heartShowsLatestStoredRateOfTodayThenLiveRates() {
        String bpm = MyApplication.getContext().getString(R.string.bpm);
        start();
        assertEquals("--" + bpm, ((TextView) view(R.id.txtHeart)).getText().toString());

        UTESQLOperate db = UTESQLOperate.getInstance(MyApplication.getContext());
        // Two of the records are for today and one is for yesterday. "88" is expected because its
        // second argument (600) is later than 540, even though it was saved first. Yesterday's 99
        // is ignored.
        db.saveHeartRate(new RateDataInfo(CalendarUtil.getCalendar(0), 600, 88));
        db.saveHeartRate(new RateDataInfo(CalendarUtil.getCalendar(0), 540, 70));
        db.saveHeartRate(new RateDataInfo(CalendarUtil.getCalendar(-1), 700, 99));
        // The stored rate is only read at start, so the activity is built again after saving.
        start();
        assertEquals("88" + bpm, ((TextView) view(R.id.txtHeart)).getText().toString());

        // A live rate replaces the stored one as soon as the posted update runs.
        DataProcessing.getInstance(MyApplication.getContext()).onRateOf24HourRealTime(123, false);
        idle();
        assertEquals("123" + bpm, ((TextView) view(R.id.txtHeart)).getText().toString());
    }

    @Test
    public void tappingTileSelectsItAndShowsOrHidesStart() {
        start();
        RecyclerView first = page(0);
        clickTile(first, 3);
        assertEquals(3, GlobalVariable.selectedID);
        // The tapped tile switches to its selected drawable and the others stay unselected.
        assertEquals(R.drawable.icon_sport_4_swimming_s,
                shadowOf(first.getChildAt(3).findViewById(R.id.iv_type).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_sport_1_running_uns,
                shadowOf(first.getChildAt(0).findViewById(R.id.iv_type).getBackground()).getCreatedFromResId());
        // 手环不支持时，2 到 6 号运动不能开始
        assertEquals(View.INVISIBLE, view(R.id.bt_start).getVisibility());

        SPUtil.getInstance().setFunctionListThird(1);
        // With this function flag set, the same sport becomes startable. Tile 7 is startable
        // without it.
        clickTile(first, 3);
        assertEquals(View.VISIBLE, view(R.id.bt_start).getVisibility());
        SPUtil.getInstance().setFunctionListThird(0);
        clickTile(first, 7);
        assertEquals(View.VISIBLE, view(R.id.bt_start).getVisibility());
    }

    @Test
    public void mapSportAsksForLocationThenOpensMap() {
        Application app = RuntimeEnvironment.getApplication();
        start();
        click(R.id.bt_start);
        // Refusing in the dialog sends the user to PermissionSettingsActivity instead of the map.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_negative).performClick();
        assertEquals(PermissionSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.bt_start);
        Button allow = ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive);
        assertEquals(activity.getString(R.string.permission_dialog_confirm), allow.getText().toString());
        // Permissions are granted before the dialog is confirmed, so the request completes without
        // a system prompt and the map opens right after idle().
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        allow.performClick();
        idle();
        // 没有 Google 服务时用高德地图
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(0, map.getIntExtra("sportType", -1));
    }

    @Test
    public void otherSportsNeedConnectedBandAndNoRunningSport() {
        // Sport 9 needs a connected band. Without one there is only a toast and no activity
        // starts.
        GlobalVariable.selectedID = 9;
        start();
        click(R.id.bt_start);
        assertEquals(activity.getString(R.string.please_connect_bracelet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        bindBand(true);
        SPUtil.getInstance().setFunctionListFifth(2);
        GlobalVariable.SYNC_CLICK_ENABLE = false;
        click(R.id.bt_start);
        assertEquals(activity.getString(R.string.syncing), ShadowToast.getTextOfLatestToast());

        GlobalVariable.SYNC_CLICK_ENABLE = true;
        // With this switch status, start asks for confirmation first. Nothing starts until the
        // dialog's positive button is clicked.
        GlobalVariable.multipleSportSwitchStatus = 11;
        click(R.id.bt_start);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positive).performClick();
        Intent sport = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportNoMapActivity.class.getName(), sport.getComponent().getClassName());
        assertEquals(9, sport.getIntExtra("sportType", -1));
    }

    @Test
    public void historyNoDeviceBarAndAddTile() {
        GlobalVariable.selectedID = 8;
        start();
        click(R.id.iv_history);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen opens on the page of the selected sport.
        assertEquals(8, history.getIntExtra("page", -1));

        Application app = RuntimeEnvironment.getApplication();
        click(R.id.llNoDev);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // With no band saved, the no-device bar sends this broadcast. Once an address is saved it
        // sends nothing, so the count stays the same.
        assertEquals("switch_to_smartplay_action_tefiti", sent.get(sent.size() - 1).getAction());
        bindBand(false);
        int before = shadowOf(app).getBroadcastIntents().size();
        click(R.id.llNoDev);
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());

        // Position 8 on the first page is the add tile here, and it opens sport management.
        clickTile(page(0), 8);
        assertEquals(ChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sportManagementChangesTheHomePage() {
        SPUtil.getInstance().setSelectedSport("0-3");
        start();
        // Two saved sports plus the add tile give 3 items.
        assertEquals(3, page(0).getAdapter().getItemCount());

        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        ListView list = channel.findViewById(R.id.lvChannel);
        // The list starts checked from the saved selection, "0-3".
        assertTrue(list.isItemChecked(0) && list.isItemChecked(3) && !list.isItemChecked(9));
        // performItemClick with a null view toggles the item at that position, here adding sport
        // 9.
        list.performItemClick(null, 9, 9);
        // 去掉选中的跑步：改选第一项，首页的图标和开始按钮随之刷新
        list.performItemClick(null, 0, 0);
        // Changes made in ChannelActivity reach the home page only after the looper is drained.
        idle();
        // Removing 0 leaves "3-9". The selection moves to 3, which needs the band function, so
        // start is hidden.
        assertEquals("3-9", SPUtil.getInstance().getSelectedSport());
        assertEquals(3, GlobalVariable.selectedID);
        assertEquals(View.INVISIBLE, view(R.id.bt_start).getVisibility());
        assertEquals(R.drawable.icon_sport_4_swimming_s,
                shadowOf(page(0).getChildAt(0).findViewById(R.id.iv_type).getBackground()).getCreatedFromResId());

        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 9, 9);
        // 最后一项不能去掉
        assertTrue(list.isItemChecked(9));
        idle();
        // Only 9 is left, so the first page holds Basketball plus Add.
        assertEquals("9", SPUtil.getInstance().getSelectedSport());
        RecyclerView first = page(0);
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("Basketball", tileName(first, 0));
    }
}
