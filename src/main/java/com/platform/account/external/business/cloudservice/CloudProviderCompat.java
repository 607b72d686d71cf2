/*
 * Works out which cloud-related services this device offers (find-phone, cloud and family sharing)
 * and packs the result into a LocalServiceEntity, either directly or through a LiveData that
 * recomputes it each time it becomes active. Cloud presence has two checks: the cloud package's
 * version code, or for older builds a service in that package that answers the guide action.
 * Family-share support needs both an OS version condition and an activity in the cloud package for
 * the family-share action. That answer is computed once and kept in a static field for the rest of
 * the process.
 */
package com.platform.account.external.business.cloudservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.LiveData;

import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.external.business.findphone.FindPhoneManager;

import java.util.List;

/**
 * 云服务的兼容处理
 */
public class CloudProviderCompat {
    public static final String TAG = "CloudProviderCompat";

    /**
     * 家人共享
     */
    private static final String ACTION_FAMILY_SHARE_HEYTAP = "com.heytap.cloud.action.FAMILY_SHARE";
    /**
     * Used only when getFamilyShare finds that the checked package is not installed, and it is
     * passed through UCXor8Util.encrypt before use.
     */
    private static final String ACTION_FAMILY_SHARE_XOR8 = "";
    /***
     * 是否支持家人共享的缓存
     */
    static Boolean isSupportFamilyCache;

    public static LiveData<LocalServiceEntity> getLocalService(Context context) {
        // The value is not computed up front; it is computed when the LiveData gains its first
        // active observer.
        return new LiveData<LocalServiceEntity>() {
            @Override
            protected void onActive() {
                // onActive runs each time the LiveData goes from no active observers to some, so
                // every reactivation runs the package checks again and sets a fresh entity.
                setValue(getLocalServiceEntity(context));
            }
        };
    }

    public static LocalServiceEntity getLocalServiceEntity(Context context) {
        LocalServiceEntity localServiceEntity = new LocalServiceEntity();
        FindPhoneManager.getInstance();
        boolean supportFindPhone = FindPhoneManager.hasFindApk(context);
        boolean supportCloud = hasCloud(context);
        boolean supportFamilyShare = isSupportFamily(context);
        //是否全部的服务都不支持
        boolean hasService = supportFindPhone || supportCloud || supportFamilyShare;
        localServiceEntity.setHasService(hasService);
        if (hasService) {
            localServiceEntity.setSupportFindPhone(supportFindPhone);
            localServiceEntity.setSupportCloud(supportCloud);
            localServiceEntity.setSupportFamilyShare(supportFamilyShare);
        }
        return localServiceEntity;
    }

    /**
     * 判断是否存在云servcie，新版或者旧版
     *
     * @param context
     * @return true表示存在， false表示不存在
     */
    public static boolean hasCloud(Context context) {
        // The operators short-circuit, so the service query in isOldCloud runs only when the
        // version check fails.
        return isNewCloud(context) || isOldCloud(context);
    }

    /**
     * 版本号不小于200的云
     */
    public static boolean isNewCloud(Context context) {
        // Version 200 or higher counts as the new cloud; for example, 199 fails here and hasCloud
        // falls back to isOldCloud.
        return AppInfoUtil.getVersionCode(context, UCXor8Util.getCloudPackage()) >= 200;
    }

    /**
     * 通过引导服务判断的旧版云
     */
    @SuppressLint("QueryPermissionsNeeded")
    private static boolean isOldCloud(Context context) {
        boolean isOldCloud = false;
        Intent intent = new Intent(UCXor8Util.getGuideOperate());
        // Limiting the intent to the cloud package means only that app's services can match.
        intent.setPackage(UCXor8Util.getCloudPackage());
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> matches = packageManager.queryIntentServices(intent,
                PackageManager.GET_SIGNATURES);
        // Any non-empty match list is enough. Signatures are requested in the query but not
        // inspected.
        if (!CollectionUtils.isNullOrEmpty(matches)) {
            isOldCloud = true;
        }
        return isOldCloud;
    }

    /**
     * 是否支持家人共享
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static boolean isSupportFamily(Context context) {
        // Only the first call queries the PackageManager. Later calls return the cached answer
        // even if they pass a different context.
        if (null == isSupportFamilyCache) {
            Intent intent = new Intent(getFamilyShare(context));
            intent.setPackage(UCXor8Util.getCloudPackage());
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> matches = packageManager.queryIntentActivities(intent,
                    PackageManager.GET_SIGNATURES);
            // Both parts must hold. For example, an OS version code of 9 on a build without Q
            // gives false even if a matching activity exists.
            isSupportFamilyCache = (OSVersionUtil.getOSVersionCode() > 9 || OSVersionUtil.hasQ())
                    && !CollectionUtils.isNullOrEmpty(matches);
        }
        return isSupportFamilyCache;
    }

    public static String getFamilyShare(Context context) {
        // The family-share action string depends on whether this package is installed.
        return AppInfoUtil.hasAPK(context, "com.heytap.cloud")
                ? ACTION_FAMILY_SHARE_HEYTAP
                : UCXor8Util.encrypt(ACTION_FAMILY_SHARE_XOR8);
    }

}
