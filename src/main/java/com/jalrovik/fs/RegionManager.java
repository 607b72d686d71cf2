package com.jalrovik.fs;

import android.content.Context;

import com.jalrovik.device.FoldUtils;
import com.jalrovik.region.RegionPrefs;

/**
 * Reacts to the system's region-change broadcast: the new region is saved, so the launcher sheet
 * names it and the home page can tell on resume that the region moved.
 */
public final class RegionManager {

    private RegionManager() {
    }

    public static void onRegionChanged(Context context) {
        RegionPrefs.saveRegion(FoldUtils.getRegion());
    }
}
