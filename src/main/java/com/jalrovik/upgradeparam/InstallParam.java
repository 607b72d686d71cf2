package com.jalrovik.upgradeparam;

import com.heytap.upgrade.model.UpgradeInfo;

/**
 * What to install: the package and the upgrade whose download finished; the file is found from
 * these in the SDK's download directory.
 */
public final class InstallParam {

    public String packageName;
    public UpgradeInfo upgradeInfo;
}
