package com.jalrovik.upgradecheck;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * Receives the steps of one upgrade check of the upgrade SDK: the start, then either the server's
 * answer (its no-upgrade flag set when no new version is offered) or the error that ended the check.
 */
public interface CheckUpgradeCallback {

    void onStartCheck();

    void onCheckResult(UpgradeInfo result);

    void onCheckError(UpgradeException exception);
}
