/*
 * Singleton with the band's connection state and its latest live heart rate. The status is read
 * again from stored settings on each call, while the heart rate lives only in memory.
 */
package com.yc.pedometer.sports.db;

import android.text.TextUtils;

import com.yc.pedometer.sports.util.Config;
import com.yc.pedometer.utils.SPUtil;

public class DataRepo {
    private static DataRepo instance;
    private int currentHeart;

    public static synchronized DataRepo getInstance() {
        if (instance == null) {
            instance = new DataRepo();
        }
        return instance;
    }

    public Config.DevStatus getDevStatus() {
        // An empty stored address means no band is bound, so the connect flag is checked only once
        // an address exists.
        if (TextUtils.isEmpty(SPUtil.getInstance().getLastConnectDeviceAddress())) {
            return Config.DevStatus.UnBind;
        }
        return SPUtil.getInstance().getBleConnectStatus() ? Config.DevStatus.Linked : Config.DevStatus.UnConnected;
    }

    /** 手环最近上报的实时心率，0 表示没有 */
    public int getCurrentHeart() {
        return currentHeart;
    }

    public void setCurrentHeart(int currentHeart) {
        this.currentHeart = currentHeart;
    }
}
