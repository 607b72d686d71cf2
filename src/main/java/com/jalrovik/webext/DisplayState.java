package com.jalrovik.webext;

/**
 * 显示状态管理器，用于保存和恢复屏幕相关状态。
 */
public final class DisplayState {
    /** 上一次记录的底部位置值 */
    public static int lastBottom = 0;
    /** 保存的原始高度值 */
    public static int savedHeight = 0;
}
