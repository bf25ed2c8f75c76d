/*
 * Shows the charts and statistics for one recorded exercise. newInstance stores a page index and a
 * date string, and onCreate reads them back. onCreateView loads the matching ExerciseData from the
 * database and parses its JSON GPS track into segments of points. A single pass over all points
 * builds the x and y series for speed, heart and altitude, tracks altitude extremes and maximum
 * speed, sums speed, and counts positive heart readings. The results fill three charts and several
 * text fields, with speed converted to miles when kilometres are not selected. The altitude and
 * speed sections are then shown or hidden based on the page index and the record's data source.
 */
package com.yc.pedometer.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.comeon.R;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.entity.ExerciseData;
import com.yc.pedometer.sports.entity.GPSData;
import com.yc.pedometer.sports.widget.HaiBaFloatDetailChartBak;
import com.yc.pedometer.sports.widget.PolyLineFloatDetailChartBak;
import com.yc.pedometer.utils.CalendarUtil;
import com.yc.pedometer.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class TuAnFragment extends BaseFragment {

    public static final String ARGS_PAGE = "args_page";
    /**
     * Passed with the date to the database query, then tested again to decide whether the altitude
     * and speed sections are visible.
     */
    private int mPage = 0;
    public static final String ARGS_TIME = "args_time";
    public String date;

    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.speedPolyChart)
    PolyLineFloatDetailChartBak speedPolyChart;
    @BindView(R.id.heartPolyChart)
    PolyLineFloatDetailChartBak heartPolyChart;
    @BindView(R.id.haibaPolyChart)
    HaiBaFloatDetailChartBak haibaPolyChart;
    Unbinder unbinder;
    @BindView(R.id.llaltitude)
    LinearLayout llaltitude;
    @BindView(R.id.txtAvgHeart)
    TextView txtAvgHeart;
    @BindView(R.id.txtHighHeart)
    TextView txtHighHeart;
    @BindView(R.id.llHeart)
    LinearLayout llHeart;
    @BindView(R.id.txtXiaJiang)
    TextView txtXiaJiang;
    @BindView(R.id.txtPaSheng)
    TextView txtPaSheng;

    @BindView(R.id.txtAvgSpeed)
    TextView txtAvgSpeed;
    @BindView(R.id.txtJisuSpeed)
    TextView txtJisuSpeed;
    @BindView(R.id.netScrollView)
    NestedScrollView netScrollView;
    @BindView(R.id.ll_speed)
    LinearLayout ll_speed;
    @BindView(R.id.Speed_unit)
    TextView Speed_unit;


    public static TuAnFragment newInstance(int page, String time) {

        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString(ARGS_TIME, time);
        TuAnFragment fragment = new TuAnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARGS_PAGE);
        date = getArguments().getString(ARGS_TIME);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuan, container, false);
        unbinder = ButterKnife.bind(this, view);

        isCreated = true;
        // Only the heart section's visibility changes here; heart series and values are still
        // built below.
        if (!SPUtil.getInstance().isSupportHeartFunction()) {
            llHeart.setVisibility(View.GONE);
        }

        // The result is used without a null check, so the query must return a record for this date
        // and page.
        ExerciseData exciseDataByDate = UTESQLOperate.getInstance(getContext()).getExciseDataByDate(date, mPage);

        // Starts empty, so a record without GPS JSON skips all chart and statistics work below.
        List<List<GPSData>> listDetailData = new ArrayList<>();
        if (!TextUtils.isEmpty(exciseDataByDate.gpsDataList)) {
            Gson gson = new Gson();
            // The JSON is an array of segments, each an array of points; [[p1,p2],[p3]] gives two
            // segments and three points.
            listDetailData = gson.fromJson(exciseDataByDate.gpsDataList, new TypeToken<List<List<GPSData>>>() {
            }.getType());
        }

        txtTime.setText(CalendarUtil.displayDateTimeSecond(exciseDataByDate.getStartDate()));

        // Gson returns null for JSON null text, which this check covers.
        if (listDetailData != null && listDetailData.size() > 0) {

            List<Float> listSpeed = new ArrayList<>();
            List<Integer> listSpeedX = new ArrayList<>();
            List<Integer> listHeartX = new ArrayList<>();
            List<Float> listHeart = new ArrayList<>();
            List<Integer> listhaibaX = new ArrayList<>();
            List<Float> listhaiba = new ArrayList<>();

            // The first point of the first segment seeds the extremes, so that segment must be
            // non-empty. Otherwise the charts below receive empty series.
            if (listDetailData != null && listDetailData.size() > 0 && listDetailData.get(0) != null && listDetailData.get(0).size() > 0) {
                // Heart extremes start at sentinel values and are seeded only from positive
                // readings, so a zero reading never becomes the minimum.
                int minHeart = Integer.MAX_VALUE;
                int maxHeart = Integer.MIN_VALUE;
                if (listDetailData.get(0).get(0).heart > 0) {
                    minHeart = listDetailData.get(0).get(0).heart;
                    maxHeart = listDetailData.get(0).get(0).heart;
                }

                // Both altitude values start at the first point's altitude: xiajiang then tracks
                // the lowest altitude and paSheng the highest.
                int xiajiang = listDetailData.get(0).get(0).altitude;
                int paSheng = listDetailData.get(0).get(0).altitude;

                float avgSpeed = 0;

                float maxspeed = listDetailData.get(0).get(0).speed;

                // j counts every point across all segments and is the shared x index of all three
                // series; N counts points with a positive heart reading.
                int j = 0;
                int N = 0;
                // Segments are flattened in order: segments of 3 and 2 points give x indices 0
                // through 4.
                for (List<GPSData> gps : listDetailData) {
                    for (GPSData k : gps) {
                        if (k.heart > 0) {
                            N++;
                        }
                        if (k.heart > 0) {
                            if (k.heart < minHeart) {
                                minHeart = k.heart;
                            }
                            if (k.heart > maxHeart) {
                                maxHeart = k.heart;
                            }
                        }
                        if (k.speed > maxspeed) {
                            maxspeed = k.speed;
                        }
                        if (paSheng < k.altitude) {
                            paSheng = k.altitude;
                        }
                        if (xiajiang > k.altitude) {
                            xiajiang = k.altitude;
                        }

                        listSpeedX.add(j);
                        // Negative speeds are clamped to 0 in place before they are plotted and
                        // summed. In miles mode only the plotted value is converted, while
                        // avgSpeed keeps summing kilometre values.
                        if (SPUtil.getInstance().isKmType()) {
                            if (k.speed < 0) {
                                k.speed = 0;
                            }
                            listSpeed.add(k.speed);
                        } else {
                            if (k.speed < 0) {
                                k.speed = 0;
                            }
                            listSpeed.add(Utils.km2yl(k.speed));
                        }
                        listHeartX.add(j);
                        // Heart is plotted for every point, including zero readings, even though
                        // the extremes above skip them.
                        listHeart.add((float) k.heart);

                        listhaibaX.add(j);
                        listhaiba.add((float) k.altitude);
                        avgSpeed += k.speed;
                        j++;
                    }

                }

                if (xiajiang == Integer.MAX_VALUE) {
                    xiajiang = 0;
                }

                if (paSheng == Integer.MIN_VALUE) {
                    paSheng = 0;
                }

                // The heart text comes from the stored record's fields, not from the per-point
                // extremes, and is set only when at least one point had a positive reading.
                if (N > 0) {
                    txtAvgHeart.setText(exciseDataByDate.heart + "");
                    txtHighHeart.setText(exciseDataByDate.maxHeart + "");
                }
                txtXiaJiang.setText(xiajiang + "");
                txtPaSheng.setText(paSheng + "");

                if (SPUtil.getInstance().isKmType()) {
                    // The average is the speed sum over j points: speeds 4, 6 and 8 give 18 / 3 =
                    // 6.
                    txtAvgSpeed.setText(Utils.formatDecimal(avgSpeed / j) + "");
                    txtJisuSpeed.setText(Utils.formatDecimal(maxspeed) + "");
                    Speed_unit.setText(getString(R.string.Speed_unit_metric));
                } else {
                    // In miles mode the kilometre sum is converted first and then divided by the
                    // point count.
                    txtAvgSpeed.setText(Utils.formatDecimal(Utils.km2yl(avgSpeed) / j) + "");
                    txtJisuSpeed.setText(Utils.formatDecimal(Utils.km2yl(maxspeed)) + "");
                    Speed_unit.setText(getString(R.string.Speed_unit_imperial));
                }
            }
            // All three charts take the record's duration as bottom text; the heart chart's upper
            // bound comes from the record's maxHeart.
            speedPolyChart.setBottomText(exciseDataByDate.duration);
            heartPolyChart.setBottomText(exciseDataByDate.duration);
            haibaPolyChart.setBottomText(exciseDataByDate.duration);

            speedPolyChart.setDailyList(listSpeed, listSpeedX);

            heartPolyChart.setDailyList(listHeart, listHeartX);
            heartPolyChart.setMAXVALUE(exciseDataByDate.maxHeart);

            haibaPolyChart.setDailyList(listhaiba, listhaibaX);
        }


        // Both sections start hidden and are shown only for pages 0, 1 and 8 when the record's
        // data source is 0.
        llaltitude.setVisibility(View.GONE);
        ll_speed.setVisibility(View.GONE);

        if ((mPage == 0
                || mPage == 1
                || mPage == 8) && exciseDataByDate.getSportsDataFrom() == 0) {
            llaltitude.setVisibility(View.VISIBLE);
            ll_speed.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Set true in onCreateView and false in onDestroyView.
     */
    boolean isCreated;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        unbinder.unbind();
    }

    /**
     * Keeps the pager's visibility hint in isVisable.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisable = isVisibleToUser;
    }

    boolean isVisable;

    @Override
    public void onResume() {
        super.onResume();
    }
}
