/*
 * Event object that only carries the position given to its constructor.
 */
package com.yc.pedometer.sports.entity;

/**
 * 首页运动变化的事件：changePos 为 1 只刷新开始按钮，其它为重建后跳到的页
 */
public class SportItemChanged {
    public int changePos;

    public SportItemChanged(int changePos) {
        this.changePos = changePos;
    }
}
