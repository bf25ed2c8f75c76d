/*
 * Holds one workout as public fields, with getters only for the start time and the source flag.
 * The track stays a JSON string and is not parsed here.
 */
package com.yc.pedometer.sports.entity;

/**
 * 一次运动的记录
 */
public class ExerciseData {
    public int sportId;
    /** 开始时间 yyyyMMddHHmmss */
    public String startDate;
    /** 时长（秒） */
    public int duration;
    /** 平均心率、最高心率 */
    public int heart;
    public int maxHeart;
    /** 轨迹点：List<List<GPSData>> 的 JSON */
    public String gpsDataList;
    /** 0 手机记录，1 手环记录 */
    public int sportsDataFrom;

    public String getStartDate() {
        return startDate;
    }

    public int getSportsDataFrom() {
        return sportsDataFrom;
    }
}
