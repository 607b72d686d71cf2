/*
 * Receives push data messages through DataMessageCallbackService, logs the full message only
 * through the sensitive logger, serializes the DataMessage to JSON and hands that string to
 * IAcPush.pushMessage.
 */
package com.platform.usercenter.main.push;

import android.content.Context;

import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.platform.account.interfaces.IAcPush;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AcPushServiceAfterQ extends DataMessageCallbackService {

    @Override
    public final void processMessage(Context context, DataMessage dataMessage) {
        Logger2.info("AcPushServiceAfterQ", "processMessage");
        Logger2.infoSensitive("AcPushServiceAfterQ", "msg: " + dataMessage, false);
        String json = JsonUtils.toJson(dataMessage);
        IAcPush.pushMessage(json);
    }
}
