/*
 * A lazily created singleton that receives real-time heart rates. It saves each rate in DataRepo
 * and then forwards it to at most one registered listener. The Context given to getInstance is not
 * used.
 */
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.listener.RateOf24HourRealTimeListener;
import com.yc.pedometer.sports.db.DataRepo;

/**
 * 手环上报的数据从这里交给界面
 */
public class DataProcessing {
    private static DataProcessing instance;
    /**
     * Holds a single listener: a new call replaces it, and null stops delivery.
     */
    private RateOf24HourRealTimeListener mRateOf24HourListener;

    private DataProcessing(Context context) {
    }

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) {
            instance = new DataProcessing(context);
        }
        return instance;
    }

    public void setOnRateOf24HourListenerS(RateOf24HourRealTimeListener listener) {
        mRateOf24HourListener = listener;
    }

    /**
     * 手环的实时心率
     */
    public void onRateOf24HourRealTime(int rate, boolean isOver) {
        // Stored first, so DataRepo holds the latest rate even when no screen is listening.
        DataRepo.getInstance().setCurrentHeart(rate);
        if (mRateOf24HourListener != null) {
            mRateOf24HourListener.onRateOf24HourChange(rate, isOver);
        }
    }
}
