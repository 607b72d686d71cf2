/*
 * Contract for a push handler that names the push type it serves and reports whether it handled a
 * given message.
 */
package com.jalrovik.push2;

import com.platform.account.push.beans.AcAccountPushBody;

public interface PushHandler {

    String getPushType();

    boolean handleMessage(AcAccountPushBody message);
}
