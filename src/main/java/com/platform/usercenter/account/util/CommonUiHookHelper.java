/*
 * When a screen finishes, decides whether to relaunch this app's main entry: if the original
 * intent asks to go back to main, it starts an ACTION_MAIN intent limited to this package that
 * carries the from-push flag and the requested tab.
 */
package com.platform.usercenter.account.util;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.tracker.inject.IPCInjector;

public class CommonUiHookHelper {

    private static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";
    public static final String KEY_TAB_TYPE = "KEY_TAB_TYPE";
    public static final String TRUE = "true";
    public static final String BACK_MAIN = "backMain";
    public static final String SELECT_CURRENT_TAB = "select_current_tab";

    public static void hookFinish(Context context, Intent originIntent) {
        boolean fromPush = false;
        boolean backMain = false;
        try {
            // The from-push flag is set by a true boolean extra, by the intent action itself, or
            // by a string extra equal to "true".
            fromPush = originIntent.getBooleanExtra(ACTION_FROM_PUSH, false)
                    || ACTION_FROM_PUSH.equals(originIntent.getAction())
                    || TRUE.equals(originIntent.getStringExtra(ACTION_FROM_PUSH));
            backMain = originIntent.getBooleanExtra(BACK_MAIN, false)
                    || TRUE.equals(originIntent.getStringExtra(BACK_MAIN));
        } catch (Exception e) {
        }
        if (backMain) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
            intent.putExtra(ACTION_FROM_PUSH, fromPush);
            intent.putExtra(KEY_TAB_TYPE, originIntent.getStringExtra(KEY_TAB_TYPE));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IPCInjector.injectStartActivity(context, intent, "Account", "Common", "CommonUiHookHelper", "startActivity", false);
        }
    }

}
