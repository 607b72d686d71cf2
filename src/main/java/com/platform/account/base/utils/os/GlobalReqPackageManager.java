/*
 * Tracks which calling app's AppInfo applies to the current request, keyed by the Android task id
 * of activities. The setReqAppInfo methods record info under the task of the last created
 * activity. The getters find the current task through the resumed activity, or else the last
 * created one, and look it up in a static map. Without an activity they fall back to
 * AppInfoUtil.getUserCenterAppInfo on the application context. mReqAppInfo is overwritten on each
 * lookup and set, so it holds the latest resolution.
 */
package com.platform.account.base.utils.os;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.app.AppInfoUtil;

public class GlobalReqPackageManager {
    private static final String PACKAGE_SYMBOL = ".";
    private Context mContext;
    private AppInfo mReqAppInfo;
    /**
     * Static and shared by all callers, keyed by task id; entries leave only through
     * removeAppInfoByTaskId or clearReqPackage.
     */
    private static final SparseArray<AppInfo> mAppInfoMap = new SparseArray<>();

    /**
     * Class initialization creates the single instance once, on the first getInstance call.
     */
    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private GlobalReqPackageManager() {
        mContext = BizAgent.getInstance().getAppContext();
        mReqAppInfo = AppInfoUtil.getUserCenterAppInfo(mContext);
    }

    private AppInfo getAppInfoInner() {
        AppInfo temInfo;
        // A resumed activity wins over the last created one, so a background task's entry is used
        // only when nothing is resumed.
        Activity activity = ActivityManager.getResumeActivity();
        if (activity == null) {
            activity = ActivityManager.getLastCreateActivity();
        }
        if (activity == null) {
            mReqAppInfo = AppInfoUtil.getUserCenterAppInfo(mContext);
            temInfo = mReqAppInfo;
        } else {
            int taskId = activity.getTaskId();
            AppInfo info = mAppInfoMap.get(taskId);
            if (info != null) {
                temInfo = info;
            } else {
                // A map miss builds info from the activity but does not cache it; only mReqAppInfo
                // keeps it.
                info = AppInfoUtil.getUserCenterAppInfo(activity);
                temInfo = info;
            }
            mReqAppInfo = info;
        }
        return temInfo;
    }

    public void clearReqPackage() {
        mReqAppInfo = AppInfoUtil.getUserCenterAppInfo(mContext);
        mAppInfoMap.clear();
    }

    public SparseArray<AppInfo> getAllAppInfo() {
        return mAppInfoMap;
    }

    public void setReqAppInfo(AppInfo info) {
        if (info != null && ActivityManager.getLastCreateActivity() != null) {
            mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), info);
        }
    }

    public void setReqAppInfo(Context context, String appInfoStr) {
        if (!TextUtils.isEmpty(appInfoStr)) {
            AppInfo info = AppInfo.fromJson(appInfoStr);
            if (info != null) {
                int appVersion = info.getAppVersion(context);
                String secKey = info.getSecreKey();
                String pkgName = info.packageName;
                // Parsed info is rejected only when all four hold: the secret key is empty, the
                // version is 0, the package name is non-null and it has no dot, as in a name like
                // "abc".
                if (!TextUtils.equals(secKey, "") || appVersion != 0 || pkgName == null || pkgName.contains(".")) {
                    mReqAppInfo = info;
                } else {
                    AccountLogUtil.e("GlobalReqPackageManager is appCode = 0 and key empty");
                    mReqAppInfo = AppInfoUtil.getUserCenterAppInfo(context);
                }
            }
            // If parsing returned null, the previous mReqAppInfo is stored for this task
            // unchanged.
            if (ActivityManager.getLastCreateActivity() != null) {
                mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), mReqAppInfo);
            }
        }
        // Covers an empty string or a failed parse when there was no earlier value, so the code
        // below never sees null.
        if (mReqAppInfo == null) {
            mReqAppInfo = AppInfoUtil.getUserCenterAppInfo(context);
        }
        // The legacy settings name is renamed first, so the version lookup below uses the name
        // that is kept.
        String pkgName = mReqAppInfo.getPackageName();
        if ("com.oppo.settings".equals(pkgName)) {
            mReqAppInfo.setPackageName("com.android.settings");
        }
        // A non-positive version is replaced by the version code looked up for the package name.
        if (mReqAppInfo.getAppVersion(context) <= 0) {
            mReqAppInfo.setAppVersion(AppInfoUtil.getVersionCode(context, mReqAppInfo.getPackageName()));
        }
    }

    public AppInfo getReqAppInfo() {
        return getAppInfoInner();
    }

    public void removeAppInfoByTaskId(int taskId) {
        mAppInfoMap.remove(taskId);
    }

    /**
     * Each getter resolves the activity again, so successive calls can describe different apps.
     */
    public String getSecreKey() {
        return getAppInfoInner().getSecreKey();
    }

    public String getPackageName() {
        return getAppInfoInner().getPackageName();
    }

    public int getAppVersion(Context context) {
        return getAppInfoInner().getAppVersion(context);
    }
}
