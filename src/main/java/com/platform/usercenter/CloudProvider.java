package com.platform.usercenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;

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

    /**
     * After delayMillis, on the main thread: when a guide turned the cloud service on
     * (refreshPending), the cloud service state is refreshed once.
     */
    public static void startDelayedInit(Context context, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!refreshPending) {
                return;
            }
            refreshPending = false;
            try {
                HtClient.get().getComponentService().provide(ICloudServiceProvider.class).refresh();
            } catch (ComponentException e) {
                Logger2.logException(e);
            }
        }, delayMillis);
    }
}
