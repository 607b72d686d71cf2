/*
 * Tags monitoring maps with a business type, log tag and event id, then hands them to the
 * registered statistics implementation if sampling allows. Both public entry points modify the
 * caller's map before delegating to uploadCommon.
 */
package com.platform.usercenter.account.net.monitor;

import com.jalrovik.sample.SampleRateUtil;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;

import java.util.Map;

public class NetMonitorUploader {
    private static String BIZ_KEY = "business";
    private static String EVENT_ID = "10607100001";
    private static String NET_MONITOR_RATE_KEY = "netMonitorRate";

    private static boolean checkUploadBySampleRate(){
        // The rate is read from config key netMonitorRate, with 0.2 passed as the default.
        // SampleRateUtil.isSampled decides whether this particular call is uploaded.
        double netMonitorRate = UcConfigManager.getInstance().getValue(NET_MONITOR_RATE_KEY, 0.2d, Double.class);
        return SampleRateUtil.isSampled(netMonitorRate);
    }

    public static void uploadCommon(Map<String,String> map) {
        //判断上传概率
        if(checkUploadBySampleRate()){
            map.put("log_tag", "106");
            map.put("event_id",EVENT_ID);
            AccountManager.IAcStatistics statistics = AccountInitApi.getStatisticsImpl();
            // If no statistics implementation is registered, the data is silently dropped.
            if(statistics != null){
                statistics.upload(map);
            }
        }
    }

    public static void uploadExceptionData(Map<String,String> exception) {
        exception.put(BIZ_KEY, "net_exception");
        uploadCommon(exception);
    }

    public static void uploadMonitorData(Map<String,String> map) {
        map.put(BIZ_KEY,"net_monitor");
        uploadCommon(map);
    }
}
