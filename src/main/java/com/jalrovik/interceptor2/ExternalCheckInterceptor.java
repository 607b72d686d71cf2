package com.jalrovik.interceptor2;

import android.provider.Settings;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.common.AppUtils;
import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.MultiUserUtils;

import java.util.Map;

/**
 * @description headers 的外部环境验证：dev_mode/bg_activity/多用户信息
 */
public final class ExternalCheckInterceptor implements StatFilter {

    /**
     * Environment headers are added only when external_check is present and parses as true; any
     * error is logged and the map is returned unchanged from that point.
     */
    @Override
    public final Map intercept(Map map) {
        final AppContextHolder appContextHolder = AppContextHolder.Holder.INSTANCE;
        try {
            //验证标识
            if (map.containsKey("external_check")) {
                //验证标识是true
                boolean isExternalCheck = Boolean.parseBoolean((String) map.get("external_check"));
                if (isExternalCheck) {
                    //验证开发者模式状态
                    boolean enableAdb;
                    try {
                        //ADB调试是否开启
                        enableAdb = Settings.Secure.getInt(appContextHolder.context.getContentResolver(),
                                Settings.Global.ADB_ENABLED, 0) > 0;
                    } catch (Throwable e) {
                        enableAdb = false;
                        Logger2.warn("AcExternalStatusCheckHelper", "enableAdb:" + e.getMessage());
                    }
                    map.put("dev_mode", enableAdb ? "true" : "false");

                    int activitySize;
                    try {
                        //不保留活动设置
                        activitySize = Settings.Global.getInt(appContextHolder.context.getContentResolver(),
                                Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
                    } catch (Throwable e) {
                        activitySize = -1;
                        Logger2.warn("AcExternalStatusCheckHelper", "activitySize:" + e.getMessage());
                    }
                    map.put("bg_activity", activitySize + "");
                    //验证多用户userId
                    map.put("multi_user_id", "" + MultiUserUtils.getCurrentUserId());
                    map.put("multi_system_id", "" + MultiUserUtils.getSystemUserId());
                    map.put("is_system_user", AppUtils.isSystemUser(appContextHolder.context) + "");
                }
            }
        } catch (Throwable e) {
            Logger2.error("AcExternalCheckInterceptor", "externalCheck error =" + e.getMessage());
        }
        return map;
    }
}
