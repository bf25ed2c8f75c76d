/*
 * One immutable heart-rate sample: a yyyyMMdd day string, minutes since midnight and a rate,
 * written and read by UTESQLOperate.
 */
package com.yc.pedometer.info;

/**
 * 一条心率记录：日期 yyyyMMdd，时间为当天的分钟数
 */
public class RateDataInfo {
    private String calendar;
    /**
     * For example, 90 means 01:30; queryHeartRateDayInfo orders each day's rows by this value.
     */
    private int time;
    private int rate;

    public RateDataInfo(String calendar, int time, int rate) {
        this.calendar = calendar;
        this.time = time;
        this.rate = rate;
    }

    public String getCalendar() {
        return calendar;
    }

    public int getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
