/*
 * Strategy for opening the activity a push notification points to.
 */
package com.platform.account.push;

import android.content.Context;
import android.content.Intent;

public interface IHandleJump {
    void handleJumpIntent(Context context, Intent jumpIntent);
}
