/*
 * Background service built on CompatibleDataMessageCallbackService. Each data message it receives
 * is passed, with its context, to PushMessageHandler.handleMessage.
 */
package com.platform.usercenter.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * 该服务供Android Q以下版本使用
 */

public class PushServiceBeforQ extends CompatibleDataMessageCallbackService {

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
