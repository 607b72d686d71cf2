/*
 * Opens account-related screens: it starts sign-in through a provider looked up by route path,
 * fetches a web view provider through ARouter, and opens http or https links on an in-app web page
 * route. The methods are static and share no state; the one instance field only holds a market
 * link prefix set in the constructor.
 */
package com.jalrovik.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.acutil.AppInfoUtil2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.text.StringUtils2;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.signin.entity.AcLoginExtra;

public final class DeepLinkHelper {
    /**
     * Prefix that a package name is appended to in order to form a market link.
     */
    public final String marketPrefix;

    public DeepLinkHelper() {
        marketPrefix = "oaps://mk/dt?pkg=";
    }

    public static void jumpToSignIn(Context context) {
        // The calling business app's source info is wrapped into the login extras given to
        // sign-in.
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(AppInfoUtil2.getSourceInfo().getBizAppInfo());
        AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
        IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) FindPhoneCallbacks.navigateByPath("/sign_in/provider");
        iAcSignInProvider.startSignIn(context, acLoginExtra, 0);
    }

    public static IWebViewProvider getWebViewProvider() {
        IWebViewProvider iWebViewProvider = null;
        try {
            ARouter.getInstance().getClass();
            // Returns null when the lookup throws, after logging, so callers null-check before
            // opening a page.
            iWebViewProvider = (IWebViewProvider) ARouter.getInstance().navigation(IWebViewProvider.class);
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("getWebViewProvider error，"), "b");
        }
        return iWebViewProvider;
    }

    public static void openWebLink(Context context, String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            str = Uri.decode(str);
            String scheme = Uri.parse(str).getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_key_param", str);
                // Only an Activity has a launching intent to copy the source info from; for other
                // contexts this extra is left out.
                if (context instanceof Activity) {
                    bundle.putString("extra_source_info", ((Activity) context).getIntent().getStringExtra("extra_source_info"));
                }
                ARouter.getInstance().getClass();
                ARouter.getInstance().build("/account_acwebview/account_link_info").with(bundle).navigation(context);
            }
        } catch (Exception unused) {
            // Any failure while parsing or routing is logged with the link and swallowed.
            StringUtils2.logWithValue("PATH_TRANSUCENT_WEB_WEBEXT error", str, "b");
        }
    }
}
