package com.platform.usercenter;

/**
 * State of the cloud-sync guide shown after login: which guide to show (-1 for none) and the flags
 * the guide screens leave behind for the account home.
 */
public final class CloudProvider {

    public static final String TAG = "CloudProvider";

    public static int guideType = -1;

    private static boolean guideContinued;

    private static boolean refreshPending;

    private CloudProvider() {
    }

    public static void setGuideContinued(boolean continued) {
        guideContinued = continued;
    }

    public static void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }
}
