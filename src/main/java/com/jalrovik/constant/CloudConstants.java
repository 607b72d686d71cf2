package com.jalrovik.constant;

import com.platform.account.base.constant.PackageConstant;

/**
 * Actions of the in-app (local) broadcasts sent by the sign-in screens.
 */
public final class CloudConstants {

    /**
     * Sent when the user leaves the disabled-account panel: the account can no longer be used, so
     * every open account page closes, the same app-close action that the legacy disabled-account
     * panel (AccountDisablePanelFragment) sends.
     */
    public static final String ACTION_ACCOUNT_DISABLE = PackageConstant.BROADCAST_APP_CLOSE;

    private CloudConstants() {
    }
}
