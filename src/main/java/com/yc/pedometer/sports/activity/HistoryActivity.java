/*
 * Pages through the stored records of one sport. The sport id comes from the "page" extra, and
 * UTESQLOperate supplies the start dates, newest first. Each date becomes one TuAnFragment page;
 * with no records the pager is hidden and a no-record text is shown.
 */
package com.yc.pedometer.sports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yc.comeon.R;
import com.yc.pedometer.log.LogSports;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sports.fragment.TuAnFragment;

import java.util.List;

/**
 * 运动历史：首页选中运动（extra "page" 是运动 id）的记录，最新的在前，每条一页 TuAnFragment
 */
public class HistoryActivity extends FragmentActivity {
    private static final String TAG = "HistoryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Falls back to 0 when the extra is missing.
        int sportId = getIntent().getIntExtra("page", 0);
        List<String> startDates = UTESQLOperate.getInstance(this).queryExerciseStartDates(sportId);
        LogSports.i(TAG, "sportId=" + sportId + ",records=" + startDates.size());

        ViewPager viewPager = findViewById(R.id.historyPager);
        TextView txtNoRecord = findViewById(R.id.txtNoRecord);
        if (startDates.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            txtNoRecord.setVisibility(View.VISIBLE);
        } else {
            viewPager.setAdapter(new HistoryAdapter(getSupportFragmentManager(), sportId, startDates));
        }
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby pages as fragments and saves the state of the
     * others, so a long history does not keep a fragment for every record.
     */
    static class HistoryAdapter extends FragmentStatePagerAdapter {
        private final int sportId;
        private final List<String> startDates;

        HistoryAdapter(FragmentManager fm, int sportId, List<String> startDates) {
            super(fm);
            this.sportId = sportId;
            // The list is kept as given, and its order is the page order.
            this.startDates = startDates;
        }

        /**
         * Called only when the pager has no fragment for a position; each page gets the sport id
         * and the start date of its record.
         */
        @Override
        public Fragment getItem(int position) {
            // TuAnFragment 的 page 参数就是运动 id
            return TuAnFragment.newInstance(sportId, startDates.get(position));
        }

        @Override
        public int getCount() {
            return startDates.size();
        }
    }
}
