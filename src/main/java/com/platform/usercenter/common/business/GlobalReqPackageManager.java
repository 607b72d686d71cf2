/*
 * Tracks which app made the current request, keyed by the task id of an activity from
 * ActivityTracker. The setters store an AppInfo under the previous activity's task id. The getters
 * look up the current activity's task id, or the previous one's, and fall back to the user
 * center's own AppInfo. The cached mReqAppInfo holds the latest result and is what isOwnOpen
 * reads, so that answer depends on the most recent getter or setter call.
 */
package com.platform.usercenter.common.business;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalrovik.app.AppContext;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.kq.ActivityTracker;
import com.jalrovik.log.Logger2;

/**
 * Records the calling app's {@link AppInfo} per task id.
 */
public class GlobalReqPackageManager {

    private static final String PACKAGE_SYMBOL = ".";

    /**
     * Static, so every entry is shared by all instances and by the singleton.
     */
    private static final SparseArray<AppInfo> mAppInfoMap = new SparseArray<AppInfo>();

    private static class LazyHolder {

        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private AppInfo mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;

    /**
     * Falls back to the user-center default when there is no activity or the task id has no entry.
     * Each call also overwrites mReqAppInfo.
     */
    private AppInfo getAppInfoInner() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            activity = ActivityTracker.getPreviousActivity();
        }
        if (activity == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
            return CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        AppInfo info = mAppInfoMap.get(activity.getTaskId());
        if (info == null) {
            info = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        mReqAppInfo = info;
        return mReqAppInfo;
    }

    /**
     * clear caller
     */
    public void clearReqPackage() {
        mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        mAppInfoMap.clear();
    }

    /**
     * Returns the live map itself, so changes made by the caller affect later lookups.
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

    /**
     * @return {@code true} if there is no caller or the caller is user center itself
     */
    public boolean isOwnOpen() {
        // Reads the cached field without resolving it again, so it can be stale until a getter or
        // setter runs.
        return mReqAppInfo == null
                || CommonBusinessConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.
                getPackageName());
    }

    public void removeAppInfoByTaskId(int taskId) {
        mAppInfoMap.remove(taskId);
    }

    /**
     * allow caller update caller
     *
     * @param callerJson       callerJson
     */
    public void setReqAppInfo(String callerJson) {
        if (!TextUtils.isEmpty(callerJson)) {
            AppInfo info = AppInfo.fromJson(callerJson);
            if (info != null) {
                int appVersion = info.getAppVersion();
                String appKey = info.getSecreKey();
                String pkg = info.getPackageName();
                // A caller with an empty key, version 0 and a package name without a dot, such as
                // "abc", is treated as no real caller, and the default is used. A null package
                // never matches this case.
                if (TextUtils.equals(appKey, "") && appVersion == 0 &&
                        (pkg != null && !pkg.contains(PACKAGE_SYMBOL))) {
                    Logger2.i("GlobalReqPackageManager is appCode = 0 and key empty");
                    mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
                } else {
                    mReqAppInfo = info;
                }
            }
            // Runs even when parsing returned null, in which case the previous mReqAppInfo is
            // stored for this task.
            if (ActivityTracker.getPreviousActivity() != null) {
                mAppInfoMap.put(ActivityTracker.getPreviousActivity().getTaskId(), mReqAppInfo);
            }
        }
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        String packageName = mReqAppInfo.getPackageName();
        if ("com.oppo.settings".equals(packageName)) {
            // map this settings package name to the system settings package name
            mReqAppInfo.setPackageName(CommonBusinessConstants.HT_SYSTEM_SETTINGS);
        }
        // A version of zero or less is replaced by the installed version code of that package.
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(AppInfoUtil2.getVersionCode(AppContext.
                    context, mReqAppInfo.getPackageName()));
        }
    }

    /**
     * Unlike the String overload, this leaves mReqAppInfo untouched and only writes the map entry.
     */
    public void setReqAppinfo(AppInfo appInfo) {
        if (appInfo != null && ActivityTracker.getPreviousActivity() != null) {
            mAppInfoMap.put(ActivityTracker.getPreviousActivity().getTaskId(), appInfo);
        }
    }

}
