/*
 * Singleton over one private SharedPreferences file, with a typed getter and setter for each
 * setting. Every call fetches the preferences from the application context, and every write uses
 * apply. Defaults live only in the getters, so a key that was never set reads as that default.
 * DataRepo, IsDoNotDisturb and PushMessageUtil read the device address, connect flag,
 * do-not-disturb window and push masks through it.
 */
package com.yc.pedometer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.pedometer.MyApplication;

/**
 * 应用的配置，都存在同一个 SharedPreferences 里
 */
public class SPUtil {
    /**
     * Renaming this opens a new, empty file, so every setting falls back to its getter default.
     */
    private static final String SP_NAME = "comeon_sp";
    private static SPUtil instance;

    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    /**
     * Not cached here; the framework keeps one instance per file name, so calls after the first
     * load are cheap.
     */
    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    private void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background without reporting
        // failure; the other put helpers work the same way.
        sp().edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    private void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** 首页显示的运动 id，用 "-" 连接 */
    public String getSelectedSport() {
        // The default lists the eight ids 0 through 7 in order.
        return sp().getString("selected_sport", "0-1-2-3-4-5-6-7");
    }

    public void setSelectedSport(String sports) {
        putString("selected_sport", sports);
    }

    /** 手环支持的运动 id，用 "-" 连接；空表示全部 */
    public String getSupportSports() {
        return sp().getString("support_sports", "");
    }

    public void setSupportSports(String sports) {
        putString("support_sports", sports);
    }

    /** 使用高德地图（否则 Google 地图）：两个名字读写同一个值 */
    public boolean getEnableUseAdmap() {
        // Default true, so Amap is used until this is set false.
        return getBoolean("use_amap", true);
    }

    public void setUseAdmap(boolean useAmap) {
        putBoolean("use_amap", useAmap);
    }

    /** 已绑定手环的地址，空表示未绑定 */
    public String getLastConnectDeviceAddress() {
        // The empty default is what DataRepo reads as an unbound device.
        return sp().getString("last_connect_device_address", "");
    }

    public void setLastConnectDeviceAddress(String address) {
        putString("last_connect_device_address", address);
    }

    public boolean getBleConnectStatus() {
        // Default false; DataRepo consults it only when an address is stored.
        return getBoolean("ble_connect_status", false);
    }

    public void setBleConnectStatus(boolean connected) {
        putBoolean("ble_connect_status", connected);
    }

    /** 手环上报的功能列表 */
    public int getFunctionListSecond() {
        // Bit lists from the band are stored as they come, with no decoding here; the default 0
        // sets no bits.
        return getInt("function_list_second", 0);
    }

    public void setFunctionListSecond(int functions) {
        putInt("function_list_second", functions);
    }

    public int getFunctionListThird() {
        return getInt("function_list_third", 0);
    }

    public void setFunctionListThird(int functions) {
        putInt("function_list_third", functions);
    }

    public int getFunctionListFifth() {
        return getInt("function_list_fifth", 0);
    }

    public void setFunctionListFifth(int functions) {
        putInt("function_list_fifth", functions);
    }

    /** 手环上显示推送的应用 */
    public int getPushMessageDisplay1() {
        // Masks tested by PushMessageUtil; the default 0 has no bits set.
        return getInt("push_message_display1", 0);
    }

    public void setPushMessageDisplay1(int apps) {
        putInt("push_message_display1", apps);
    }

    public int getPushMessageDisplay2() {
        return getInt("push_message_display2", 0);
    }

    public void setPushMessageDisplay2(int apps) {
        putInt("push_message_display2", apps);
    }

    /** 消息免打扰开关 */
    public boolean getDoNotDisturbMessageSwitch() {
        return getBoolean("do_not_disturb_message_switch", false);
    }

    public void setDoNotDisturbMessageSwitch(boolean on) {
        putBoolean("do_not_disturb_message_switch", on);
    }

    /** 手环免打扰模式，时间为当天的分钟数 */
    public boolean getDoNotDisturbModeSwitch() {
        return getBoolean("do_not_disturb_mode_switch", false);
    }

    public int getDoNotDisturbStartTime() {
        // Default 22:00, stored as 1320 minutes.
        return getInt("do_not_disturb_start_time", 22 * 60);
    }

    public int getDoNotDisturbEndTime() {
        // Default 08:00 (480), so the default window crosses midnight.
        return getInt("do_not_disturb_end_time", 8 * 60);
    }

    /**
     * Three separate apply calls, so a read between them can see the new switch with the old
     * times.
     */
    public void setDoNotDisturbMode(boolean on, int startTime, int endTime) {
        putBoolean("do_not_disturb_mode_switch", on);
        putInt("do_not_disturb_start_time", startTime);
        putInt("do_not_disturb_end_time", endTime);
    }

    /** 各应用的消息提醒开关，app 为 get...RemindSwitch 中间的名字，如 "QQ" */
    private boolean getRemindSwitch(String app) {
        // The key is the app name plus "_remind_switch", for example "QQ_remind_switch"; the name
        // is case-sensitive.
        return getBoolean(app + "_remind_switch", false);
    }

