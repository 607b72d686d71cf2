/*
 * Holds the ExtraCroppingQuirk found at construction in the static ClipInitializer.quirks list,
 * rather than through a switcher passed in by the caller.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import com.jalrovik.clip.ClipInitializer;

/**
 * 该类用于提供"额外裁切适配"的Quirk细节。
 */
public final class ExtraCroppingHolder {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public ExtraCroppingHolder() {
        extraCroppingQuirk = ClipInitializer.quirks.findItemOfType(ExtraCroppingQuirk.class);
    }
}
