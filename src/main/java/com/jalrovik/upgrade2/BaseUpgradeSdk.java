/*
 * Declares the download and install contract shared by the single-APK and split-bundle upgrade
 * engines; init must run first, since the engines shown create their context and task collections
 * there.
 */
package com.jalrovik.upgrade2;

import android.content.Context;

import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.upgradeparam.InstallParam;
import com.jalrovik.upgradeparam.UpgradeInitParams;

import java.util.ArrayList;

public abstract class BaseUpgradeSdk {

    public Context context;
    /**
     * Static and volatile, so every engine on every thread sees one flag.
     */
    public static volatile boolean downloadDisabled = false;
    public ArrayList pendingTasks;

    public abstract void init(Context context, UpgradeInitParams upgradeInitParams);

    public abstract boolean startDownload(DownloadParam downloadParam);

    public abstract void install(InstallParam installParam);

    public abstract void cancel(String packageName);

    public abstract void cancelAll();

    public abstract boolean isDownloading(String packageName);

}
