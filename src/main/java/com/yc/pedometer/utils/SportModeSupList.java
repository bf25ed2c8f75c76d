/*
 * Builds the list of sports the band supports by pairing each name in the sportManagementType
 * string array with its index, keeping only indexes named in the dash-separated support string
 * from SPUtil. getInstance lazily creates one shared instance.
 */
package com.yc.pedometer.utils;

import android.text.TextUtils;

import com.yc.comeon.R;
import com.yc.pedometer.sports.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手环支持的运动
 */
public class SportModeSupList {
    private static SportModeSupList instance;

    /**
     * Synchronized so that two threads making the first call still get the same instance.
     */
    public static synchronized SportModeSupList getInstance() {
        if (instance == null) {
            instance = new SportModeSupList();
        }
        return instance;
    }

    /**
     * 手环支持的运动（id 即 sportManagementType 的下标）
     */
    public List<ChannelEntity> getSportSupList(boolean excludeSelected) {
        String[] names = StringUtil.getInstance().getStringArray(R.array.sportManagementType);
        String support = SPUtil.getInstance().getSupportSports();
        // For example "1-3-5" gives the ids "1", "3" and "5". An empty string splits into one
        // empty element that matches no index, which is why the empty case is handled on its own
        // below.
        List<String> supportIds = Arrays.asList(support.split("-"));
        List<ChannelEntity> list = new ArrayList<>();
        for (int id = 0; id < names.length; id++) {
            // An empty support string keeps every sport. Otherwise, with support "0-2" and four
            // names, only ids 0 and 2 are kept.
            boolean supported = TextUtils.isEmpty(support) || supportIds.contains(String.valueOf(id));
            if (!supported) {
                continue;
            }
            ChannelEntity entity = new ChannelEntity();
            entity.setId(id);
            entity.setName(names[id]);
            list.add(entity);
        }
        return list;
    }
}
