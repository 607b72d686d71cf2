package com.jalrovik.navigation;

import android.app.Activity;
import android.content.Intent;

import com.platform.usercenter.account.support.ui.BaseCommonActivity;

/**
 * Leaving a page that a push opened: when the push asked for it ("needBackMain"), the member
 * centre's main page is opened under it, so the user does not drop out of the app.
 */
public final class ExitHelper {

    private ExitHelper() {
    }

    public static void onExit(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        boolean fromPush = intent.getBooleanExtra(BaseCommonActivity.ACTION_FROM_PUSH, false)
                || BaseCommonActivity.ACTION_FROM_PUSH.equals(intent.getAction());
        if (fromPush && intent.getBooleanExtra(BaseCommonActivity.EXTRA_NEED_BACK_MAIN, false)) {
            // Cleared so that a second exit of the same page does not open the main page again.
            intent.putExtra(BaseCommonActivity.EXTRA_NEED_BACK_MAIN, false);
            Intent main = new Intent(BaseCommonActivity.ACTION_USERCENTER_VIP_MAIN_ACTIVITY);
            main.setPackage(activity.getPackageName());
            main.putExtra(BaseCommonActivity.ACTION_FROM_PUSH, false);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                activity.startActivity(main);
            } catch (Exception ignored) {
                // No main page in this build: the page just closes.
            }
        }
    }
}
