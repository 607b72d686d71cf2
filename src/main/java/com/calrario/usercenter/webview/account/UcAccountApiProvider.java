/*
 * Exposes one account-core provider, looked up once through ARouter when the class first loads, as
 * static helpers for web-view account code. Each helper delegates to that shared instance.
 * getAccountEntity also parses the default account's JSON into a UcAccountEntity and fills its
 * authToken from the provider's secondary token.
 */
package com.calrario.usercenter.webview.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.json.JsonUtils2;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@Keep
@Deprecated
public class UcAccountApiProvider {
    public static final String HALF_LOGIN = "PATH_HALF_LOGIN";
    public static final String LOGIN = "PATH_ACCOUNT_PD_LOGIN";
    public static final String NEW_USER_REGISTER = "PATH_ACCOUNT_NEW_USER_REGISTER";
    public static final String HOME = "/user_info/home";
    public static final String USER_VERIFICATION_DIALOG = "/account_support/account_mode_menu";
    public static final IAccountCoreProvider ACCOUNT_BASE_PROVIDER;

    static {
        // The lookup sits in the static initializer, so it runs once on first use of the class and
        // every caller shares the same instance.
        Postcard build = ARouter.getInstance().build("/account_core/account_base_main");
        Object navigation = build.navigation();
        // The postcard goes to the injector only after navigation has run, tagged
        // Account/Diff_Webview and with this class name.
        ARouterProviderInjector.injectNavigationInvoke(build, "Account", "Diff_Webview", "UcAccountApiProvider", false);
        ACCOUNT_BASE_PROVIDER = (IAccountCoreProvider) navigation;
    }

    public static boolean checkHasAccount() {
        return ACCOUNT_BASE_PROVIDER.checkHasAccount();
    }

    public static IAccountCoreProvider getAccountBaseProvider() {
        return ACCOUNT_BASE_PROVIDER;
    }

    public static UcAccountEntity getAccountEntity() {
        String accountJsonStr = ACCOUNT_BASE_PROVIDER.getDefaultAccount();
        // A null or empty JSON string returns null instead of an entity.
        if (!TextUtils.isEmpty(accountJsonStr)) {
            UcAccountEntity ucAccountEntity = JsonUtils2.fromJson(accountJsonStr, UcAccountEntity.class);
            // Any authToken parsed from the JSON is overwritten by the secondary token, fetched
            // with the application context rather than a caller's.
            ucAccountEntity.authToken = getSecondaryToken(AppContext.context);
            return ucAccountEntity;
        }
        return null;
    }

    public static String getSecondaryToken(Context context) {
        return ACCOUNT_BASE_PROVIDER.getSecondaryToken(context);
    }
}
