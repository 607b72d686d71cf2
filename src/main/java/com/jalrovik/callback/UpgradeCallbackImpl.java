package com.jalrovik.callback;

import android.content.Context;

import com.platform.account.upgrade.AcUpgradeManager;

/**
 * The upgrade callback given to AcUpgradeManager.initUpgrade; it carries the context the manager
 * reads the open id with.
 */
public final class UpgradeCallbackImpl implements AcUpgradeManager.UpgradeCallback {
    public final Context context;

    public UpgradeCallbackImpl(Context context) {
        this.context = context;
    }
}
