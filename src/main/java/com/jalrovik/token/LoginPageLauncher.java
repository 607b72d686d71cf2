/*
 * Builds and starts the intent that opens the account login page in the current app, packing the
 * calling package, its version and the business identifiers into JSON app info. It asks the core
 * provider, found through ARouter, whether a user is already logged in, and sets a different
 * request type for each case.
 */
package com.jalrovik.token;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.account.constants.IntentKeys;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.exception.ComponentException;

public final class LoginPageLauncher {
    @Deprecated
    public static void launchLoginPage(Context context, AcSourceInfo acSourceInfo) {
        Intent intent = new Intent("com.usercenter.action.activity.open.interface");
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(acSourceInfo.getPackageName());
        // The version is the one installed for the source package, not for the context's own app.
        int versionCode = AppInfoUtil2.getVersionCode(context, acSourceInfo.getPackageName());
        appInfo.setAppVersion(versionCode);
        appInfo.setBizAppId(acSourceInfo.getBizAppId());
        appInfo.setBizAppKey(acSourceInfo.getBizAppKey());
        appInfo.setBizTraceId(acSourceInfo.getBizTraceId());
        intent.putExtra(IntentKeys.APP_INFO, JsonUtils.toJson(appInfo));
        // If the provider cannot be found, the ComponentException is logged and loggedIn stays
        // false, so the not-logged-in request type is sent.
        boolean loggedIn = false;
        try {
            ARouter.getInstance();
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class);
            if (coreProvider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            loggedIn = coreProvider.isLogin();
        } catch (ComponentException e) {
            Logger2.error("b", e);
        }
        if (loggedIn) {
            intent.putExtra("extra_request_type_key", 43690);
        } else {
            intent.putExtra("extra_request_type_key", 48059);
        }
        intent.putExtra("is_show_login_page", true);
        // Limiting the intent to the context's own package means only an activity in this app can
        // handle the action.
        intent.setPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
        // non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
