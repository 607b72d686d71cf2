// Stand-in for the front of the maker's upgrade SDK, whose check request and server are not in this build (the tree
// holds only its download and install). Downloads and installs go to the SDK's own classes in the tree; the upgrade
// check reaches no server and answers as the check's error path does then: network error 10006.
package com.heytap.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.upgrade.CheckUpgradeParam;
import com.jalrovik.upgrade.UpgradeConfig;
import com.jalrovik.upgradecheck.CheckUpgradeCallback;
import com.jalrovik.upgrade2.BaseUpgradeSdk;
import com.jalrovik.upgrade2.SingleApkUpgradeSdk;
import com.jalrovik.upgrade2.SplitUpgradeSdk;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.upgradeparam.InstallParam;
import com.jalrovik.upgradeparam.UpgradeInitParams;

import java.io.File;
import java.util.List;

/**
 * Front of the app's own upgrade SDK. Downloads and installs of a whole APK go to
 * {@link SingleApkUpgradeSdk}; an upgrade that comes as split files goes to {@link SplitUpgradeSdk}.
 * {@link #init} must run before any other call; later init calls only update the settings, so
 * downloads that are running stay known.
 */
public final class UpgradeSDK {

    private static final String TAG = "upgrade_UpgradeSDK";

    public static final UpgradeSDK instance = new UpgradeSDK();

    private volatile UpgradeInitParams initParam;
    private BaseUpgradeSdk apkSdk;
    private BaseUpgradeSdk splitSdk;

    private UpgradeSDK() {
    }

    /** Starts the SDK with the account app's upgrade settings. */
    public void init(Context context, com.jalrovik.upgradeconfig.UpgradeConfig config) {
        UpgradeInitParams params = new UpgradeInitParams();
        params.debug = config.testEnv;
        params.serverType = config.serverType;
        params.downloadDir = config.rootDir;
        init(context, params);
    }

    /**
     * Starts the SDK. Without a download directory the SDK uses "upgrade" under the app's external
     * files directory, or under its internal files directory when there is no external one.
     */
    public synchronized void init(Context context, UpgradeInitParams params) {
        if (params.downloadDir == null) {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            params.downloadDir = new File(base, "upgrade");
        }
        if (!params.downloadDir.exists() && !params.downloadDir.mkdirs()) {
            Log.w(TAG, "cannot create download dir " + params.downloadDir);
        }
        UpgradeConfig.debugEnabled = params.debug;
        initParam = params;
        if (apkSdk == null) {
            BaseUpgradeSdk single = new SingleApkUpgradeSdk();
            single.init(context, params);
            BaseUpgradeSdk split = new SplitUpgradeSdk();
            split.init(context, params);
            apkSdk = single;
            splitSdk = split;
        }
    }

    /** The settings of the last {@link #init}. */
    public UpgradeInitParams getInitParam() {
        return initParam;
    }

    /**
     * Asks whether a newer version of the package is offered. No upgrade server is reachable from
     * this build, so the check ends on the main thread with the network error (10006).
     */
    public void checkUpgrade(CheckUpgradeParam param) {
        CheckUpgradeCallback callback = param.callback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStartCheck();
            callback.onCheckError(new UpgradeException(10006, "no upgrade server is reachable"));
        });
    }

    /** Starts or continues the download; false when it could not start (for example no space). */
    public boolean startDownload(DownloadParam param) {
        return sdkFor(param.upgradeInfo).startDownload(param);
    }

    /** Installs the package that a finished download left in the download directory. */
    public void install(InstallParam param) {
        sdkFor(param.upgradeInfo).install(param);
    }

    /** Whether a download for packageName is running. */
    public boolean isDownloading(String packageName) {
        checkInit();
        return apkSdk.isDownloading(packageName) || splitSdk.isDownloading(packageName);
    }

    /** Stops the download of packageName, whichever kind it is. */
    public void cancelDownload(String packageName) {
        checkInit();
        apkSdk.cancel(packageName);
        splitSdk.cancel(packageName);
    }

    private BaseUpgradeSdk sdkFor(UpgradeInfo upgradeInfo) {
        checkInit();
        List<?> splits = upgradeInfo == null ? null : upgradeInfo.getSplitFileList();
        return splits != null && !splits.isEmpty() ? splitSdk : apkSdk;
    }

    private void checkInit() {
        if (apkSdk == null) {
            throw new IllegalStateException("UpgradeSDK.init has not been called");
        }
    }
}
