/*
 * Works out whether cloud features are available for the signed-in account on this device. Account
 * data comes from a core provider looked up through ARouter, and an empty SSO id is read as "not
 * logged in", which leads to defaultSupport. The remote path sets up the cloud sync SDK once, asks
 * it for the cloud state, stores the answer per account in supportCache and reports it through the
 * callback. The local path reads entries keyed by the same prefix and SSO id, plus package and
 * intent queries, and builds a LocalServiceEntity. Family share presence is worked out once and
 * kept in familyShareCache.
 */
package com.jalrovik.cloud.support;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.jalrovik.logging.LogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.cloudaccount.AccountInfo;
import com.jalrovik.log.Logger2;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.netservice.CloudCallback;
import com.jalrovik.crypto.XorStrings;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.support.CloudSupportCallback;
import com.jalrovik.app.AppContext;
import com.jalrovik.cloud.CloudConstants;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.platform.account.net.log.CloudLogLevel;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudSupportManager {

    /**
     * Maps key strings to Boolean support values; keys carry the SSO id, so each account keeps its
     * own value. The shown code only adds entries and never removes them.
     */
    public static final ConcurrentHashMap supportCache = new ConcurrentHashMap<>();

    /**
     * Set after the SDK init succeeds so the config is built once per process.
     */
    public static volatile boolean cloudInitialized = false;

    /**
     * Null means not yet worked out; once set, this class reuses it and does not query again.
     */
    public static Boolean familyShareCache;
    /**
     * Fixed when the class loads: a restricted user gets false, others true. Used whenever there
     * is no login, no cached value or an error.
     */
    public static final boolean defaultSupport = !AgeUtils.isRestricted();

    /**
     * Always returns a new AccountInfo. Its fields stay at their defaults when the provider or
     * user info is missing or any call throws, and status is set only when invalid-login info
     * exists.
     */
    public static AccountInfo loadCloudUserInfo() {
        AccountInfo cloudInfo = new AccountInfo();

        try {
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance()
                    .build("/acDataCenter/DataCenterProvider").navigation();
            if (coreProvider == null) {
                Logger2.warn("CloudSupportManager", "coreProvider == null");
            } else {
                AcDbUserInfo userInfo = coreProvider.getDbUserInfo();
                if (userInfo == null) {
                    Logger2.warn("CloudSupportManager", "coreProvider.getDbUserInfo() == null");
                } else {
                    cloudInfo.token = coreProvider.getAccessToken();
                    cloudInfo.loggedIn = coreProvider.isLogin();
                    cloudInfo.userId = userInfo.ssoid;
                    cloudInfo.username = userInfo.userName;
                    cloudInfo.avatar = userInfo.avatar;
                    // The country is stored in resultMsg and the device id in resultCode.
                    cloudInfo.resultMsg = userInfo.country;
                    cloudInfo.resultCode = coreProvider.getDeviceId();
                    AcInvalidInfo invalidInfo = coreProvider.getInValidInfo();
                    if (invalidInfo != null) {
                        cloudInfo.status = invalidInfo.getLoginStatus();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("CloudSupportManager", e);
        }
        return cloudInfo;
    }

    /**
     * Returns "" when the provider or user info is missing or a call throws. Callers use
     * TextUtils.isEmpty, which also treats a null ssoid as not logged in.
     */
    public static String getSsoId() {
        try {
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance()
                    .build("/acDataCenter/DataCenterProvider").navigation();
            if (coreProvider == null) {
                Logger2.warn("CloudSupportManager", "coreProvider == null");
            } else {
                AcDbUserInfo userInfo = coreProvider.getDbUserInfo();
                if (userInfo == null) {
                    Logger2.warn("CloudSupportManager", "coreProvider.getDbUserInfo() == null");
                } else {
                    return userInfo.ssoid;
                }
            }
        } catch (Exception e) {
            Logger2.error("CloudSupportManager", e);
        }
        return "";
    }

    /**
     * Without a login the callback gets defaultSupport at once. Otherwise the answer arrives later
     * from the SDK, and an exception thrown while setting up or starting the query falls back to
     * defaultSupport.
     */
    public static void fetchCloudSupportRemote(Context context, final CloudSupportCallback cloudSupportCallback) {
        Logger2.info("CloudSupportManager", "getCludSupportByRemote!");
        final String ssoid = getSsoId();

        if (TextUtils.isEmpty(ssoid)) {
            cloudSupportCallback.onSupportChanged(defaultSupport);
            Logger2.info("CloudSupportManager", "Not Login! use default value!");
            return;
        }
        try {
            initCloudAndQuery(context, cloudSupportCallback, ssoid);
        } catch (Exception e) {
            cloudSupportCallback.onSupportChanged(defaultSupport);
            LogHelper.appendAndLog(e, new StringBuilder("use default value!\uff0cgetCludSupportByRemote Exception! mag:"),
                    "CloudSupportManager");
        }
    }

    /**
     * The SDK gets its app id from the provider bundle, and the package id, key and secret fall
     * back to the app's package name. It runs in the release environment with info-level console
     * logs.
     */
    public static void initCloudAndQuery(Context context, final CloudSupportCallback cloudSupportCallback, String ssoid) {
        if (!cloudInitialized) {
            Logger2.info("CloudSupportManager", "initCloudkit!");
            // AppContext.context must be an Application. Otherwise the cast throws, and a call
            // made from fetchCloudSupportRemote then reports defaultSupport.
            CloudConfig.Builder builder = new CloudConfig.Builder((Application) AppContext.context)
                    .setAppId(AcProviderBundleReader.getString(context, "app_cloud_id"))
                    .setAppPkgId(AcProviderBundleReader.getStringOrDefault(context, "app_cloud_package_id", context.getPackageName()))
                    .setAppKey(AcProviderBundleReader.getStringOrDefault(context, "app_cloud_key", context.getPackageName()))
                    .setAppSecretKey(AcProviderBundleReader.getStringOrDefault(context, "app_cloud_secret", context.getPackageName()));
            Logger2.warn("CloudSupportManager", "use default value!，IAcDebugAgent is null!");
            CloudConfig config = builder.setEnv(CloudEnv.RELEASE)
                    .setConsoleLogLevel(CloudLogLevel.LEVEL_INFO)
                    .build();

            CloudSyncManager.getInstance().init(config, new AccountUtils());
            // The flag is set only after init returns, so an init that throws leaves it false and
            // the next call tries again.
            cloudInitialized = true;
        }

        CloudSyncManager.getInstance().judgeOCloudState(
                new CloudCallback<FunctionScopeRsp>() {
                    public void onSuccess(FunctionScopeRsp response) {
                        Logger2.info("CloudSupportManager", "judgeOCloudState onSuccess:" + response);
                        String key = "key_cloud_support_values" + ssoid;
                        // Both flags must be true. For example, cloud enabled but region disabled
                        // gives false, and that false is cached.
                        boolean isSupportCloud = (response.isCloudEnabled() && response.isCloudRegionStateEnabled());
                        // The key uses the ssoid captured when the query began, so the result is
                        // filed under that account even if the login changes before the reply.
                        supportCache.put(key, Boolean.valueOf(isSupportCloud));
                        cloudSupportCallback.onSupportChanged(isSupportCloud);
                    }

                    // Errors do not touch the cache, so the local path keeps any earlier value or
                    // uses the default.
                    public void onError(CloudKitError error) {
                        Logger2.warn("CloudSupportManager", "get isCloudSupport is Error!,ErrorMsg:" + error.getErrorMsg());
                        cloudSupportCallback.onSupportChanged(defaultSupport);
                    }
                });
    }

    /** The package of the cloud app, the one whose version code decides whether cloud is present. */
    public static String getCloudPackageName() {
        // The same value sets the package for the version check and the intent queries in
        // buildLocalSupportEntity.
        return XorStrings.getStatusTag();
    }

    /**
     * No network call is made here. The remote answer counts only if fetchCloudSupportRemote
     * already cached it for this account.
     */
    public static LocalServiceEntity buildLocalSupportEntity(Context context) {
        LocalServiceEntity cloudSupportEntity = new LocalServiceEntity();

        // Find-phone support depends only on the package being installed and is not gated by the
        // account's support value.
        boolean isSupportFindPhone = AppInfoUtil2.isPackageInstalled(context, CloudConstants.FIND_PHONE_PACKAGE);
        boolean supportValue;
        boolean isSupportCloud = false, isSupportFamilyShare = false, hasCloud = false, hasFamilyShare = false;

        Logger2.info("CloudSupportManager", "getCludSupportByLocal!");

        String ssoid = getSsoId();
        if (TextUtils.isEmpty(ssoid)) {
            supportValue = defaultSupport;
            Logger2.info("CloudSupportManager", "Not Login! use default value!");
        } else {
            String key = CallbackHelper.concat("key_cloud_support_values", ssoid);

            // The shown code never removes entries, so a key that is present yields a non-null
            // Boolean.
            if (supportCache.containsKey(key)) {
                Logger2.info("CloudSupportManager", "Local have Cache! use cache!");
                supportValue = ((Boolean) supportCache.get(key)).booleanValue();
            } else {
                Logger2.info("CloudSupportManager", "Local not Cache! use default value!");
                supportValue = defaultSupport;
            }
        }

        // A version code of 200 or more counts as present. A version of 199, or the package
        // missing, falls through to the service query below.
        hasCloud = (AppInfoUtil2.getVersionCode(context, XorStrings.getStatusTag()) >= 200);

        if (!hasCloud) {
            // The action depends on whether that package is installed. A service matching it in
            // the cloud package also means cloud is present.
            Intent intent = new Intent((AppInfoUtil2.isPackageInstalled(AppContext.context, "com.heytap.cloud")) ? "heytap.cloud.intent.action.servcie.account_remote_guide_operate" : XorStrings.xorDecode("kgdgzg{&kdg}l&af|mf|&ik|agf&{mz~kam&ikkg}f|Wzmeg|mWo}almWgxmzi|m"));
            intent.setPackage(XorStrings.getStatusTag());
            PackageManager packageManager = context.getPackageManager();
            // Because setPackage was called, only services in the cloud package are matched.
            hasCloud = !LoginLogger.isEmpty(packageManager.queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER));
        }

        // Cloud is supported only when it is present and the account's support value is true.
        isSupportCloud = (hasCloud && supportValue);

        // Queried as an activity once per process, so later installs or removals are not seen
        // until restart.
        if (familyShareCache == null) {
            Intent intent = new Intent((AppInfoUtil2.isPackageInstalled(context, "com.heytap.cloud")) ? "com.heytap.cloud.action.FAMILY_SHARE" : XorStrings.xorDecode("kge&kgdgzg{&kdg}l&ik|agf&NIEADQW[@IZM"));
            intent.setPackage(XorStrings.getStatusTag());
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            BuildInfo.refresh();
            familyShareCache = !LoginLogger.isEmpty(resolveInfos);
        }
        hasFamilyShare = familyShareCache.booleanValue();
        // Family share is gated by the account's support value in the same way as cloud.
        isSupportFamilyShare = (hasFamilyShare && supportValue);
        cloudSupportEntity.setSupportFindPhone(isSupportFindPhone);
        cloudSupportEntity.setSupportCloud(isSupportCloud);
        cloudSupportEntity.setHasCloud(hasCloud);
        cloudSupportEntity.setHasFamilyShare(hasFamilyShare);
        cloudSupportEntity.setSupportFamilyShare(isSupportFamilyShare);
        return cloudSupportEntity;
    }
}
