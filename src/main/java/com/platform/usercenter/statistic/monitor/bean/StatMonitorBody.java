/*
 * Gson-mapped wrapper for a list of track entries. The nested entry class writes its fields under
 * the "$"-prefixed keys named in its SerializedName annotations.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class StatMonitorBody {

    @Keep
    public static class NearTrackStatContent {
        /**
         * 事件日志内容
         */
        @SerializedName("$eventInfo")
        public String eventInfo;
        /**
         * SDK版本号
         */
        @SerializedName("$appVersion")
        public String appVersion;

        /**
         * NearTrack上报本地
         */
        @SerializedName("$access")
        public String access;
    }

    /**
     * 接口体
     */
    public List<NearTrackStatContent> body;
}
