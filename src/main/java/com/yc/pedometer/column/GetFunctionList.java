/*
 * Tests feature flags stored in SPUtil: each method ANDs one stored bit set with the mask and
 * requires every bit of the mask to be set.
 */
package com.yc.pedometer.column;

import com.yc.pedometer.utils.SPUtil;

/**
 * 手环上报的功能位：绑定时由手环一侧保存在 SPUtil 中
 */
public class GetFunctionList {

    public static boolean isSupportFunction_Second(int function) {
        // For example, stored bits 0b0110 with mask 0b0010 give true, and with 0b0011 give false;
        // a mask of 0 always gives true.
        return (SPUtil.getInstance().getFunctionListSecond() & function) == function;
    }

    public static boolean isSupportFunction_Third(int function) {
        return (SPUtil.getInstance().getFunctionListThird() & function) == function;
    }

    public static boolean isSupportFunction_Fifth(int function) {
        return (SPUtil.getInstance().getFunctionListFifth() & function) == function;
    }
}
