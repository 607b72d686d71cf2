/*
 * Handles in-app upgrade checks through one lazily created singleton. initUpgrade stores a
 * callback that getEnv and getOpenId depend on, so it should run before initIfNeeded, which picks
 * the upgrade SDK's server type from that environment. checkUpgrade records an open id, then runs
 * either a manual check or an automatic check that does a market path and then a SAU path. Market
 * and manual checks are queued on AcUpgradeMonitorService with the account file path. The SAU path
 * messages a shared SauConnection or falls back to a SauCheckUpdate task.
 */
package com.platform.account.upgrade;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.callback.UpgradeCallbackImpl;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.sau.SauClient;
import com.jalrovik.sau.SauConnection;
import com.jalrovik.saucheck.SauCheckUpdate;
import com.jalrovik.sauhelper.SauHelper;
import com.jalrovik.upgradeconfig.UpgradeConfig;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.usercenter.R;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.interfaces.IAcUpgrade;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * des 外部使用api
 */
public class AcUpgradeManager implements IAcUpgrade {
    private static final String TAG = "PublicUpgradeProviderIm";
    public static final int AUTO = 1;
    public static final int MANUAL = 0;
    /**
     * Cached environment value; -1 means it has not been resolved yet (see getEnv).
     */
    private int ENV = -1;
    /**
     * Open id of the current request; each three-argument checkUpgrade call overwrites it, and
     * getOpenId fills it when it is empty.
     */
    private String OPENID = "";
    private UpgradeCallback mUpgradeCallback = null;
    private UpgradeHelper mUpgradeHelper = new UpgradeHelper();

    public enum UpgradeType {
        MARKET,
        SAU,
    }

    public interface UpgradeCallback {
    }

    private AcUpgradeManager() {

    }

    /**
     * The JVM initializes this holder on first access, so getInstance creates the singleton lazily
     * and only once without explicit locking.
     */
    public static final class InstanceHolder {
        public static final AcUpgradeManager instance = new AcUpgradeManager();
    }

    public static AcUpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化sdk
     */
    public void initIfNeeded(Context context) {
        // A null context yields a null path, so rootDir stays null and the SDK gets no root
        // directory.
        String filePath = UpgradeHelper.getAccountFilePath(context);
        File rootDir = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
        // Until initUpgrade has set a callback, getEnv returns 0 and the normal server is chosen.
        boolean isTestEnv = isTestEnv();
        UpgradeConfig config = new UpgradeConfig();
        config.testEnv = false;
        ServerType type = config.serverType = ServerType.SERVER_NORMAL;
        config.rootDir = null;
        // Only these last three assignments reach init, because they overwrite the earlier ones;
        // for example env 1 gives testEnv true and SERVER_TEST.
        config.testEnv = isTestEnv;
        config.serverType = isTestEnv ? ServerType.SERVER_TEST : type;
        config.rootDir = rootDir;
        UpgradeSDK.instance.init(context, config);
    }

    public void initUpgrade(UpgradeCallback upgradeCallback) {
        this.mUpgradeCallback = upgradeCallback;
    }

    /**
     * 检查更新
     */
    @Override
    public void checkUpgrade(Context context, int type) {
        // Reuses the open id stored by the previous call, which starts as an empty string.
        checkUpgrade(context, type, OPENID);
    }

    /**
     * 检查更新
     */
    public void checkUpgrade(Context context, int type, String opendId) {
        this.OPENID = opendId;
        // Only MANUAL (0) takes the manual path; AUTO and any other value run the automatic
        // checks.
        if (type == MANUAL) {
            checkUpgradeManual(context);
        } else {
            autoCheckUpgradeInner(context);
        }
    }

    /**
     * 返回升级env
     */
    public int getEnv() {
        // Once resolved, the env is cached for the life of the singleton, so later changes in
        // AccountUrlManager are not picked up.
        if (ENV != -1) {
            return ENV;
        }

        if (mUpgradeCallback != null) {
            ENV = AccountUrlManager.getEnv();
            return ENV;
        }
        // Without a callback, 0 is returned but not cached, so a call made after initUpgrade can
        // still resolve the real value.
        return 0;
    }

