/*
 * ARouter provider contract for reading core account data and opening a web page. DefaultImpls
 * holds static fallbacks that take the implementing object as self. The three-argument
 * startWebExtActivity delegates to the four-argument form with absSet false. That form builds a
 * route to AC_CORE_LINK_INFO carrying the url and panel flag, navigates, and then reports the
 * navigation to the tracker injector. The remaining fallbacks return false or null.
 */
package com.platform.usercenter.account.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * Extends IProvider so that implementations can be looked up through ARouter.
 */
public interface IAccountCoreProvider extends IProvider {

    AccountAndSecondaryToken account();

    String accountStatus();

    Object accountSync(Context context);

    /**
     * 系统账号中是否包含账号账号信息.
     */
    boolean checkHasAccount();

    String getDefaultAccount();

    String getDeviceId();

    String getSSOID();

    String getSecondaryToken(Context context);


    /***
     * 启动一个webview 加载 url.
     */
    void startWebExtActivity(Context context, String url);

    /***
     * @param absSet 作为 is_panel 传给页面
     */
    void startWebExtActivity(Context context, String url, boolean absSet);

    /**
     * Each helper takes the implementing object explicitly as self.
     */
    final class DefaultImpls {

        public static void startWebExtActivity(IAccountCoreProvider self, Context context, String url) {
            // The three-argument launch always opens the page as a non-panel.
            self.startWebExtActivity(context, url, false);
        }

        public static void startWebExtActivity(IAccountCoreProvider self, Context context, String url, boolean absSet) {
            // The url travels under extra_key_param and absSet under is_panel.
            Postcard postcard = ARouter.getInstance().build(AccountCoreRouter.AC_CORE_LINK_INFO);
            postcard
                    .withString("extra_key_param", url)
                    .withBoolean("is_panel", absSet)
                    .navigation(context);
            // The tracker is notified only after navigation(context) returns.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "IAccountCoreProvider$DefaultImpls", false);
        }

        /**
         * These fallbacks report that no account exists and return null for every identifier, so
         * callers must handle null.
         */
        public static boolean checkHasAccount(IAccountCoreProvider self) {
            return false;
        }

        public static String getDefaultAccount(IAccountCoreProvider self) {
            return null;
        }

        public static String getDeviceId(IAccountCoreProvider self) {
            return null;
        }


        public static String getSSOID(IAccountCoreProvider self) {
            return null;
        }

        public static String getSecondaryToken(IAccountCoreProvider self, Context context) {
            return null;
        }
    }
}
