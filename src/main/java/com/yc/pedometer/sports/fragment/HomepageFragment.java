/*
 * Shows the sports home page. It has a ViewPager of PageFragment pages sized from the saved sport
 * selection, a row of dot indicators, a panel for device link state and heart rate, and a start
 * button that routes to a map or no-map sport activity. EventBus SportItemChanged events, 24-hour
 * heart-rate callbacks and GATT connect broadcasts all post to one main-looper Handler, which
 * updates the views. isCreated stays true from onCreateView to onDestroyView and gates refreshes
 * that would touch bound views. Play Services availability and the located country set the SPUtil
 * map-provider flag that later picks SportMapActivity or GoogleSportMapActivity.
 */
package com.yc.pedometer.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yc.comeon.R;
import com.yc.pedometer.MyApplication;
import com.yc.pedometer.PermissionSettingsActivity;
import com.yc.pedometer.column.GetFunctionList;
import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.customview.NoTitleDoubleDialog;
import com.yc.pedometer.info.RateDataInfo;
import com.yc.pedometer.listener.RateOf24HourRealTimeListener;
import com.yc.pedometer.log.LogSports;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.activity.GoogleSportMapActivity;
import com.yc.pedometer.sports.activity.HistoryActivity;
import com.yc.pedometer.sports.activity.SportMapActivity;
import com.yc.pedometer.sports.activity.SportNoMapActivity;
import com.yc.pedometer.sports.db.DataRepo;
import com.yc.pedometer.sports.entity.SportItemChanged;
import com.yc.pedometer.sports.util.Config;
import com.yc.pedometer.sports.util.LocationUtils;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.pedometer.utils.GPSUtils;
import com.yc.pedometer.utils.RegisterReceiverUtils;
import com.yc.pedometer.utils.SPUtil;
import com.yc.pedometer.utils.SportModeSupList;
import com.yc.pedometer.utils.StringUtil;
import com.yc.pedometer.utils.UtePermissionsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class HomepageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private String TAG = "HomepageFragment2";
    /**
     * Placeholder page count. loadData overwrites it before initIndicator and the adapter read it.
     */
    private int pages = 3;
    /**
     * Kept across loadData calls and replaced only when the page count changes, so existing
     * PageFragments survive a reload with the same count.
     */
    List<PageFragment> fragmentList = new ArrayList<>();
    /**
     * Set in onCreateView and cleared in onDestroyView. setUserVisibleHint, onResume and the
     * receiver check it so they never refresh views that are not bound.
     */
    boolean isCreated;
    private Context mContext;
    /**
     * Handler what-code for sport-selection changes. It must stay distinct from
     * UPDATE_DEVICE_UI_MSG (1) and UPDATA_REAL_RATE_OF_24_HOUR_MSG (3).
     */
    private static final int UPDATE_DATA_MSG = 2;
    Unbinder unbinder;

    /**
     * Dot size in pixels. initIndicator switches to 90x15 on displays 720 px wide or less, and
     * that change persists for later calls.
     */
    private int indicatorW = 20;
    private int indicatorH = 20;


    //粘性对点
    @BindView(R.id.viewGroup)
    LinearLayout mGroups;

    /**
     * One dot per page, rebuilt by initIndicator. onPageSelected indexes it by page position, so
     * its length must match fragmentList's size.
     */
    private ImageView[] mImageViews;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static HomepageFragment getInstance() {
        return new HomepageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root's layout_ attributes are not applied; the container decides
        // the root's size.
        View view = inflater.inflate(R.layout.fragment_homepage_spports, null);
        isCreated = true;
        // Receiver and rate listener are registered before the views are bound, so the Handler
        // checks txtHeart for null before writing to it.
        registerReceiverMethod();
        DataProcessing.getInstance(getContext()).setOnRateOf24HourListenerS(mRateOf24HourListener);

        // Must precede loadData and isSupportGoogleMap, because loadData uses viewPager and
        // mGroups.
        unbinder = ButterKnife.bind(this, view);

        // Lets onDataChanged receive SportItemChanged events until onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        loadData();

        // Sets the map-provider flag, possibly later from a location callback, so a start tap soon
        // after creation may read the previous value.
        isSupportGoogleMap();

        return view;
    }

    void loadData() {

        // The saved selection is a "-"-joined string. An empty one, which splits into one empty
        // item, falls back to the full supported-sport list for the count.
        List<String> selectedList = Arrays.asList(SPUtil.getInstance().getSelectedSport().split("-"));
        // Example: the saved string "a-b-c" gives 3 items, calculatePages(4) returns 1 page; 8
        // items give calculatePages(9), which returns 2 pages.
        if (null != selectedList && selectedList.size() != 0 && !selectedList.get(0).isEmpty()) {
            pages = calculatePages(selectedList.size() + 1);

            LogSports.i("loadData size=" + selectedList.size() + ",pages=" + pages + ",size=" + fragmentList.size());
            // Runs after pages is set, because it builds one dot per page.
            initIndicator();

            //首页的Fragment没变，不重新生成
            if (pages != fragmentList.size()) {
                // A fresh list gets PageFragments numbered 0 to pages-1.
                fragmentList = new ArrayList<>();
                for (int i = 0; i < pages; i++) {
                    fragmentList.add(PageFragment.newInstance(i));
                }
            }
        } else {
            // Counts the supported-sport list, called with false, when nothing usable is saved.
            int currentSize = SportModeSupList.getInstance().getSportSupList(false).size();
            pages = calculatePages(currentSize + 1);

            LogSports.i("loadData size=" + currentSize + ",pages=" + pages + ",size=" + fragmentList.size());
            initIndicator();

            //首页的Fragment没变，不重新生成
            if (pages != fragmentList.size()) {
                fragmentList = new ArrayList<>();
                for (int i = 0; i < pages; i++) {
                    fragmentList.add(PageFragment.newInstance(i));
                }
            }
        }
        // A new adapter is built on every call because fragmentList may have been replaced by a
        // new list above.
        SportPagerAdapter vpAdapter = new SportPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(vpAdapter);
        // Sets the single page-change listener, replacing any previous one, so repeated loadData
        // calls do not stack listeners.
        viewPager.setOnPageChangeListener(this);
        fragmentList.get(0).getSportPageAdapter();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView or after onDestroyView, so the isCreated guard below
        // keeps it off unbound views.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) return;
        updateDevState();
        updateStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes device state and start-button visibility every time the page returns to the
        // foreground.
        if (!isCreated) return;
        updateDevState();
        updateStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so a broadcast arriving during teardown no longer posts UI updates.
        isCreated = false;
        // ButterKnife nulls the bound fields here, which is why the Handler null-checks txtHeart.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        unRegisterReceiverMethod();
        // Clears the listener on the DataProcessing singleton so it stops calling into this
        // destroyed view.
        DataProcessing.getInstance(getContext()).setOnRateOf24HourListenerS(null);
    }

    @BindView(R.id.txtHeart)
    TextView txtHeart;
    @BindView(R.id.llNoDev)
    LinearLayout llNoDev;
    @BindView(R.id.txtUnLinkDevStatus)
    TextView txtUnLinkDevStatus;
    @BindView(R.id.llHaveDev)
    LinearLayout llHaveDev;
    @BindView(R.id.bt_start)
    Button bt_start;
    @BindView(R.id.iv_history)
    ImageView iv_history;

    @OnClick({R.id.bt_start, R.id.iv_history, R.id.llNoDev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_start:
                LogSports.i(TAG, "SYNC_CLICK_ENABLE=" + GlobalVariable.SYNC_CLICK_ENABLE + ",手环当前的运动状态=" + GlobalVariable.multipleSportSwitchStatus);
                // Sport ids 0, 1 and 8 go through startMapSport and need foreground location. All
                // other ids need a connected bracelet instead.
                if (GlobalVariable.selectedID == 0 || GlobalVariable.selectedID == 1 || GlobalVariable.selectedID == 8) {
                    boolean hasPermission = UtePermissionsUtils.getInstance().checkPermissionLocationForeground(getLifecycleActivity());
                    if (hasPermission) {
                        startMapSport();
                    } else {
                        //没有权限时，弹出提示框说明权限的内容
                        showNormalDialog(StringUtil.getInstance().getStringResources(R.string.permission_location_for_map), 56);
                    }
                } else {
                    // Non-map sports need a BLE connection, otherwise only a toast appears.
                    if (SPUtil.getInstance().getBleConnectStatus()) {
                        // The sync and running-sport checks apply only when fifth-list function 2
                        // is supported. Otherwise the activity opens directly.
                        if (GetFunctionList.isSupportFunction_Fifth(2)) {
                            //需支持多运动才生效

                            if (!GlobalVariable.SYNC_CLICK_ENABLE) {
                                Toast.makeText(getContext(), StringUtil.getInstance().getStringResources(R.string.syncing), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if ((GlobalVariable.multipleSportSwitchStatus == 11) || (GlobalVariable.multipleSportSwitchStatus == 22)) {
                                //此时有运动模式---运动的
                                String msg = StringUtil.getInstance().getStringResources(R.string.multiple_sports_is_starting);
                                // Type 54's confirm button still opens SportNoMapActivity, so the
                                // dialog warns rather than blocks.
                                showNormalDialog(msg, 54);
                            } else {
                                Intent intent = new Intent(getContext(), SportNoMapActivity.class);
                                // Both sport activities read the sport through the "sportType"
                                // extra, taken from the global selection.
                                intent.putExtra("sportType", GlobalVariable.selectedID);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getContext(), SportNoMapActivity.class);
                            intent.putExtra("sportType", GlobalVariable.selectedID);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getContext(), StringUtil.getInstance().getStringResources(R.string.please_connect_bracelet), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.llNoDev:
                // Tapping the panel does something only when no device is bound. A bound but
                // disconnected device leaves the tap ignored.
                if (DataRepo.getInstance().getDevStatus() != Config.DevStatus.UnBind) {
                    return;
                }
                getContext().sendBroadcast(new Intent("switch_to_smartplay_action_tefiti"));
                break;
            case R.id.iv_history:
                Intent intent = new Intent(getContext(), HistoryActivity.class);
                // History opens on the page matching the currently selected sport id.
                intent.putExtra("page", GlobalVariable.selectedID);
                startActivity(intent);
                break;
        }
    }


    /**
     * Opens the map activity chosen by the flag from isSupportGoogleMap: SportMapActivity when
     * set, GoogleSportMapActivity otherwise. With multi-sport support, the same sync and
     * running-sport checks as bt_start apply, using dialog type 53.
     */
    private void startMapSport() {
        //需支持多运动才生效
        if (!GetFunctionList.isSupportFunction_Fifth(2)) {

            Intent intent;
            boolean isUserAmap = SPUtil.getInstance().getEnableUseAdmap();
            if (isUserAmap) {
                //启用高德定位服务
                intent = new Intent(getContext(), SportMapActivity.class);
            } else {
                //启用Google 服务
                intent = new Intent(getContext(), GoogleSportMapActivity.class);
            }
            intent.putExtra("sportType", GlobalVariable.selectedID);
            startActivity(intent);
        } else {
            if (!GlobalVariable.SYNC_CLICK_ENABLE) {
                Toast.makeText(getContext(), StringUtil.getInstance().getStringResources(R.string.syncing), Toast.LENGTH_SHORT).show();
                return;
            }

            if ((GlobalVariable.multipleSportSwitchStatus == 11) || (GlobalVariable.multipleSportSwitchStatus == 22)) {
                //此时有运动模式---运动的
                String msg = StringUtil.getInstance().getStringResources(R.string.multiple_sports_is_starting);
                // Type 53's confirm button opens the same map activity without repeating these
                // checks.
                showNormalDialog(msg, 53);
            } else {
                Intent intent;
                boolean isUserAmap = SPUtil.getInstance().getEnableUseAdmap();
                if (isUserAmap) {
                    //启用高德定位服务
                    intent = new Intent(getContext(), SportMapActivity.class);
                } else {
                    //启用Google 服务
                    intent = new Intent(getContext(), GoogleSportMapActivity.class);
                }
                intent.putExtra("sportType", GlobalVariable.selectedID);
                startActivity(intent);
            }
        }
    }

    /**
     * Handler what-code used by the GATT broadcast receiver to refresh the device panel.
     */
    private final int UPDATE_DEVICE_UI_MSG = 1;

    @Subscribe
    public void onDataChanged(SportItemChanged changed) {
        LogSports.d("运动 onDataChanged changed =" + changed.changePos);
        Message msg = new Message();
        msg.what = UPDATE_DATA_MSG;
        msg.arg1 = changed.changePos;
        mHandler.sendMessage(msg);
    }

    /**
     * Runs on the main looper, so broadcasts, listener callbacks and EventBus events can all post
     * here from any thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DEVICE_UI_MSG:
                    updateDevState();
                    break;
                case UPDATE_DATA_MSG:
                    int changePos = msg.arg1;
                    // changePos 1 only refreshes the start button. Any other value rebuilds the
                    // pages and then uses the value as the page index, e.g. 0 reloads and shows
                    // the first page.
                    if (changePos == 1) {
                        updateStatus();
                    } else {
                        loadData();
                        viewPager.setCurrentItem(changePos);
                    }
                    break;
            }
            // The rate message is handled outside the switch. A rate of 0 shows "--", and a null
            // txtHeart (before binding or after unbind) is skipped.
            if (msg.what == UPDATA_REAL_RATE_OF_24_HOUR_MSG) {
                int rate = msg.arg1;
                if (rate == 0) {
                    if (txtHeart != null)
                        txtHeart.setText("--" + StringUtil.getInstance().getStringResources(R.string.bpm));
                } else {
                    if (txtHeart != null)
                        txtHeart.setText(rate + StringUtil.getInstance().getStringResources(R.string.bpm));
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Sets the map-provider flag: amap when Play Services are unavailable or the location is
     * judged to be in China, Google otherwise.
     */
    private void isSupportGoogleMap() {
        int res = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (res != ConnectionResult.SUCCESS) {
            //不支持谷歌服务
            LogSports.i("user amap service");
            // No Play Services, so amap is chosen at once and no location lookup happens.
            SPUtil.getInstance().setUseAdmap(true);
        } else {
            LogSports.i("isSupportGoogleMap");
            // The flag changes only when this callback fires; until then it keeps whatever value
            // was stored before.
            LocationUtils.getInstance(getContext()).getCurrentLocation(location -> {
                String country = location.getCountry();
                LogSports.i("isSupportGoogleMap ,country =" + country);
                // Defaults to true, so a location with no country name and no usable country code
                // picks amap.
                boolean isChina = true;
                String countryCode = null;
                if (!TextUtils.isEmpty(country)) {
                    // The country name is matched against the localized "china" string or three
                    // English spellings.
                    isChina = country.contains(StringUtil.getInstance().getStringResources(R.string.china)) ||
                            country.equals("china") || country.equals("China") || country.equals("CHINA");
                } else {
                    Address address = null;
                    try {
                        // A reverse-geocoding failure is logged and swallowed, leaving address
                        // null and the default in force.
                        address = GPSUtils.getInstance().getAddress(getLifecycleActivity(), location, Locale.getDefault());
                    } catch (Exception e) {
                        LogSports.i("isSupportGoogleMap Exception =" + e);
                    }
                    if (address != null) {
                        countryCode = address.getCountryCode();
                    }
                    if (!TextUtils.isEmpty(countryCode)) {
                        // Used only when the name was empty; compares the ISO country code with
                        // "CN".
                        isChina = countryCode.equals("CN");
                    }
                    LogSports.i("address =" + address);
                }
                LogSports.i("isChina =" + isChina + ",country =" + country + ",countryCode =" + countryCode);
                if (!isChina) {
                    //使用Google 服务
                    LogSports.i("user google service");
                    SPUtil.getInstance().setUseAdmap(false);
                } else {
                    //使用高德地图服务
                    LogSports.i("user amap service");
                    SPUtil.getInstance().setUseAdmap(true);
                    // Location updates are destroyed only on the amap branch.
                    LocationUtils.getInstance(getContext()).destroy();
                }
            });
        }
    }


    private void initIndicator() {
        Point point = new Point();
        // Reads the full physical display size, including system bars, to pick the dot size.
        getLifecycleActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
        int width = point.x;
        int height = point.y;
        if (width <= 720) {
            indicatorW = 90;
            indicatorH = 15;
        }
        // Clears old dots so repeated loadData calls do not append duplicates.
        mGroups.removeAllViews();
        mImageViews = new ImageView[pages];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(getLifecycleActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorW, indicatorH);
            // 20 px on each side of every dot.
            params.setMargins(20, 0, 20, 0);
            imageView.setLayoutParams(params);
            mImageViews[i] = imageView;
            //选中第一张图片
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.sport_indicator_selected_bg);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.sport_indicator_unselected_bg);
            }
            //添加view到layout中
            mGroups.addView(mImageViews[i]);
        }
        //只有一个引导页隐藏控制器
        if (pages <= 1) {
            // INVISIBLE keeps the row's space, so the layout does not shift when pages go from one
            // to several.
            mGroups.setVisibility(View.INVISIBLE);
        } else {
            mGroups.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves pages from the list passed in. loadData builds a new adapter whenever it may have
     * replaced that list.
     */
    class SportPagerAdapter extends FragmentStatePagerAdapter {

        private List<PageFragment> fragments;

        public SportPagerAdapter(FragmentManager fm, List<PageFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        if (fragmentList == null || fragmentList.size() <= position) {
            return;
        }

        //设置当前的引导页
        for (int i = 0; i < mImageViews.length; i++) {
            //选中的条目
            mImageViews[position].setBackgroundResource(R.drawable.sport_indicator_selected_bg);
            //其他条目变为默认
            if (position != i) {
                mImageViews[i].setBackgroundResource(R.drawable.sport_indicator_unselected_bg);
            }
        }

        // Lets the newly shown page refresh its own sport grid adapter.
        fragmentList.get(position).notifyAdapter();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 计算页数
     *
     * @param currentSize
     */
    private int calculatePages(int currentSize) {
        int pages = 0;
        int pageCount = 8;
        if (currentSize <= 0 || currentSize > pageCount) {
            int pages_mode = currentSize / pageCount;//有多少页
            pages_mode = currentSize % pageCount == 0 ? pages_mode : (pages_mode + 1);
            pages = pages_mode;
        } else {
            pages = 1;
        }

        return pages;
    }

    // type: 53 地图运动切换, 54 运动切换, 56 申请定位权限
    private void showNormalDialog(String msg, int type) {
        NoTitleDoubleDialog.Builder builder = new NoTitleDoubleDialog.Builder(getContext());
        builder.setPositiveButton(StringUtil.getInstance().getStringResources(R.string.got_it),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type 54 opens the no-map sport. Type 53 opens the map sport chosen by
                        // the amap flag.
                        if (54 == type) {
                            //点击了知道了
                            Intent intent = new Intent(getContext(), SportNoMapActivity.class);
                            intent.putExtra("sportType", GlobalVariable.selectedID);
                            startActivity(intent);
                        } else if (53 == type) {
                            Intent intent;
                            boolean isUserAmap = SPUtil.getInstance().getEnableUseAdmap();
                            if (isUserAmap) {
                                //启用高德地图
                                intent = new Intent(getContext(), SportMapActivity.class);
                            } else {
                                //启用谷歌服务
                                intent = new Intent(getContext(), GoogleSportMapActivity.class);
                            }
                            intent.putExtra("sportType", GlobalVariable.selectedID);
                            startActivity(intent);
                        } else if (56 == type) {
                            //点击了确定-- 分了 安卓11及以上和以下
                            if (null != getLifecycleActivity()) {
                                // On Android 11 and later, foreground location is requested first
                                // and background second. startMapSport runs after the second
                                // request whatever its result, and nothing happens if foreground
                                // is denied.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    String[] permissions = UtePermissionsUtils.getInstance().locationPermissionsForeground();
                                    RxPermissions rxPermissions = new RxPermissions(getLifecycleActivity());
                                    // RxPermissions emits true only when every requested
                                    // permission is granted.
                                    rxPermissions.request(permissions).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                LogSports.d(TAG, "先申请前台定位 =" + aBoolean);
                                                //次次申请后台定位
                                                String[] permissions = UtePermissionsUtils.getInstance().locationPermissionsBackground();
                                                RxPermissions rxPermissions = new RxPermissions(getLifecycleActivity());
                                                rxPermissions.request(permissions).subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        LogSports.d(TAG, "再申请后台定位 =" + aBoolean);
                                                        startMapSport();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    // Below Android 11, the background permission set is requested
                                    // in one go. If it is denied, the map sport still starts when
                                    // foreground location is already held.
                                    String[] permissions = UtePermissionsUtils.getInstance().locationPermissionsBackground();
                                    RxPermissions rxPermissions = new RxPermissions(getLifecycleActivity());
                                    rxPermissions.request(permissions).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            boolean isGpsPermission = false;
                                            if (!aBoolean) {
                                                boolean hasPermission = UtePermissionsUtils.getInstance().checkPermissionLocationForeground(getLifecycleActivity());
                                                isGpsPermission = hasPermission;
                                            }
                                            if (aBoolean || isGpsPermission) {
                                                startMapSport();
                                            }

                                        }
                                    });
                                }
                            }
                        }


                        // Dismisses right away; any permission requests above finish later and
                        // call startMapSport from their callbacks.
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(StringUtil.getInstance().getStringResources(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For the permission dialog, cancel leads to the in-app permission
                        // settings screen. Other types just close.
                        if (56 == type) {
                            //用户点击取消，前往设置界面
                            startActivity(new Intent(getLifecycleActivity(), PermissionSettingsActivity.class));
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
        builder.setMessage(msg);
        if (type == 56) {
            // For the permission dialog only, passes the permission confirm and cancel strings to
            // updateMessage along with the message.
            builder.updateMessage(StringUtil.getInstance().getStringResources(R.string.permission_dialog_confirm),
                    StringUtil.getInstance().getStringResources(R.string.permission_dialog_cancel), msg);
        }
    }


    void updateDevState() {
        // Linked shows the device panel. Any other status shows the no-device panel, whose text is
        // set only for UnBind or UnConnected.
        if (DataRepo.getInstance().getDevStatus() == Config.DevStatus.Linked) {
            llHaveDev.setVisibility(View.VISIBLE);
            llNoDev.setVisibility(View.GONE);
        } else {
            llHaveDev.setVisibility(View.GONE);
            llNoDev.setVisibility(View.VISIBLE);
            if (DataRepo.getInstance().getDevStatus() == Config.DevStatus.UnBind) {
                txtUnLinkDevStatus.setText(StringUtil.getInstance().getStringResources(R.string.deviceAdd));
            } else if (DataRepo.getInstance().getDevStatus() == Config.DevStatus.UnConnected) {
                txtUnLinkDevStatus.setText(StringUtil.getInstance().getStringResources(R.string.bluetoothDisconnect));
            }
        }

        if (txtHeart != null) {
            // A nonzero cached heart rate from DataRepo wins. Otherwise the latest stored record
            // for today is read from the database.
            if (DataRepo.getInstance().getCurrentHeart() != 0)
                txtHeart.setText(DataRepo.getInstance().getCurrentHeart() + StringUtil.getInstance().getStringResources(R.string.bpm));
            else updateRateUI();
        }
    }

    /***
     * 更新心率
     */
    private void updateRateUI() {
        // Second-list function 16384 picks update24HourRateMainUI, otherwise updateRateMainUI.
        // Both query today's heart-rate records from the same table and display them the same way.
        if (GetFunctionList.isSupportFunction_Second(16384)) {
            update24HourRateMainUI(CalendarUtil.getCalendar(0));
        } else {
            updateRateMainUI(CalendarUtil.getCalendar(0));
        }
    }

    /***
     * 支持读取心率历史表的设备才会更新
     * @param date
     */
    private void update24HourRateMainUI(String date) {
        //查询当前天里是否有心率
        List<RateDataInfo> mRateInfos = UTESQLOperate.getInstance(MyApplication.getContext()).queryHeartRateDayInfo(date);
        // The last record in the list is used as the latest. A rate of 0, or an empty day, shows
        // "--".
        int size = mRateInfos.size();
        if (size > 0) {
            int rate = mRateInfos.get(size - 1).getRate();
            if (rate == 0) {
                txtHeart.setText("--" + StringUtil.getInstance().getStringResources(R.string.bpm));
            } else {
                txtHeart.setText(rate + StringUtil.getInstance().getStringResources(R.string.bpm));
            }
        } else {
            txtHeart.setText("--" + StringUtil.getInstance().getStringResources(R.string.bpm));
        }
    }

    private void updateRateMainUI(String date) {
        List<RateDataInfo> mRateInfos = UTESQLOperate.getInstance(MyApplication.getContext()).queryHeartRateDayInfo(date);
        int size = mRateInfos.size();
        if (size > 0) {
            int rate = mRateInfos.get(size - 1).getRate();
            if (rate == 0) {
                //此时表示无心率
                txtHeart.setText("--" + StringUtil.getInstance().getStringResources(R.string.bpm));
            } else {
                txtHeart.setText(rate + StringUtil.getInstance().getStringResources(R.string.bpm));
            }
        } else {
            txtHeart.setText("--" + StringUtil.getInstance().getStringResources(R.string.bpm));
        }
    }

    private RateOf24HourRealTimeListener mRateOf24HourListener = new RateOf24HourRealTimeListener() {

        @Override
        public void onRateOf24HourChange(int rate, boolean isOver) {
            // Called off the UI path, so the rate travels to the Handler in arg1 and is drawn on
            // the main looper.
            Message msg = new Message();
            msg.what = UPDATA_REAL_RATE_OF_24_HOUR_MSG;
            msg.arg1 = rate;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Handler what-code for real-time heart-rate updates.
     */
    private final int UPDATA_REAL_RATE_OF_24_HOUR_MSG = 3;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only GATT connect and connect-failure broadcasts refresh the device panel, and only
            // while the view exists.
            if ("action_gatt_connect_tefiti".equals(action) || "action_gatt_connect_failure_tefiti".equals(action)) {
                if (!isCreated) return;
                mHandler.sendEmptyMessage(UPDATE_DEVICE_UI_MSG);
            }
        }
    };

    private void registerReceiverMethod() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("get_weather_ok_action_tefiti");

        filter.addAction("action_gatt_connect_tefiti");
        filter.addAction("action_gatt_connect_failure_tefiti");

        // Paired with unRegisterReceiverMethod in onDestroyView; the receiver lives from view
        // creation to view destruction.
        RegisterReceiverUtils.registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiverMethod() {
        RegisterReceiverUtils.unregisterReceiver(mReceiver);
    }

    private void updateStatus() {
        // Without third-list function 1, sport ids 2 to 6 hide the start button. E.g. id 4 makes
        // it INVISIBLE and id 0 keeps it VISIBLE. INVISIBLE keeps its space in the layout.
        int mainID = GlobalVariable.selectedID;
        if (!GetFunctionList.isSupportFunction_Third(1) && (mainID == 2 ||
                mainID == 3 || mainID == 6 ||
                mainID == 5 || mainID == 4)) {
            bt_start.setVisibility(View.INVISIBLE);
        } else {
            bt_start.setVisibility(View.VISIBLE);
        }
    }
}
