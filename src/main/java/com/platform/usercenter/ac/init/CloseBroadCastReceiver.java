/*
 * Handles a broadcast by reporting it to BroadcastInjector, then unregistering the account
 * ContentObserver and asking ActivityManager to remove all activities.
 */
package com.platform.usercenter.ac.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;

import com.jalrovik.app.AppContext;
import com.jalrovik.util.ObserverUtil;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

public class CloseBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is reported before any cleanup, so it is recorded even when the app context
        // is missing and nothing else happens.
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Core", "CloseBroadCastReceiver", intent);
        Logger2.debug("CloseBroadCastReceiver", "onReceive");
        releaseAndCloseActivities();
    }

    /**
     * 取消监听账号状态，关闭所有Activity
     */
    private void releaseAndCloseActivities() {
        // Without an application context the observer cannot be unregistered, so the method
        // returns before closing activities as well, leaving them open.
        if (AppContext.context == null) {
            return;
        }

        ContentObserver observer = AccountInitApi.getContentObserver();

        // A null observer means there is nothing to unregister, but the activities are still
        // closed.
        if (observer != null) {
            ObserverUtil.unregister(AppContext.context, observer);
        }

        ActivityManager.removeAllActivitys();
    }
}
