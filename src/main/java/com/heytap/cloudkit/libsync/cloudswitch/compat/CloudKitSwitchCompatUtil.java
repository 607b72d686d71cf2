/*
 * Decides whether album second-level sync switches can be read, written or observed on this
 * device, then sends those operations to a local switch cache or to legacy adapters that callers
 * plug in. Each public get, set and observer call first runs isSupportSwitch, which checks the OS
 * level, whether a legacy switch adapter is set, whether the cloud app is installed, and the cloud
 * app's manifest metadata flag. Reads fall back to the legacy second-album adapter when support
 * fails with the not-supported business code, or when the cache returns no entry. Both adapters
 * are static state, set through synchronized setters. Writes skip unchanged states and can report
 * successful changes.
 */
package com.heytap.cloudkit.libsync.cloudswitch.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.interceptor.TimeUtil;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudAlbumSecondSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudKitSwitch;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSecondSwitchesResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.config.AlbumSecondSwitchName;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.CloudSwitchCacheDataSource;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSwitchCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;

/**
 * The Cloud App Util.
 */
public class CloudKitSwitchCompatUtil {
    /**
     * Private constructor: the class is used only through its static members.
     */
    private CloudKitSwitchCompatUtil() {}

    private static final String TAG = "CloudAppUtil";
    /**
     * Cloud Metadata name.
     */
    private static final String CLOUD_METADATA_NAME = "com.heytap.cloudapp";

    /**
     * Legacy switch adapter; while it is null, isSupportSwitch accepts any OS above Q without
     * looking at the cloud app.
     */
    private static ICloudOldSwitchCompat cloudOldSwitchCompat;

    /**
     * Legacy adapter for second-album switch states, consulted by getAlbumSecondSwitchCompat;
     * while it is null, no legacy fallback happens.
     */
    private static IOldSecondAlbumSwitchCompat cloudOldSecondAlbumSwitchCompat;

    /**
     * Copies the enum's switch name string and the state's integer value into a new
     * CloudKitSwitch.
     */
    public static CloudKitSwitch createAlbumSecondSwitch(AlbumSecondSwitchName secondSwitchName, SwitchState switchState) {
        return new CloudKitSwitch(secondSwitchName.secondSwitchName, switchState.state);
    }

    /**
     * Returns CLOSE with an error when logged out, when support fails or when the cache read
     * fails; otherwise it returns the cached state, or a legacy or CLOSE default when no entry
     * exists. Example: cache read succeeds with no entry, SDK is at most UPSIDE_DOWN_CAKE and the
     * legacy adapter gives a value not below CLOSE, so that value is returned with NO_ERROR.
     */
    public static synchronized GetSecondSwitchesResult getAlbumSecondSwitchCompat(AlbumSecondSwitchName switchName) {
        if (!CloudAccountManager.Holder.INSTANCE.getAccountInfo().loggedIn) {
            CloudSwitchLogger.e(TAG, "getAlbumSecondSwitches not login");
            return new GetSecondSwitchesResult(CloudKitError.createNotLoginError(), SwitchState.CLOSE.state);
        }
        Context context = CommonHelper.appContext;
        final CloudKitError isCloudOldVersionSupport = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        if (!isCloudOldVersionSupport.isSuccess()) {
            // Only a failure whose business code equals SWITCH_NOT_SUPPORT tries the legacy
            // adapter; any other failure goes straight to the CLOSE result below.
            if (isCloudOldVersionSupport.getBizErrorCode() == CloudBizError.SWITCH_NOT_SUPPORT.getCode()) {
                // 兼容旧版
                if (getOldSecondAlbumSwitchCompat() != null) {
                    int oldSwitchState = getOldSecondAlbumSwitchCompat().getOldSwitchState(context, switchName);
                    CloudKitLogUtil.info(TAG, "getOldSecondAlbumSwitch try getOldSwitchState switchName:" + switchName +
                            " switchState:" + oldSwitchState);
                    // A legacy value below CLOSE's value is not returned, so the call falls
                    // through to the support error with CLOSE.
                    if (oldSwitchState >= SwitchState.CLOSE.state) {
                        return new GetSecondSwitchesResult(CloudKitError.NO_ERROR, oldSwitchState);
                    }
                }
            }
            CloudSwitchLogger.e(TAG,
                    "getAlbumSecondSwitches error switchName:" + switchName +
                            ",  " + isCloudOldVersionSupport);
            return new GetSecondSwitchesResult(isCloudOldVersionSupport, SwitchState.CLOSE.state);
        }
        // Support is confirmed here; the cache is keyed by the switch name string, not the enum.
        final GetSwitchCacheResult getSwitchCacheResult =
            CloudSwitchCacheDataSource.getSwitch(context, switchName.secondSwitchName);
        if (!getSwitchCacheResult.isSuccess) {
            CloudSwitchLogger.e(TAG, "getAlbumSecondSwitches switchName:" + switchName + " fail");
            return new GetSecondSwitchesResult(
                    CloudKitError.createByFormat(CloudKitError.GET_SECOND_SWITCH_FAIL, getSwitchCacheResult.errorMsg),
                    SwitchState.CLOSE.state);
        }
        final CloudKitSwitch cloudSwitch = getSwitchCacheResult.cloudSwitchState;
        CloudSwitchLogger.i(TAG, "getAlbumSecondSwitches success switchName:" + switchName + ", " + cloudSwitch);
        // A successful read can still carry no entry. In that case the legacy adapter is tried,
        // but only up to SDK UPSIDE_DOWN_CAKE, and the default is CLOSE with NO_ERROR.
        if (cloudSwitch == null) {
            if (getOldSecondAlbumSwitchCompat() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                int switchState = getOldSecondAlbumSwitchCompat().getOldSwitchState(context, switchName);
                CloudKitLogUtil.info(TAG, "getOldSecondAlbumSwitch switchName:" + switchName + " switchState:" + switchState);
                if (switchState >= SwitchState.CLOSE.state) {
                    return new GetSecondSwitchesResult(CloudKitError.NO_ERROR, switchState);
                }
            }
            return new GetSecondSwitchesResult(CloudKitError.NO_ERROR, SwitchState.CLOSE.state);
        }
        return new GetSecondSwitchesResult(CloudKitError.NO_ERROR, cloudSwitch.getSwitchState());
    }

