// Stand-in for the front of the maker's upgrade SDK, whose check request and server are not in this build (the tree
// holds only its download and install). Downloads and installs go to the SDK's own classes in the tree; the upgrade
// check asks the upgrade server stand-in (com.heytap.upgrade.standin.UpgradeServerStandIn) at the address of the
// setting upgrade.server.url (SERVER_URL_PROPERTY); with none set, or with the server out of reach, the check ends with
// the network error 10006.
package com.heytap.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Front of the app's own upgrade SDK. Downloads and installs of a whole APK go to
 * {@link SingleApkUpgradeSdk}; an upgrade that comes as split files goes to {@link SplitUpgradeSdk}.
 * {@link #init} must run before any other call; later init calls only update the settings, so
 * downloads that are running stay known.
 */
public final class UpgradeSDK {

    private static final String TAG = "upgrade_UpgradeSDK";

    /**
     * The setting (a JVM/system property) that holds the base address of the upgrade server, for example
     * "http://localhost:18100/". The maker's server addresses are not in the tree, so unset it names no server.
     */
    public static final String SERVER_URL_PROPERTY = "upgrade.server.url";
    /** Error code of a check that could not reach the upgrade server. */
    public static final int NETWORK_ERROR = 10006;
    /** Error code of a check that the server answered with something other than an upgrade info. */
    public static final int BAD_ANSWER = -1;

    public static final UpgradeSDK instance = new UpgradeSDK();

    private volatile UpgradeInitParams initParam;
    private Context context;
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
        this.context = context.getApplicationContext();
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
     * Asks the upgrade server whether a version of the package newer than the installed one is offered, sending the
     * package name and its installed version code. The steps reach the callback on the main thread: the start, then
     * the server's answer (its no-upgrade flag when nothing newer is offered), or the error: {@link #NETWORK_ERROR}
     * when no server address is set or the server cannot be reached.
     */
    public void checkUpgrade(CheckUpgradeParam param) {
        CheckUpgradeCallback callback = param.callback;
        if (callback == null) {
            return;
        }
        checkInit();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStartCheck);
        String base = System.getProperty(SERVER_URL_PROPERTY, "");
        if (base.isEmpty()) {
            main.post(() -> callback.onCheckError(new UpgradeException(NETWORK_ERROR,
                    "no upgrade server address is set (" + SERVER_URL_PROPERTY + ")")));
            return;
        }
        long installed = installedVersionCode(param.packageName);
        new Thread(() -> {
            try {
                UpgradeInfo info = ask(base, param.packageName, installed);
                main.post(() -> callback.onCheckResult(info));
            } catch (UpgradeException e) {
                main.post(() -> callback.onCheckError(e));
            }
        }, "upgrade-check").start();
    }

    private long installedVersionCode(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;   // not installed: any offered version is newer
        }
    }

    private static UpgradeInfo ask(String base, String packageName, long installed) throws UpgradeException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL((base.endsWith("/") ? base : base + "/") + "upgrade/check?packageName="
                    + URLEncoder.encode(packageName, "UTF-8") + "&versionCode=" + installed);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new UpgradeException(BAD_ANSWER, "upgrade server answered http " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), UpgradeInfo.class);
            }
        } catch (IOException e) {
            Log.w(TAG, "upgrade server not reached: " + e);
            throw new UpgradeException(NETWORK_ERROR, e);
        } catch (JsonParseException e) {
            throw new UpgradeException(BAD_ANSWER, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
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
