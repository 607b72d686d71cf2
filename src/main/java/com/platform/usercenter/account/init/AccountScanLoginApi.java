/*
 * Forwards QR-code scan-login checks to the provider at route "/account_scan/account_scan_login".
 * The provider is resolved per call and cast directly with no fallback, and each method returns a
 * fixed default when the lookup yields null.
 */
package com.platform.usercenter.account.init;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class AccountScanLoginApi {
    /**
     * Returns false when no provider resolves, the same value as a code the provider rejects, so
     * callers cannot tell the two cases apart.
     */
    public static boolean isAccountScan(String qrCode) {
        Postcard postcard = ARouter.getInstance().build("/account_scan/account_scan_login");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountScanLoginApi", false);
        IAccountScanLoginProvider accountScanLoginProvider = (IAccountScanLoginProvider) navigation;
        if (null != accountScanLoginProvider) {
            boolean accountScan = accountScanLoginProvider.isAccountScan(qrCode);
            ARouterProviderInjector.injectApiInvoke(accountScan, "Account", "Init", "AccountScanLoginApi",
                    "IAccountScanLoginProvider", "isAccountScan", false);
            return accountScan;
        }
        return false;
    }

    /**
     * Returns the provider's int result, or -1 when no provider resolves; the meaning of the
     * provider's own codes is set by the provider.
     */
    public static int jumpWebLoginPage(Context context, String qrCode) {
        Postcard postcard = ARouter.getInstance().build("/account_scan/account_scan_login");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountScanLoginApi", false);
        IAccountScanLoginProvider accountScanLoginProvider = (IAccountScanLoginProvider) navigation;
        if (null != accountScanLoginProvider) {
            int result = accountScanLoginProvider.jumpWebLoginPage(context, qrCode);
            ARouterProviderInjector.injectApiInvoke(result, "Account", "Init", "AccountScanLoginApi",
                    "IAccountScanLoginProvider", "jumpWebLoginPage", false);
            return result;
        }
        return -1;
    }
}
