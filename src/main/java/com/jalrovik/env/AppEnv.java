package com.jalrovik.env;

import com.jalrovik.config.BuildFlags;

/**
 * What the running app is, for pages shared by the account app and the member (VIP) app.
 */
public final class AppEnv {

    /** Export (overseas) build. */
    public static final boolean isOversea = BuildFlags.isOversea;

    /** The pages run inside the account app, which hosts the member centre in this build. */
    public static final boolean isAccount = true;

    private AppEnv() {
    }
}
