/*
 * Handles two region-change broadcast actions by telling RegionManager that the region changed.
 */
package com.platform.usercenter.vip.ui.splash.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.fs.RegionManager;
import com.jalrovik.jg.StringHelper;
import com.jalrovik.log.Logger2;

public class RegionSwitchedBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Resolved at class load through StringHelper.unscramble.
	 */
	public static final String REGION_SWITCHED_ACTION = StringHelper.unscramble("iflzgal&{m||afo{&GXXGWZMOAGFWK@IFOML");
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Calling equals on the constants handles intents without an action.
		if (REGION_SWITCHED_ACTION.equals(action) || "android.settings.OPLUS_REGION_CHANGED".equals(action)) {
			Logger2.d("RegionSwitchedBroadcastReceiver", "REGION_SWITCHED");
			RegionManager.onRegionChanged(context);
		}
	}
}
