/*
 * Tracks which calling app a request is made for, keyed by the Android task id of the activity
 * that received it. setReqAppInfo registers an AppInfo under the task of the most recently created
 * activity. Each getter then resolves the foreground task (the resumed activity, else the last
 * created one) against that map, falling back to the user center's own AppInfo. The resolved value
 * is cached in mReqAppInfo, which isOwnOpen reads, so isOwnOpen reflects the last resolution or
 * registration rather than looking anew.
 */
package com.platform.usercenter.account.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.log.Logger2;

/**
 * @Description 包名管理
 */
public class GlobalReqPackageManager {
    private static final String PACKAGE_SYMBOL = ".";
    /**
     * 请求的 AppInfo
     */
    private AppInfo mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;

    /**
     * 当前注册的所有 APP 信息 TaskId - AppInfo
     */
    private static final SparseArray<AppInfo> mAppInfoMap = new SparseArray();

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees the instance is created once even across threads.
     */
    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    /**
     * 获取 GlobalReqPackageManager 单例
     *
     * @return GlobalReqPackageManager
     */
    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 获取当前的请求 APP
     */
    private AppInfo getAppInfoInner() {
        Activity resumeActivity = ActivityManager.getResumeActivity();
        if (resumeActivity == null) resumeActivity = ActivityManager.getLastCreateActivity();

        if (resumeActivity == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
            return mReqAppInfo;
        }
        // A task with no registered entry, for example one dropped by removeAppInfoByTaskId or
        // clearReqPackage, resolves to the default AppInfo.
        AppInfo appInfo = mAppInfoMap.get(resumeActivity.getTaskId());
        if (appInfo == null) appInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        mReqAppInfo = appInfo;
        return appInfo;
    }

    /**
     * 清楚当前的请求 APP 信息等
     */
    public void clearReqPackage() {
        mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        mAppInfoMap.clear();
    }

    /**
     * 获取所有注册的 AppInfo
     *
     * @return app map
     */
    public SparseArray<AppInfo> getAllAppInfo() {
        return mAppInfoMap;
    }

    public String getAppCode() {
        return getAppInfoInner().getAppCode();
    }

    public int getAppVersion() {
        return getAppInfoInner().getAppVersion();
    }

    public String getPackageName() {
        return getAppInfoInner().getPackageName();
    }

    public AppInfo getReqAppInfo() {
        return getAppInfoInner();
    }

    public String getSecreKey() {
        return getAppInfoInner().getSecreKey();
    }

    public boolean isOwnOpen() {
        return mReqAppInfo == null
                || CommonBusinessConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.packageName);

    }

    public void removeAppInfoByTaskId(int taskId) {
        mAppInfoMap.remove(taskId);
    }

    /**
     * 设置当前请求 AppInfo
     */
    public void setReqAppInfo(AppInfo info) {
        // Only stores the mapping and leaves mReqAppInfo unchanged until a getter resolves it;
        // with no created activity the info is dropped.
        if (info != null && ActivityManager.getLastCreateActivity() != null) {
            mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), info);
        }
    }

    /**
     * 根据 AppInfo 的 json 设置当前请求 AppInfo
     */
    public void setReqAppInfo(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            AppInfo appInfo = AppInfo.fromJson(pkgName);
            if (appInfo != null) {
                int appCode = appInfo.getAppVersion();
                String secKey = appInfo.getSecreKey();
                String pkg = appInfo.packageName;
                // A parsed entry with an empty secret key, version 0 and a package name lacking a
                // dot, such as "abc", is treated as no real caller and replaced by the default; a
                // null key does not match this check.
                if (TextUtils.equals(secKey, "") && appCode == 0
                    && pkg != null && !pkg.contains(PACKAGE_SYMBOL)) {
                    Logger2.info("GlobalReqPackageManager is appCode = 0 and key empty");
                    mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
                } else {
                    mReqAppInfo = appInfo;
                }
            }
            if (ActivityManager.getLastCreateActivity() != null) {
                mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), mReqAppInfo);
            }

        }
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        String requestPackageName = mReqAppInfo.getPackageName();
        // This package name is rewritten before use, and the version lookup below uses the
        // rewritten name.
        if ("com.oppo.settings".equals(requestPackageName)) {
            mReqAppInfo.setPackageName("com.android.settings");
        }
        // A non-positive version is replaced with the version code looked up for the (possibly
        // rewritten) package name on this device.
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(AppInfoUtil2.getVersionCode(AppContext.context, mReqAppInfo.packageName));
        }
    }

}
