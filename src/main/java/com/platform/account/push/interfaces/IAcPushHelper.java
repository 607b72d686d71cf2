package com.platform.account.push.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Description: Push进程的依赖
 */
public interface IAcPushHelper {

    /**
     * 获取ssoid
     */
    String getSsoid();

    /**
     * 获取pushid
     */
    String getPushId();

    /**
     * 推送事件上报
     */
    void uploadPushEvent(Context context, String event_id, String pushId);

    /**
     * 埋点上报
     */
    void uploadStatistics(String logTag, String eventId, Map<String, String> params);

}
