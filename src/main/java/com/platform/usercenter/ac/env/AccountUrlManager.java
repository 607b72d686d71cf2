package com.platform.usercenter.ac.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.platform.account.support.net.constant.CommonUrlConstants;

/**
 * The account module's environment and server-address setting. It is set up once at start
 * ({@link #init(Context, boolean)}) and read everywhere a request URL is built.
 * <p>
 * Environments: 0 release, 1 test, 2 dev, 3 new dev (plain http), 4 pre-release, 5 test4.
 * The environment and the addresses are configuration, read in this order:
 * <ol>
 * <li>the preferences file {@value #PREFS_NAME} (keys {@value #KEY_ENV}, {@value #KEY_SERVER_URL},
 * {@value #KEY_H5_STATIC_URL}), which a debug tool may write at run time;</li>
 * <li>the application's manifest meta-data under the same keys;</li>
 * <li>the built-in host of the environment ({@link CommonUrlConstants}).</li>
 * </ol>
 * A release (non-debuggable) build of the official package always uses the release environment,
 * but an address configured through (1) or (2) still applies.
 */
public final class AccountUrlManager {
    private static final String TAG = "AccountUrlManager";

    public static final String PREFS_NAME = "account_env_config";
    public static final String KEY_ENV = "account.env";
    public static final String KEY_SERVER_URL = "account.server_url";
    public static final String KEY_H5_STATIC_URL = "account.h5_static_url";

    public static final int ENV_RELEASE = 0;
    public static final int ENV_TEST = 1;
    public static final int ENV_DEV = 2;
    public static final int ENV_NEW_DEV = 3;
    public static final int ENV_PRE = 4;
    public static final int ENV_TEST4 = 5;

    private static volatile boolean sInitialized;
    private static boolean sDebug;
    private static boolean sOfficialPackage;
    private static int sEnv = ENV_RELEASE;
    private static String sServerUrlOverride;
    private static String sH5StaticUrlOverride;

    private AccountUrlManager() {
    }

    /**
     * Reads the configuration. officialPackage tells whether the host is the official account
     * package; only a debuggable build or another package may switch to a test environment.
     */
    public static synchronized void init(Context context, boolean officialPackage) {
        if (context == null) {
            Log.e(TAG, "init context is null");
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sOfficialPackage = officialPackage;
        ApplicationInfo appInfo = app.getApplicationInfo();
        sDebug = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Bundle metaData = readMetaData(app);

        int env = ENV_RELEASE;
        if (sDebug || !officialPackage) {
            if (prefs.contains(KEY_ENV)) {
                env = prefs.getInt(KEY_ENV, ENV_RELEASE);
            } else if (metaData != null) {
                env = metaData.getInt(KEY_ENV, ENV_RELEASE);
            }
        }
        sEnv = (env >= ENV_RELEASE && env <= ENV_TEST4) ? env : ENV_RELEASE;
        sServerUrlOverride = withSlash(firstNonEmpty(prefs.getString(KEY_SERVER_URL, null),
                metaData == null ? null : metaData.getString(KEY_SERVER_URL)));
        sH5StaticUrlOverride = withSlash(firstNonEmpty(prefs.getString(KEY_H5_STATIC_URL, null),
                metaData == null ? null : metaData.getString(KEY_H5_STATIC_URL)));
        sInitialized = true;
        Log.i(TAG, "init env=" + sEnv + ", debug=" + sDebug + ", official=" + officialPackage
                + ", serverConfigured=" + (sServerUrlOverride != null));
    }

    /**
     * The current environment (see the ENV_ constants); release before init.
     */
    public static int getEnv() {
        return sEnv;
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * True for a debuggable build or any environment other than release: request logging and the
     * other debugging aids are on.
     */
    public static boolean isDebugMode() {
        return sDebug || sEnv != ENV_RELEASE;
    }

    public static boolean isOfficialPackage() {
        return sOfficialPackage;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * The base URL of the account server, ending with "/".
     */
    public static String getServerUrl() {
        if (sServerUrlOverride != null) {
            return sServerUrlOverride;
        }
        return serverUrlOf(sEnv);
    }

    /**
     * The base URL of the account server of the given environment (an ENV_ code), ending with "/"; "" when the
     * environment's address is blank.
     */
    public static String serverUrlOf(int env) {
        String host;
        switch (env) {
            case ENV_TEST:
            case ENV_DEV:
                host = CommonUrlConstants.getServerDevUrl();
                break;
            case ENV_NEW_DEV:
                host = CommonUrlConstants.getServerNewDevUrl();
                break;
            case ENV_PRE:
                host = CommonUrlConstants.getServerPreUrl();
                break;
            case ENV_TEST4:
                host = CommonUrlConstants.getChinaServerTest4Host();
                break;
            case ENV_RELEASE:
            default:
                host = CommonUrlConstants.getServerRelUrl();
                break;
        }
        return withSlash(host) == null ? "" : withSlash(host);
    }

    /**
     * The base URL of the static H5 pages, ending with "/".
     */
    public static String getH5StaticUrl() {
        if (sH5StaticUrlOverride != null) {
            return sH5StaticUrlOverride;
        }
        return h5StaticUrlOf(sEnv);
    }

    /**
     * The base URL of the static H5 pages of the given environment (an ENV_ code), ending with "/"; "" when the
     * environment's address is blank.
     */
    public static String h5StaticUrlOf(int env) {
        String host;
        switch (env) {
            case ENV_TEST:
                host = CommonUrlConstants.getUserCenterDocServerTest();
                break;
            case ENV_DEV:
            case ENV_NEW_DEV:
                host = CommonUrlConstants.getUserCenterDocServerTest3();
                break;
            case ENV_PRE:
                host = CommonUrlConstants.getUserCenterDocServerPre();
                break;
            case ENV_TEST4:
                host = CommonUrlConstants.getUCH5ServerTest4();
                break;
            case ENV_RELEASE:
            default:
                host = CommonUrlConstants.getUserCenterDocServerRel();
                break;
        }
        return withSlash(host) == null ? "" : withSlash(host);
    }

    private static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            Log.w(TAG, "readMetaData: " + e.getMessage());
            return null;
        }
    }

    private static String firstNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return TextUtils.isEmpty(second) ? null : second;
    }

    private static String withSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
