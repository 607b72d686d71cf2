/*
 * Supplies two request header values and logs any exception, returning an empty string instead.
 * getInstantVersion looks up the provider registered under "/vip/jsProvider" through ARouter,
 * reports both the lookup and the call to ARouterProviderInjector, and returns the provider's
 * instant version. getRegisterID reads the push id from the push implementation held by
 * AccountInitApi. Neither method keeps state, so they can be called in any order.
 */
package com.platform.usercenter.account.support.network.header;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class HeaderManager {

    private static final String TAG = "HeaderManager";

    /**
     * <p>
     * 获取 VIP 模块提供的 instant 版本！
     * </p>
     *
     * @return instant 版本，获取失败时返回空串
     */
    public static String getInstantVersion() {

        try {
            Postcard postcard = ARouter.getInstance().build("/vip/jsProvider");
            Object navigation = postcard.navigation();
            // This runs before the null check, so the lookup is reported even when no provider is
            // registered.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "HeaderManager", false);
            if (navigation != null) {
                // If the route yields another type, the cast throws, which the catch below turns
                // into "".
                IVipJsProvider jsProvider = (IVipJsProvider) navigation;
                String instantVerson = jsProvider.instantVerson();
                ARouterProviderInjector.injectApiInvoke(instantVerson, "Account", "Common", "HeaderManager", "IVipJsProvider", "instantVerson", false);
                return instantVerson;
            }
        }catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }

        return "";
    }

    /**
     * <p>
     * 获取RegID！
     * </p>
     *
     * @return 返回RegID
     */
    public static String getRegisterID() {

        try {
            AccountManager.IAcPush iAcPush = AccountInitApi.getPushImpl();
            if (iAcPush != null) {
                // A null or empty push id is normalised to "" here.
                return TextUtils.isEmpty(iAcPush.getPushId()) ? "" : iAcPush.getPushId();
            }
        }catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        }

        return "";
    }

}
