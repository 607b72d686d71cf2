/*
 * Receives push data messages through CompatibleDataMessageCallbackService and handles them the
 * same way as AcPushServiceAfterQ: the full message goes to the sensitive logger, then the
 * DataMessage is serialized to JSON and passed to IAcPush.pushMessage.
 */
package com.platform.usercenter.main.push;

import android.content.Context;

import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.platform.account.interfaces.IAcPush;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class AcPushServiceBeforeQ extends CompatibleDataMessageCallbackService {

    @Override
    public final void processMessage(Context context, DataMessage dataMessage) {
        Logger2.info("AcPushServiceBeforeQ", "processMessage");
        Logger2.infoSensitive("AcPushServiceBeforeQ", "msg: " + dataMessage, false);
        String json = JsonUtils.toJson(dataMessage);
        IAcPush.pushMessage(json);
    }
}
