/*
 * Callback that the host supplies through RapidDynamicuiInfo; DataReportHandler passes each
 * recordCustomEvent call to it unchanged.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic;

import android.content.Context;

import java.util.Map;

/**
 * SDK的数据接入接口类
 */
public interface DynamicUIStatisticHandler {

    void recordCustomEvent(Context context, int eventType, String pageId, String pageName,
        Map<String, String> params);
}
