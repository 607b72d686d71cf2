/*
 * Trace interceptor that stamps each event's parameter map with common context: login state as "1"
 * or "0" and the push id from the injected helper, plus region mark, current region and the exp
 * flag from DeviceUtil. It writes into the caller's map and returns that same map, so any values
 * already under these five keys are overwritten.
 */
package com.platform.account.support.trace.interceptors;

import androidx.annotation.NonNull;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;
import com.platform.account.support.trace.interfaces.IAcTraceInterceptor;

import java.util.Map;

public class AcCommonInterceptor implements IAcTraceInterceptor {

    private static final String KEY_REGION_MASK = "regionMask";
    private static final String KEY_CUR_REGION = "curRegion";
    private static final String KEY_PUSH_REG_ID = "regid";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_IS_EXP = "StatisticsHelper.K_ISEXP";

    private final IAcTraceHelper mTraceHelper;

    public AcCommonInterceptor(IAcTraceHelper traceHelper) {
        mTraceHelper = traceHelper;
    }

    @NonNull
    @Override
    public Map<String, String> intercept(String type, String eventId, Map<String, String> params) {
        params.put(KEY_LOGIN_STATUS, mTraceHelper.isLogin() ? "1" : "0");
        params.put(KEY_PUSH_REG_ID, mTraceHelper.getPushId());
        params.put(KEY_REGION_MASK, DeviceUtil.getRegionMark());
        params.put(KEY_CUR_REGION, DeviceUtil.getCurRegion());
        params.put(KEY_IS_EXP, String.valueOf(DeviceUtil.isExp()));
        return params;
    }
}
