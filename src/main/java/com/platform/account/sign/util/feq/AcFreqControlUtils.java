/*
 * Builds preference key names for per-API frequency-control counters and clears the stored success
 * records of auth APIs. Each key is an API name plus a fixed suffix, and an auth API name is
 * itself a control name plus "_auth_api". For the control name "login", the success-count key is
 * therefore "login_auth_api_success_count". clearAuthSuccessCache scans every stored entry through
 * SPreferenceCommonHelper and removes those whose key ends with the auth suffix joined to a
 * success suffix. Failure counts and failure times stay in place.
 */
package com.platform.account.sign.util.feq;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import java.util.Map;

/**
 * 请求频率控制工具类
 *
 */
public class AcFreqControlUtils {

    private static final String TAG = "AcFeqControlUtils";

    private static final String SP_KEY_FAIL_COUNT_SUFFIX = "_fail_count";
    private static final String SP_KEY_FIRST_FAIL_TIME_SUFFIX = "_first_fail_time";

    private static final String SP_KEY_SUCCESS_COUNT_SUFFIX = "_success_count";
    private static final String SP_KEY_FIRST_SUCCESS_TIME_SUFFIX = "_first_success_time";

    /***
     * 认证接口请求频率控制标识后缀
     */
    public static final String AUTH_API_CONTROL_SUFFIX = "_auth_api";

    /***
     * 获取认证接口请求频率控制标识
     * @param feqControlName 接口请求频率控制标识
     * @return 认证接口请求频率控制标识
     */
    @NonNull
    public static String getAuthFeqApiName(String feqControlName) {
        return feqControlName + AUTH_API_CONTROL_SUFFIX;
    }

    /**
     * 获取从sp中获取失败次数的key
     *
     * @param apiName 接口名
     */
    public static String getFailCountSpKey(String apiName) {
        return apiName + SP_KEY_FAIL_COUNT_SUFFIX;
    }

    /**
     * 获取从sp中获取第一次失败时间的key
     *
     * @param apiName 接口名
     */
    public static String getFailTimeSpKey(String apiName) {
        return apiName + SP_KEY_FIRST_FAIL_TIME_SUFFIX;
    }

    /**
     * 获取从sp中获取成功次数的key
     *
     * @param apiName 接口名
     */
    public static String getSuccessCountSpKey(String apiName) {
        return apiName + SP_KEY_SUCCESS_COUNT_SUFFIX;
    }

    /**
     * 获取从sp中获取第一次成功时间的key
     *
     * @param apiName 接口名
     */
    public static String getSuccessTimeSpKey(String apiName) {
        return apiName + SP_KEY_FIRST_SUCCESS_TIME_SUFFIX;
    }

    /**
     * 清除登录成功后本地缓存的登录接口调用次数和时间
     */
    public static void clearAuthSuccessCache(Context context) {
        try {
            Map<String, Object> all = SPreferenceCommonHelper.getAll(context);
            if (all != null) {
                for (Map.Entry<String, Object> entry : all.entrySet()) {
                    // Matching on the combined suffix, such as "_auth_api_first_success_time",
                    // limits removal to auth APIs; success entries of other APIs and all fail
                    // entries survive.
                    if (entry.getKey().endsWith(AUTH_API_CONTROL_SUFFIX + SP_KEY_FIRST_SUCCESS_TIME_SUFFIX)) {
                        SPreferenceCommonHelper.remove(context, entry.getKey());
                    } else if (entry.getKey().endsWith(AUTH_API_CONTROL_SUFFIX + SP_KEY_SUCCESS_COUNT_SUFFIX)) {
                        SPreferenceCommonHelper.remove(context, entry.getKey());
                    }
                }
                AccountLogUtil.i(TAG, "clearAuthSuccessCache finish");
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "clearAuthSuccessCache failed! " + e);
        }
    }
}
