/*
 * Shows the sport chosen by the "sportType" extra with three target cards in a pager.
 * instantiateItem records the card actually attached at each position in mTargets. updateTargets
 * then pushes the current targets from SPUtil into those cards on every onResume, so edits made
 * elsewhere appear when the user returns.
 */
package com.yc.pedometer.sports.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yc.comeon.R;
import com.yc.pedometer.column.TempratureUtils;
import com.yc.pedometer.log.LogSports;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.fragment.TargetSetFragment;
import com.yc.pedometer.sports.widget.AppToolBar;
import com.yc.pedometer.utils.SPUtil;

/**
 * 运动页：首页选中的运动（extra "sportType"，即 sportManagementType 的下标）和它的三张目标卡片
 * （0 距离，1 时长，2 卡路里）。回到前台时（如改完目标）把当前目标交给卡片。
 */
public class SportNoMapActivity extends FragmentActivity {
    private static final int TARGET_COUNT = 3;
    /**
     * Filled by instantiateItem. An entry stays null until the pager has created that page, so
     * updateTargets checks each one.
     */
    private final TargetSetFragment[] mTargets = new TargetSetFragment[TARGET_COUNT];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        int sportType = getIntent().getIntExtra("sportType", 0);
        LogSports.i("SportNoMapActivity", "sportType=" + sportType);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        // sportType must be a valid index into this array, or the lookup throws.
        toolbar.setTitle(getResources().getStringArray(R.array.sportManagementType)[sportType]);

        ViewPager vpTarget = findViewById(R.id.vpTarget);
        // A limit of 2 keeps all three cards attached, so the references in mTargets stay the
        // cards on screen.
        vpTarget.setOffscreenPageLimit(TARGET_COUNT - 1);
        vpTarget.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return TargetSetFragment.newInstance(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // 重建时 FragmentManager 会还回原来的卡片，记下真正显示的那个
                mTargets[position] = (TargetSetFragment) super.instantiateItem(container, position);
                return mTargets[position];
            }

            @Override
            public int getCount() {
                return TARGET_COUNT;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTargets();
    }

    /**
     * 按卡片自己的格式：距离按单位换算并保留两位小数，时长 HH:mm:ss，卡路里整数
     */
    private void updateTargets() {
        SPUtil sp = SPUtil.getInstance();
        // The target is stored in kilometres and converted to miles when the unit setting is not
        // km.
        float juli = sp.getJuliTarget();
        if (!sp.isKmType()) {
            juli = Utils.km2yl(juli);
        }
        if (mTargets[0] != null) {
            // For example, 3.456 becomes "3.46"; joining a float to a string prints 5 as "5.0".
            mTargets[0].setjuliValue(TempratureUtils.getInstance().roundingToFloat(2, juli) + "");
        }
        if (mTargets[1] != null) {
            // The target is kept in seconds.
            mTargets[1].setTimeValue(Utils.secToDetailHMS(sp.getShichangTarget()));
        }
        if (mTargets[2] != null) {
            mTargets[2].setCaloValue(sp.getCaloTarget());
        }
    }
}
