package com.platform.usercenter.push;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.jalrovik.log.Logger2;
import com.platform.account.interfaces.IAcPush;

/**
 * Shared handler of the pass-through push messages that both push services receive: the message
 * goes, as the JSON form of the DataMessage, to the account module's push processor.
 */
public final class PushMessageHandler {

    private static final String TAG = "PushMessageHandler";

    private static final Gson GSON = new Gson();

    private PushMessageHandler() {
    }

    public static void handleMessage(Context context, DataMessage dataMessage) {
        if (dataMessage == null) {
            Logger2.info(TAG, "handleMessage dataMessage is null");
            return;
        }
        IAcPush.pushMessage(GSON.toJson(dataMessage));
    }
}
