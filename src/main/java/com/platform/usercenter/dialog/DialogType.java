package com.platform.usercenter.dialog;

/**
 * 定义弹窗样式.
 */

public enum DialogType {
    /**
     * 中间弹窗.
     */
    CENTER,
    /**
     * 底部弹窗.
     */
    BOTTOM
}
