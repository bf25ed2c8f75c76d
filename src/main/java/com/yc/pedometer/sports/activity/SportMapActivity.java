package com.yc.pedometer.sports.activity;

/**
 * 高德地图的运动页。地图渲染不在这里，不画地图，其余与无地图的运动页相同。
 */
public class SportMapActivity extends SportNoMapActivity {
}
