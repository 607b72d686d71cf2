package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import java.util.Map;

/**
 * 数据采集上传接口
 */
public interface IStatisticsDispatcher {

    /**
     * 采集数据
     *
     * @param context 上下文
     * @param code    事件id
     * @param data    参数
     */
    void onCommon(Context context, String code, Map<String, String> data);

    /**
     * 释放采集器占用的资源
     */
    void release();
}
