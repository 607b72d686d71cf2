/*
 * Reads two flags from the IDiffProvider service found through ARouter and passes each result to
 * ARouterProviderInjector. Any exception during the lookup or the call makes the flag false.
 */
package com.platform.usercenter.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class AccountConstUtil {
    public static boolean isOpen() {
        boolean isOpen;
        try {
            isOpen = ARouter.getInstance().navigation(IDiffProvider.class).isDiffEnabled();
            ARouterProviderInjector.injectApiInvoke(isOpen,"Account","Common","AccountConstUtil","IDiffProvider","isOpenSdk",false);
        } catch (Exception e) {
            isOpen = false;
        }
        return isOpen;
    }

    public static boolean isShowPrivacyInfo(boolean isHiddenPrivacy) {
        boolean isOpen = isOpen();
        boolean isDiff;
        try {
            isDiff = ARouter.getInstance().navigation(IDiffProvider.class).isDiffSupported();
            ARouterProviderInjector.injectApiInvoke(isDiff,"Account","Common","AccountConstUtil","IDiffProvider","isShowRegisterPrivacyInfo",false);
        } catch (Exception e) {
            isDiff = false;
            Logger2.error(e);
        }
        // Works out to isDiff && (isOpen || !isHiddenPrivacy). For example, supported diff, diff
        // not open and privacy hidden gives false.
        return !isDiff || isOpen || !isHiddenPrivacy ? isDiff : false;
    }
}
