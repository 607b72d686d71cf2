/*
 * Strategy contract for launching an Intent opened from a push notification.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.content.Context;
import android.content.Intent;

public interface IHandleJump {

    void handleJumpIntent(Context context, Intent jumpIntent);
}
