/*
 * Handles login-reminder broadcasts. When no account is signed in, the action matches one of two
 * reminder actions and reminders are enabled, it schedules the next reminder and then shows the
 * current one.
 */
package com.platform.usercenter.user.remind.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.remind.RemindHelper;
import com.jalrovik.action.ActionMatcher;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

public class LoginRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "MsgBox", "LoginRemindReceiver", intent);
        // A signed-in user needs no reminder, so the broadcast is dropped before the action is
        // even checked.
        if (AccountAgent.isLogin(context, "")) {
            return;
        }
        String action = intent.getAction();
        if (ActionMatcher.matchesAny(
                action,
                RemindHelper.REMIND_ACTION,
                "com.usercenter.action.receiver.login_remind_receiver"
        )) {
            if (RemindHelper.isRemindEnabled()) {
                // The delay is 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
                // That is above the int maximum of 2,147,483,647, so the L suffix keeps the
                // arithmetic in long.
                RemindHelper.scheduleRemind(context, 30L * 24 * 60 * 60 * 1000);
                RemindHelper.showRemind(context);
            }
        }
    }
}
