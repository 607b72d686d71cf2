/*
 * Background service built on DataMessageCallbackService. Each data message it receives goes
 * straight to PushMessageHandler.handleMessage, together with the context the service supplies.
 */
package com.platform.usercenter.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * 该服务供Android Q 及以上版本使用
 */

public class PushServiceAfterQ extends DataMessageCallbackService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 处理透传消息
     */
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {

        PushMessageHandler.handleMessage(context, dataMessage);
    }


}
