/*
 * Looks up an AeFpsRangeLegacyQuirk through the given switcher once, at construction, and keeps
 * the range it carries. fpsRange is null when the lookup finds no such quirk.
 */
package com.jalrovik.camera;

import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

import com.jalrovik.pn.AccountSwitcher;

/**
 * 该类用于提供"修复AE帧率范围"的Quirk细节。
 */
public final class AeFpsRangeHolder {
    public final Range<Integer> fpsRange;

    public AeFpsRangeHolder(AccountSwitcher switcher) {
        AeFpsRangeLegacyQuirk quirk = switcher.findItemOfType(AeFpsRangeLegacyQuirk.class);
        if (quirk == null) {
            fpsRange = null;
        } else {
            fpsRange = quirk.a;
        }
    }
}
