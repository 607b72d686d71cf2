/*
 * Runs one of four unrelated background jobs chosen by an integer type, with a single string
 * argument whose meaning depends on that type. Type 0 records a calling code in the
 * favourite-country list stored as JSON in preferences, and type 1 hands the argument to
 * GCOaps.startOaps. Type 2 sets up file logging on the shared NearLogManager instance, and any
 * other type refreshes the account token for an installed package. The two-argument constructor
 * fixes the type to 3, so it always takes the token-refresh path.
 */
package com.jalrovik.country2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fenrenia.oaps.api.GCOaps;
import com.jalrovik.acutil.AppInfoUtil2;
import com.platform.usercenter.newcommon.log_collect.DefaultHttpDelegate;
import com.jalrovik.cloudlog.CloudOpenIdProvider;
import com.jalrovik.cloudlog.NearLogManager;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.oaps.OapsCallback;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.util.JsonUtils;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.oplus.log.Logger;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.bean.FavorCountry;
import com.platform.account.token.manager.AcTokenManager;

import java.io.File;

public final class CountryBackgroundTask implements Runnable {
    public final int taskType;
    public final Context context;
    public final String arg;

    public CountryBackgroundTask(Context context, String str, int taskType) {
        this.taskType = taskType;
        this.context = context;
        this.arg = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0: save favorite country, 1: open via OAPS, 2: init cloud log, otherwise: refresh token of an installed package
        switch (this.taskType) {
            case 0:
                Context context = this.context;
                // An empty default means nothing has been saved yet, so a fresh FavorCountry is
                // used; otherwise the stored JSON is parsed.
                String savedJson = PreferenceUtils.getPreference(context, "key_favor_select_country_callingcode", "");
                FavorCountry favorCountry = new FavorCountry();
                if (!"".equals(savedJson)) {
                    favorCountry = (FavorCountry) JsonUtils.parseObject(FavorCountry.class, savedJson);
                }
                favorCountry.add2First(this.arg);
                // apply() writes asynchronously, so the save may still be pending when the log
                // line below runs.
                context.getSharedPreferences("account_sp", Context.MODE_PRIVATE).edit().putString("key_favor_select_country_callingcode", JsonUtils.toJson(favorCountry)).apply();
                Logger2.info("Select Country:PinnedRecycleViewAdapter", "Favor Country has been saved");
                return;
            case 1:
                Context applicationContext = this.context.getApplicationContext();
                // Any Throwable from the launch is caught and only its message is logged, so a
                // failed launch never escapes run.
                try {
                    GCOaps.startOaps(applicationContext, this.arg, null, new OapsCallback(applicationContext));
                    return;
                } catch (Throwable th) {
                    Logger2.warn("OapsWrapper", th.getMessage());
                    return;
                }
            case 2:
                String processName = this.arg;
                NearLogManager nearLogManager = NearLogManager.SingletonHolder.INSTANCE;
                Application application = (Application) this.context;
                CloudCallbackTask cloudCallbackTask = new CloudCallbackTask(13, application);
                // The log setup happens only when isCN is true. Otherwise this case just creates
                // the CloudCallbackTask and returns.
                if (CloudDeviceInfoUtil.isCN()) {
                    nearLogManager.contextHolder = cloudCallbackTask;
                    String packageName = this.context.getPackageName();
                    File externalCacheDir = this.context.getExternalCacheDir();
                    // The external cache dir is preferred, with the internal cache dir as the
                    // fallback when it is null. Logs then live under <cache>/CloudKit/log.
                    nearLogManager.storagePath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : this.context.getCacheDir().getAbsolutePath();
                    nearLogManager.xlogPath = nearLogManager.storagePath + File.separator + "CloudKit" + File.separator + "log";
                    Log.i("CloudNearLog", "init processName:" + processName + " businessType:cloudkit, bizSubType:, businessPkg:" + packageName + ", logPath:" + nearLogManager.xlogPath);
                    // When local storage is short, existing log files are deleted and no logger is
                    // built, so the logger fields keep their earlier values.
                    if (nearLogManager.isLocalStorageNotEnough()) {
                        NearLogManager.deleteLogFilesSafely(nearLogManager.xlogPath);
                    } else {
                        if (nearLogManager.isXLogTooLargeSafely()) {
                            Log.e("CloudNearLog", "init XLogFileSizeTooLarger deleteLogFiles ");
                            NearLogManager.deleteLogFilesSafely(nearLogManager.xlogPath);
                        }
                        // The time of this size check is recorded on the manager.
                        nearLogManager.lastCheckTs = System.currentTimeMillis();
                        // A null process name is passed on as an empty string.
                        Logger logger = Logger.newBuilder().withHttpDelegate(new DefaultHttpDelegate()).mmapCacheDir(nearLogManager.xlogPath)
                                .logFilePath(nearLogManager.xlogPath).fileLogLevel(3).consoleLogLevel(-1).fileExpireDays(10)
                                .setTracePkg(packageName).setProcessName(processName != null ? processName : "")
                                .setOpenIdProvider(new CloudOpenIdProvider()).create(this.context.getApplicationContext());
                        nearLogManager.logger = logger;
                        // create may return null; simpleLogger is assigned only when a logger
                        // exists, and is otherwise left unchanged.
                        if (logger != null) {
                            nearLogManager.simpleLogger = logger.getSimpleLog();
                        } else {
                            Log.e("CloudNearLog", "init logger = null");
                        }
                    }
                }
                return;
            default:
                String installedPackage = this.arg;
                // The installed package's version code is looked up and passed as a string. The
                // other source fields are empty, and "package_install" is the refresh reason.
                String versionCode = String.valueOf(AppInfoUtil2.getVersionCode(this.context, installedPackage));
                AcSourceInfo sourceInfo = new AcSourceInfo(installedPackage, versionCode, "", "", "");
                AcTokenManager.getInstance().refresh("package_install", sourceInfo);
                return;
        }
    }

    /**
     * Always type 3, which falls to the default token-refresh branch of run.
     */
    public CountryBackgroundTask(String packageName, Context context) {
        this.taskType = 3;
        this.arg = packageName;
        this.context = context;
    }
}
