package com.jalrovik.startup;

import android.content.Context;

import com.platform.account.base.cta.AcCtaManager;

import startup.StartupManager;

/**
 * Start-up work after the device boots or the app is updated: once the user has accepted the CTA,
 * the account start steps run again (account first, then session), off the main thread.
 */
public final class StartupHandler {

    private static final int CTA_PASS = 1;

    private StartupHandler() {
    }

    public static void onStartup(Context context) {
        if (AcCtaManager.getInstance().getCtaStatus(context) != CTA_PASS) {
            return;
        }
        StartupManager.Holder.INSTANCE.post(() -> {
            new AccountInitTask().run();
            new SessionInitTask().run();
        });
    }
}
