/*
 * Looks up a CaptureSessionOnClosedNotCalledQuirk through the given switcher at construction. The
 * field keeps whatever the lookup returns, with no null branch, unlike AeFpsRangeHolder.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;

import com.jalrovik.pn.AccountSwitcher;

/**
 * 该类用于提供"修复会话关闭不能执行问题"的Quirk细节。
 */
public final class CaptureSessionClosedQuirkHolder {
    public final CaptureSessionOnClosedNotCalledQuirk closedNotCalledQuirk;

    public CaptureSessionClosedQuirkHolder(AccountSwitcher switcher) {
        closedNotCalledQuirk = switcher.findItemOfType(
                CaptureSessionOnClosedNotCalledQuirk.class
        );
    }
}