    /**
     * 获取openid
     */
    public String getOpenId() {
        // The id is filled only when a callback exists and none is stored; the cast needs the
        // callback to be an UpgradeCallbackImpl, or a ClassCastException is thrown.
        if (mUpgradeCallback != null && TextUtils.isEmpty(OPENID)) {
            String key = AccountStdIdUtil.getOUID(((UpgradeCallbackImpl) mUpgradeCallback).context);
            OPENID = !TextUtils.isEmpty(key) ? key : "";
        }
        return OPENID;
    }

    /**
     * 是否有新版本
     */
    @Override
    public boolean hasUpgrade(Context context) {
        boolean hasUpgrade = false;
        if (context != null) {
            String last_version_key = "p.last.upgrade.version";
            int lastCode = PreferenceManager.getDefaultSharedPreferences(context).getInt(last_version_key, 0);
            // 0 means no version was ever recorded, so the result stays false.
            if (lastCode != 0) {
                String pkg = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                int current;
                try {
                    current = packageManager.getPackageInfo(pkg, 0).versionCode;
                } catch (Exception e) {
                    Log.e("ApkInfoHelper", e.toString());
                    // If the package lookup fails, current becomes 0, so any nonzero recorded
                    // version counts as an upgrade.
                    current = 0;
                }
                // Any difference counts, not only a higher stored version: stored 820 with
                // installed 810 gives true, and so does stored 800.
                hasUpgrade = current != lastCode;
            }
        }
        return hasUpgrade;
    }

    /**
     * 自动检查更新
     */
    private void autoCheckUpgradeInner(Context context) {
        Log.i(TAG, ("autoCheckUpgradeInner start"));
        // The two paths run one after the other, and each does its own sell-mode check.
        autoCheckUpgrade(context, UpgradeType.MARKET);
        autoCheckUpgrade(context, UpgradeType.SAU);
    }

