/*
 * Callback through which DataProcessing passes each real-time heart rate and its isOver flag.
 */
package com.yc.pedometer.listener;

public interface RateOf24HourRealTimeListener {
    void onRateOf24HourChange(int rate, boolean isOver);
}
