package com.jalrovik.upgradeparam;

import com.heytap.upgrade.model.UpgradeInfo;

/**
 * What to download: the package, the upgrade found for it by a check, and the listener told how
 * the download goes.
 */
public final class DownloadParam {

    public String packageName;
    public UpgradeInfo upgradeInfo;
    public DownloadItem downloadItem;

    public static DownloadParam create(String packageName, UpgradeInfo upgradeInfo, DownloadItem downloadItem) {
        DownloadParam param = new DownloadParam();
        param.packageName = packageName;
        param.upgradeInfo = upgradeInfo;
        param.downloadItem = downloadItem;
        return param;
    }
}
