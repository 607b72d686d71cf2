/*
 * Holds the IHandleJump strategy given at construction and forwards every handleJumpIntent call to
 * it unchanged.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.content.Context;
import android.content.Intent;

public class JumpContext {

    private IHandleJump mJump;

    public JumpContext(IHandleJump jump) {
        mJump = jump;
    }

    public void handleJumpIntent(Context context, Intent jumpIntent) {
        mJump.handleJumpIntent(context, jumpIntent);
    }
}
