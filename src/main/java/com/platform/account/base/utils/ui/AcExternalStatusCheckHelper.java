/*
 * Answers questions about the device and process environment for the account module: whether the
 * process runs as the system user, the current user id, the multi-system user id, whether ADB is
 * on and the always-finish-activities developer setting. It also tags request parameters as an
 * external call. Each query reads the app context from BizAgent or a platform user API. Each query
 * catches every Throwable, logs it and returns a fixed fallback, so callers never see an exception
 * and must treat the fallback as "unknown".
 */
package com.platform.account.base.utils.ui;

import android.content.Context;
import android.provider.Settings;

import com.oplus.multiuser.OplusMultiUserManager;
import com.oplus.wrapper.os.UserHandle;
import com.oplus.wrapper.os.UserManager;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcExternalStatusCheckHelper {

    private static final String TAG = "AcExternalStatusCheckHelper";
    /**
     * 传给服务端，标记服务端是外部调用
     */
    private static final String EXTERNAL_MARK = "external_check";


    /**
     * 复制传入的参数并加入外部调用标记，返回不可修改的参数表
     *
     * @param urlParams 原始参数
     */
    public static Map<String, String> insertExternalParams(Map<String, String> urlParams) {
        // The caller's map is copied, so it is never changed. A null map throws from the HashMap
        // constructor. An existing external_check entry is overwritten with "TRUE".
        Map<String, String> map = new HashMap<>(urlParams);
        map.put(EXTERNAL_MARK, "TRUE");
        // Callers get a read-only view, so the marker cannot be removed or changed later.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 当前系统是否是 0 用户
     */
    @SuppressWarnings({"RedundantThrows", "java:S112", "unused"})

    public static boolean isSystemUser() {
        try {
            Context context = BizAgent.getInstance().getAppContext();
            UserManager mUserManager = UserManager.get(context);
            return mUserManager.isSystemUser();
        } catch (Throwable e) {
            AccountLogUtil.i(TAG, "isSystemUser:" + e.getMessage());
        }
        return false;
    }

    /**
     * 当前登录用户id
     * 0主用户，大于0的是空间或其它用户
     */
    @SuppressWarnings({"RedundantThrows", "java:S112", "unused"})

    public static int getMultipleUserId() {
        try {
            return UserHandle.myUserId();
        } catch (Throwable e) {
            AccountLogUtil.i(TAG, "getMultipleUserId:" + e.getMessage());
        }
        // -1 is the failure sentinel, since real ids are 0 or greater.
        return -1;
    }

    /**
     * 0,主用户空间id,大于0的是应用分身
     */
    @SuppressWarnings({"RedundantThrows", "java:S112", "unused"})

    public static int getMultiSystemUserId() {
        try {
            return OplusMultiUserManager.getInstance().getMultiSystemUserId();
        } catch (Throwable e) {
            AccountLogUtil.i(TAG, "getMultiSystemUserId:" + e.getMessage());
        }
        // Same -1 sentinel as getMultipleUserId when the multi-user manager call fails.
        return -1;
    }


    /**
     * adb状态
     */
    @SuppressWarnings({})
    public static boolean adbEnable() {
        boolean enable = false;
        try {
            Context context = BizAgent.getInstance().getAppContext();
            // The setting is 0 when absent, so an unset or failed read reports false, and any
            // value above 0 reports true.
            enable = Settings.Secure.getInt(context.getContentResolver()
                    , Settings.Secure.ADB_ENABLED, 0) > 0;
        } catch (Throwable e) {
            AccountLogUtil.i(TAG, "enableAdb:" + e.getMessage());
        }
        return enable;
    }



    /**
     * always_finished_activity 状态
     */
    @SuppressWarnings({"RedundantThrows", "java:S2114"})

    public static int isAlwaysFinishActivity() {
        // -1 only on an exception; an unset setting reads as 0, so callers can tell "off" from
        // "could not read".
        int result = -1;
        try {
            Context context = BizAgent.getInstance().getAppContext();
            result = Settings.Global.getInt(context.getContentResolver()
                    , Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        } catch (Throwable e) {
            AccountLogUtil.i(TAG, "activitySize:" + e.getMessage());
        }
        return result;
    }
}
