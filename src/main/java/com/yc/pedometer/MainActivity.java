/*
 * Shows the sports home page as the whole screen content, using the shared HomepageFragment
 * instance.
 */
package com.yc.pedometer;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.yc.pedometer.sports.fragment.HomepageFragment;

/**
 * 启动页：显示运动首页
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, HomepageFragment.getInstance()).commit();
        }
    }
}