    /**
     * Synchronized on the class lock like the setters and the get/set switch methods, so those
     * methods see the latest adapter.
     */
    public static synchronized ICloudOldSwitchCompat getCloudOldSwitchCompat() {
        return cloudOldSwitchCompat;
    }

    public static synchronized IOldSecondAlbumSwitchCompat getOldSecondAlbumSwitchCompat() {
        return cloudOldSecondAlbumSwitchCompat;
    }

    /**
     * Is Support CloudApp Version
     *
     * @return NO_ERROR if supported, otherwise the failure reason
     */
    public static CloudKitError isSupportCloudVersion(Context context) {
        // Reads the integer metadata named CLOUD_METADATA_NAME from the com.heytap.cloud package;
        // only the value 1 counts as supported. A package with no metadata bundle is accepted. A
        // missing key reads as 0 through getInt and is reported as an old version. Any exception,
        // such as the package not being found, becomes SWITCH_GET_VERSION_FAIL carrying the
        // exception message.
        try {
            int metaDataValue;
            final ApplicationInfo applicationInfo =
                context.getPackageManager().getApplicationInfo("com.heytap.cloud", PackageManager.GET_META_DATA);
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                CloudSwitchLogger.e(TAG, "isSupportCloudVersion metaData is null");
                return CloudKitError.NO_ERROR;
            } else {
                metaDataValue = metaData.getInt(CLOUD_METADATA_NAME);
            }
            if (metaDataValue == 1) {
                return CloudKitError.NO_ERROR;
            } else {
                CloudSwitchLogger.w(TAG,
                        "isSupportCloudVersion false cloudMetaDataValue:" + metaDataValue);
                return CloudKitError.createByFormat(CloudKitError.SWITCH_NOT_SUPPORT_FAIL, "cloudApp is old version");
            }
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "getPackageManager.getPackageInfo exception");
            return CloudKitError.createByFormat(CloudKitError.SWITCH_GET_VERSION_FAIL, e.getMessage());
        }
    }

    /**
     * 判断系统是否支持
     */
    public static CloudKitError isSupportOSVersion() {
        final int sdkInt = Build.VERSION.SDK_INT;
        // Q is API 29, so SDK 29 fails with "OS 29 <= Q" and SDK 30 passes.
        if (sdkInt <= Build.VERSION_CODES.Q) {
            return CloudKitError.createByFormat(CloudKitError.SWITCH_NOT_SUPPORT_FAIL, "OS " + sdkInt + " <= Q");
        }
        return CloudKitError.NO_ERROR;
    }

    public static CloudKitError isSupportSwitch(Context context) {
        // Checks run in order: OS level, legacy adapter presence, cloud app install, cloud app
        // metadata version. Example: SDK 31, adapter set, app installed, metadata value 2, app
        // enabled; the result is the old-version failure from isSupportCloudVersion.
        final CloudKitError isOSSupport = isSupportOSVersion();
        if (!isOSSupport.isSuccess()) {
            // On an old OS, a disabled cloud app takes precedence, so the caller gets the disable
            // error instead of the OS error.
            if (CloudDeviceInfoUtil.isCloudAppDisabled(context)) {
                final CloudKitError cloudDisable = CloudKitError.SWITCH_CLOUD_DISABLE_FAIL;
                CloudKitLogUtil.error(TAG, "isSupportSwitch failed " + cloudDisable.getErrorMsg());
                return cloudDisable;
            }
            return isOSSupport;
        }
        // Reads the field directly rather than through the synchronized getter. With no legacy
        // adapter, the install and version checks are skipped and support is granted.
        if (cloudOldSwitchCompat == null) {
            CloudKitLogUtil.info(TAG, "isSupportSwitch success cloudOldSwitchCompat is null");
            return CloudKitError.NO_ERROR;
        }
        // A device without the cloud app is treated as supported, so the version metadata is never
        // read.
        if (!CloudDeviceInfoUtil.isCloudAppInstall(context)) {
            CloudKitLogUtil.error(TAG, "isSupportSwitch success  CloudApp is not installed");
            return CloudKitError.NO_ERROR;
        }
        final CloudKitError isCloudVersionSupport = CloudKitSwitchCompatUtil.isSupportCloudVersion(context);
        // A version failure becomes the disable error only when the cloud app is disabled;
        // otherwise the version result passes through unchanged, success included.
        if (!isCloudVersionSupport.isSuccess()) {
            if (CloudDeviceInfoUtil.isCloudAppDisabled(context)) {
                final CloudKitError cloudDisable = CloudKitError.SWITCH_CLOUD_DISABLE_FAIL;
                CloudKitLogUtil.error(TAG, "isSupportSwitch failed 2 " + cloudDisable.getErrorMsg());
                return cloudDisable;
            }
        }
        return isCloudVersionSupport;
    }

    /**
     * Register switch observer.
     *
     * @param context           context
     * @param switchName        the switch name
     * @param switchChangeEvent the switch Change Event
     */
    public static void registerAlbumSecondSwitchObserver(Context context, AlbumSecondSwitchName switchName,
        CloudAlbumSecondSwitchObserver switchChangeEvent) {
        // On a support failure nothing is registered and the caller gets no signal beyond the log;
        // on success the cache keeps the observer under the switch name string.
        final CloudKitError isCloudOldVersionSupport = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        if (!isCloudOldVersionSupport.isSuccess()) {
            CloudSwitchLogger.e(TAG,
                    "registerAlbumSecondSwitchObserver fail switchName:" + switchName + " , because not support " + isCloudOldVersionSupport);
            return;
        }
        CloudSwitchCacheDataSource.registerSwitchObserver(context, switchName.secondSwitchName, switchChangeEvent);
    }

    public static synchronized CloudKitError setAlbumSecondSwitches(CloudKitSwitch cloudSwitch, boolean isReport) {
        // Validation runs in order: login, non-empty name, album second-switch name, device
        // support. Each failure returns its own error before the cache is touched.
        if (!CloudAccountManager.Holder.INSTANCE.getAccountInfo().loggedIn) {
            CloudSwitchLogger.e(TAG, "setAlbumSecondSwitches fail not login " + cloudSwitch);
            return CloudKitError.createNotLoginError();
        }
        if (cloudSwitch == null || TextUtils.isEmpty(cloudSwitch.getSwitchName())) {
            return CloudKitError.SET_SECOND_SWITCH_PRAM_FAIL;
        }
        if (!AlbumSecondSwitchName.isAlbumSecondSwitch(cloudSwitch.getSwitchName())) {
            final CloudKitError error =
                CloudKitError.createByFormat(CloudKitError.SET_SECOND_SWITCH_NOT_SUPPORT_FAIL,
                    cloudSwitch.getSwitchName());
            return error;
        }
        Context context = CommonHelper.appContext;
        final CloudKitError isCloudOldVersionSupport = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        if (!isCloudOldVersionSupport.isSuccess()) {
            CloudSwitchLogger.e(TAG, "setAlbumSecondSwitches error  " + isCloudOldVersionSupport + ", " + cloudSwitch);
            return isCloudOldVersionSupport;
        }
        //2.重复的不设置  先查询
        final GetSwitchCacheResult getSwitchCacheResult =
            CloudSwitchCacheDataSource.getSwitch(context, cloudSwitch.getSwitchName());
        final CloudKitSwitch preSwitchCache = getSwitchCacheResult.cloudSwitchState;
        // A cached entry with the same state ends the call as a success, without writing or
        // reporting. Example: cached state 1 and requested state 1 return "no need set"; requested
        // state 0 proceeds to the write.
        if (preSwitchCache != null && preSwitchCache.getSwitchState() == cloudSwitch.getSwitchState()) {
            CloudSwitchLogger.w(TAG,
                    "setAlbumSecondSwitches duplication preSwitchCache:" + getSwitchCacheResult.cloudSwitchState +
                            ", ignore switchState:" + cloudSwitch.getSwitchState());
            return CloudKitError.createSuccess("no need set, duplication state");
        }
        CloudSwitchState cloudSwitchState = new CloudSwitchState();
        cloudSwitchState.setSwitchName(cloudSwitch.getSwitchName());
        cloudSwitchState.setSwitchState(cloudSwitch.getSwitchState());
        // The update time is stamped here, at write time, not taken from the caller's
        // CloudKitSwitch.
        cloudSwitchState.setSwitchUpdateTime(TimeUtil.now());
        if (CloudSwitchCacheDataSource.setSwitch(context, cloudSwitchState)) {
            CloudSwitchLogger.i(TAG, "setAlbumSecondSwitches success " + cloudSwitchState + ", isReport:" + isReport);
            // A report is sent only after the cache write succeeds; a failed write returns
            // SET_SECOND_SWITCH_FAIL without reporting.
            if (isReport) {
                CloudSwitchReportManager.getInstance().report(cloudSwitchState);
            }
            return CloudKitError.NO_ERROR;
        }
        CloudSwitchLogger.e(TAG, "setAlbumSecondSwitches fail " + cloudSwitchState);
        return CloudKitError.SET_SECOND_SWITCH_FAIL;
    }

    public static synchronized CloudKitError setAlbumSecondSwitches(CloudKitSwitch cloudSwitch) {
        // Default overload: successful changes are always reported.
        return setAlbumSecondSwitches(cloudSwitch, true);
    }

    public static synchronized void setCloudOldSwitchCompat(ICloudOldSwitchCompat cloudOldSwitchCompat) {
        // Setting or clearing this adapter changes the outcome of isSupportSwitch for later calls,
        // because the install and version checks depend on it.
        CloudKitSwitchCompatUtil.cloudOldSwitchCompat = cloudOldSwitchCompat;
    }

    public static synchronized void setOldSecondAlbumSwitchCompat(
        IOldSecondAlbumSwitchCompat cloudOldSecondAlbumSwitchCompat) {
        CloudKitSwitchCompatUtil.cloudOldSecondAlbumSwitchCompat = cloudOldSecondAlbumSwitchCompat;
    }

    /**
     * Unregister switch observer.
     *
     * @param context           context
     * @param switchChangeEvent the switch Change Event
     */
    public static void unRegisterAlbumSecondSwitchObserver(Context context,
        CloudAlbumSecondSwitchObserver switchChangeEvent) {
        // Unregistering uses the same support check as registering, but the observer is removed
        // either way, so a change in support between the two calls cannot leave it registered.
        final CloudKitError isCloudOldVersionSupport = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        // The support result only decides whether a failure is logged before the observer is
        // removed by name-independent lookup on the listener object.
        if (!isCloudOldVersionSupport.isSuccess()) {
            CloudSwitchLogger.e(TAG,
                    "unRegisterAlbumSecondSwitchObserver fail , because not support " + isCloudOldVersionSupport);
            CloudSwitchCacheDataSource.unRegisterSwitchObserver(context, switchChangeEvent);
            return;
        }
        CloudSwitchCacheDataSource.unRegisterSwitchObserver(context, switchChangeEvent);
    }
}