    private void autoCheckUpgrade(Context context, UpgradeType upgradeType) {
        boolean isSellMode;
        Context applicationContext = context.getApplicationContext();
        // Without an application context the device is treated as not in sell mode and the check
        // continues.
        if (applicationContext == null) {
            isSellMode = false;
        } else {
            PackageManager packageManager = applicationContext.getApplicationContext().getPackageManager();
            String feature;
            if (TextUtils.isEmpty("")) {
                feature = "";
            } else {
                // 特性名按字节异或解码
                byte[] bytes = "".getBytes();
                int length = bytes.length;
                for (int i = 0; i < length; i++) {
                    bytes[i] ^= 8;
                }
                feature = new String(bytes);
            }
            isSellMode = packageManager.hasSystemFeature(feature);
        }
        // When the system reports the feature, neither upgrade path runs.
        if (isSellMode) {
            Log.i("UpgradeHelper", ("isSellmode do not need upgrade"));
            return;
        }
        String filePath;
        Intent intent;
        if (upgradeType.ordinal() == UpgradeType.MARKET.ordinal()) { // 市场升级
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
            String day = simpleDateFormat.format(Calendar.getInstance().getTime());
            String lastDayKey = FindPhoneCallbacks.appendPackageName(context, new StringBuilder(), "p.last.auto.ckeck.day");
            String lastDay = PreferenceManager.getDefaultSharedPreferences(context).getString(lastDayKey, "");
            // Work is queued only when the formatted current date differs from the value stored
            // under the package-prefixed key; this method never writes that key.
            if (!day.equals(lastDay)) { // 当天未检查过
                filePath = UpgradeHelper.getAccountFilePath(context);
                intent = new Intent(context.getApplicationContext(), AcUpgradeMonitorService.class);
                // The auto path sends command 12, and checkUpgradeManual sends 13 with the same
                // file extra.
                intent.putExtra("extra.cmd", 12);
                intent.putExtra("extra.file", filePath);
                AcUpgradeMonitorService.enqueueUpgradeWork(context, intent);
            }
        } else { // sau 升级
            String pkg = context.getPackageName();
            CommonUtils common = new CommonUtils();
            SauHelper sauHelper = new SauHelper();
            sauHelper.started = false;
            SauClient.Callback callback = new SauClient.Callback();
            // The callback holds the helper only weakly, so the connection's reference to the
            // callback does not keep the helper alive.
            callback.helperRef = new WeakReference<>(sauHelper);
            sauHelper.context = context;
            sauHelper.updateType = 0;
            sauHelper.commonUtils = common;
            sauHelper.packageName = pkg;
            SauClient.dialogStyle = R.style.COUIAlertDialog_Center;
            sauHelper.styleFlag = Integer.MIN_VALUE;
            Context appContext = context.getApplicationContext();
            // Double-checked creation gives one shared SauConnection per process, built from the
            // application context so that no Activity is retained.
            if (SauConnection.instance == null) {
                synchronized (SauConnection.class) {
                    if (SauConnection.instance == null) {
                        SauConnection.instance = new SauConnection(appContext);
                    }
                }
            }
            SauConnection connection = SauConnection.instance;
            sauHelper.connection = connection;
            sauHelper.mainHandler = new Handler(Looper.getMainLooper());
            if (!sauHelper.isSupportSau()) {
                Log.i("UpgradeHelper", ("isSupportSau = false return"));
            } else {
                Log.i("UpgradeHelper", ("start sau check"));
                if (sauHelper.canUseService()) {
                    // The shared connection keeps only the latest callback, so a newer check
                    // replaces the callback of an earlier one.
                    connection.callback = callback;
                    Handler handler = connection.handler;
                    // Both messages go to the same handler, so 1004 is queued ahead of 2001, which
                    // carries the package name in obj and 0 in arg1.
                    handler.sendEmptyMessage(1004);
                    Message message = handler.obtainMessage(2001);
                    message.obj = pkg;
                    message.arg1 = 0;
                    message.sendToTarget();
                } else if (sauHelper.isSupportSau()) {
                    SauCheckUpdate checkUpdate = new SauCheckUpdate(context, sauHelper);
                    sauHelper.checkUpdate = checkUpdate;
                    int updateType = sauHelper.updateType;
                    checkUpdate.checkListener = null;
                    checkUpdate.updateType = updateType;
                    checkUpdate.packageName = pkg;
                    checkUpdate.commonUtils = common;
                    checkUpdate.downloadListener = null;
                    checkUpdate.installListener = null;
                    // The task starts only for an Activity that is not finishing or for a Service;
                    // any other context, such as an Application, is logged and skipped.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        Log.i("", "Activity context SauCheckUpdate , pkg = " + checkUpdate.packageName);
                        checkUpdate.new CheckTask().execute(new String[]{""});
                    } else if (context instanceof Service) {
                        Log.i("", "Service context SauCheckUpdate , pkg = " + checkUpdate.packageName);
                        checkUpdate.new CheckTask().execute(new String[]{""});
                    } else {
                        Log.i("", "context is null or activity context is finishing");
                    }
                }
            }
        }
    }

    /**
     * 手动升级
     */
    private void checkUpgradeManual(Context context) {
        // Unlike the market auto path, the manual request is queued every time, with no date
        // check.
        String filePath = UpgradeHelper.getAccountFilePath(context);
        Intent intent = new Intent(context.getApplicationContext(), AcUpgradeMonitorService.class);
        intent.putExtra("extra.cmd", 13);
        intent.putExtra("extra.file", filePath);
        AcUpgradeMonitorService.enqueueUpgradeWork(context, intent);
    }

    private boolean isTestEnv() {
        // Any env other than 0 and 4 counts as a test environment, so env 3 returns true and env 4
        // returns false.
        return getEnv() != 0 && getEnv() != 4;
    }

}
