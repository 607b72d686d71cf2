package com.platform.account.support.newnet.interfaces;

import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

/**
 * Reports a failed network event; throwable may be null, and the source info and event map travel
 * with the report.
 */
public interface IAcNetTrace {
    /**
     * 埋点错误
     *
     * @param tag logTag
     * @param id  eventId
     * @param throwable
     */
    void reportError(String tag, String id, @Nullable Throwable throwable, AcSourceInfo acSourceInfo,Map<String, String> eventMap);
}
