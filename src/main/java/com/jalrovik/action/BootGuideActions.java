package com.jalrovik.action;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * The second broadcast action that reports a finished boot guide (beside
 * "com.usercenter.action.broadcast.bootguide").
 */
public final class BootGuideActions {

    private BootGuideActions() {
    }

    public static String getBootGuideAction() {
        // hidden values read as blank
        return UCXor8Util.encrypt("");
    }
}