    /**
     * The app name must be spelled exactly as the getters below spell it, such as
     * "FacebookMessenger", or it writes a key no getter reads.
     */
    public void setRemindSwitch(String app, boolean on) {
        putBoolean(app + "_remind_switch", on);
    }

    /**
     * Each getter below reads one app's switch, off by default.
     */
    public boolean getLinkedinRemindSwitch() {
        return getRemindSwitch("Linkedin");
    }

    public boolean getInstagramRemindSwitch() {
        return getRemindSwitch("Instagram");
    }

    public boolean getViberRemindSwitch() {
        return getRemindSwitch("Viber");
    }

    public boolean getKakaoTalkRemindSwitch() {
        return getRemindSwitch("KakaoTalk");
    }

    public boolean getVkontakteRemindSwitch() {
        return getRemindSwitch("Vkontakte");
    }

    public boolean getSnapchatRemindSwitch() {
        return getRemindSwitch("Snapchat");
    }

    public boolean getGooglePlusRemindSwitch() {
        return getRemindSwitch("GooglePlus");
    }

    public boolean getGmailRemindSwitch() {
        return getRemindSwitch("Gmail");
    }

    public boolean getQQRemindSwitch() {
        return getRemindSwitch("QQ");
    }

    public boolean getWechatRemindSwitch() {
        return getRemindSwitch("Wechat");
    }

    public boolean getFacebookRemindSwitch() {
        return getRemindSwitch("Facebook");
    }

    public boolean getFacebookMessengerRemindSwitch() {
        return getRemindSwitch("FacebookMessenger");
    }

    public boolean getTwitterRemindSwitch() {
        return getRemindSwitch("Twitter");
    }

    public boolean getWhatsappRemindSwitch() {
        return getRemindSwitch("Whatsapp");
    }

    public boolean getLineRemindSwitch() {
        return getRemindSwitch("Line");
    }

    public boolean getSkypeRemindSwitch() {
        return getRemindSwitch("Skype");
    }

    public boolean getHangoutsRemindSwitch() {
        return getRemindSwitch("Hangouts");
    }

    public boolean getFlickrRemindSwitch() {
        return getRemindSwitch("Flickr");
    }

    public boolean getTumblrRemindSwitch() {
        return getRemindSwitch("Tumblr");
    }

    public boolean getPinterestRemindSwitch() {
        return getRemindSwitch("Pinterest");
    }

    public boolean getYoutubeRemindSwitch() {
        return getRemindSwitch("Youtube");
    }

    public boolean getTelegramRemindSwitch() {
        return getRemindSwitch("Telegram");
    }

    public boolean getTruecallerRemindSwitch() {
        return getRemindSwitch("Truecaller");
    }

    public boolean getPaytmRemindSwitch() {
        return getRemindSwitch("Paytm");
    }

    public boolean getZaloRemindSwitch() {
        return getRemindSwitch("Zalo");
    }

    public boolean getImoRemindSwitch() {
        return getRemindSwitch("Imo");
    }

    public boolean getMicrosoftTeamsRemindSwitch() {
        return getRemindSwitch("MicrosoftTeams");
    }

    /** 最近一条推送的内容 */
    public void setQqContent(String content) {
        // Each content setter writes its own key and replaces the content stored before.
        putString("qq_content", content);
    }

    public void setWechatContent(String content) {
        putString("wechat_content", content);
    }

    public void setOtherAppContent(String content) {
        putString("other_app_content", content);
    }

    /** 单位：公里（否则英里） */
    public boolean isKmType() {
        // Default true, which means kilometres.
        return getBoolean("is_km_type", true);
    }

    public void setKmType(boolean km) {
        putBoolean("is_km_type", km);
    }

    /** 运动目标：距离（公里）、时长（秒）、卡路里 */
    public float getJuliTarget() {
        // Default 5 km. The value is stored with float methods, so reading this key with getInt
        // would throw ClassCastException.
        return sp().getFloat("juli_target", 5f);
    }

    public void setJuliTarget(float km) {
        sp().edit().putFloat("juli_target", km).apply();
    }

    public int getShichangTarget() {
        // Default 1800 seconds, which is 30 minutes.
        return getInt("shichang_target", 30 * 60);
    }

    public void setShichangTarget(int seconds) {
        putInt("shichang_target", seconds);
    }

    public int getCaloTarget() {
        // Default 300 calories.
        return getInt("calo_target", 300);
    }

    public void setCaloTarget(int calories) {
        putInt("calo_target", calories);
    }

    /** 手环支持心率 */
    public boolean isSupportHeartFunction() {
        // Default true, so heart rate counts as supported until it is set false.
        return getBoolean("support_heart_function", true);
    }

    public void setSupportHeartFunction(boolean support) {
        putBoolean("support_heart_function", support);
    }
}
