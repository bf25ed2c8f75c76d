/*
 * Plain values of one track point: heart rate, altitude and speed.
 */
package com.yc.pedometer.sports.entity;

/**
 * 运动轨迹的一个点
 */
public class GPSData {
    public int heart;
    public int altitude;
    public float speed;
}
