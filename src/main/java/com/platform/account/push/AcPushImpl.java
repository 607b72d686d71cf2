package com.platform.account.push;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.account.interfaces.IAcPush;

/**
 * The app's push hookup that it hands to the account module: the push id is the push service's
 * registration id, and push events are reported to the push service for the message they name.
 */
public class AcPushImpl implements IAcPush {

    @Override
    public void statisticEvent(Context context, String eventId, String value) {
        DataMessage message = new DataMessage();
        message.setGlobalId(value);
        HeytapPushManager.statisticEvent(context, eventId, message);
    }

    @Override
    public String getPushId() {
        return HeytapPushManager.getRegisterID();
    }
}
