/*
 * Trace interceptor that adds device status fields only to events that opt in through an
 * "external_check" parameter. When that value parses as true it writes five status values, each
 * turned into a string, into the same map it returns. Any Throwable is logged and the map is
 * returned as it stands at that point.
 */
package com.platform.account.support.trace.interceptors;

import androidx.annotation.NonNull;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.AcExternalStatusCheckHelper;
import com.platform.account.support.trace.interfaces.IAcTraceInterceptor;

import java.util.Map;

public class AcExternalCheckInterceptor implements IAcTraceInterceptor {

    private static final String TAG = "AcExternalCheckInterceptor";

    @NonNull
    @Override
    public Map<String, String> intercept(String eventId, String eventType, Map<String, String> params) {
        try {
            if (!params.containsKey("external_check")) {
                return params;
            }
            // parseBoolean is true only for "true" in any letter case; null, "1" or "yes" give
            // false, so no fields are added.
            boolean ext = Boolean.parseBoolean(params.get("external_check"));
            if (ext) {
                params.put("dev_mode", AcExternalStatusCheckHelper.adbEnable() + "");
                params.put("bg_activity", AcExternalStatusCheckHelper.isAlwaysFinishActivity() + "");

                params.put("multi_user_id", AcExternalStatusCheckHelper.getMultipleUserId() + "");
                params.put("multi_system_id", AcExternalStatusCheckHelper.getMultiSystemUserId() + "");
                params.put("is_system_user", AcExternalStatusCheckHelper.isSystemUser() + "");
            }
        } catch (Throwable t) {
            AccountLogUtil.e(TAG, "externalCheck error =" + t.getMessage());
        }
        return params;
    }
}
