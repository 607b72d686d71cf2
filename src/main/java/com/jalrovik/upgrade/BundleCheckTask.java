package com.jalrovik.upgrade;

import com.jalrovik.upgradecheck.CheckUpgradeCallback;

/**
 * One upgrade check of the upgrade SDK; its steps go to the listener.
 */
public final class BundleCheckTask {
    public final CheckUpgradeCallback listener;

    public BundleCheckTask(CheckUpgradeCallback listener) {
        this.listener = listener;
    }
}
