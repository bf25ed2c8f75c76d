/*
 * Static, mutable flags and counters that screens share without passing them; any code may change
 * them, as ChannelActivity does with selectedID.
 */
package com.yc.pedometer.column;

public class GlobalVariable {
    /** 首页选中的运动 id */
    public static int selectedID = 0;
    /** 同步进行中为 false */
    public static boolean SYNC_CLICK_ENABLE = true;
    /** 手环当前的运动状态，11 或 22 表示运动中 */
    public static int multipleSportSwitchStatus = 0;
    /** 上一条推送已发送完成 */
    public static boolean IS_MESSAGE_PUSH_FINISH_FLAG = true;

    /** 日历选中的日期距今天的天数 */
    public static int stepDayPageCount = 0;
    public static int sleepDayPageCount = 0;
    public static int rateDayPageCount = 0;
    public static int bpDayPageCount = 0;
}
