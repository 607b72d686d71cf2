package com.jalrovik.ym;

import android.content.Intent;

import com.jalrovik.app.AppContext;
import com.platform.account.support.broadcast.BroadcastHelper;

/**
 * Sending side of the legacy account broadcasts: plain and component-safe sends come from
 * {@link BroadcastHelper}; the logout action is built for the application's own package.
 */
public class BroadcastSender extends BroadcastHelper {

    /**
     * Component-safe logout action carrying the encoded package name of this application.
     */
    public static Intent buildComponentSafeLogoutAction() {
        return buildComponentSafeLogoutAction(AppContext.context);
    }
}
