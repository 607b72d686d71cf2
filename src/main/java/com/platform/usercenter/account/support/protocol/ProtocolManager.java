/*
 * A single lazily built instance forwards each protocol and term link query to a delegate
 * IProtocol. The first getInstance call loads SingletonHolder, whose initializer runs the private
 * constructor. That constructor asks ARouter for "/apk/protocolHelper" and installs the result if
 * one exists. While no delegate is set, every getter returns "". setInstall can replace the
 * delegate at any time, and later calls use the new one.
 */
package com.platform.usercenter.account.support.protocol;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class ProtocolManager implements IProtocol {

    private IProtocol install;

    public static ProtocolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true when no delegate is set; each getter takes that as the cue to return "".
     */
    private boolean existInstall() {
        if (install == null) {
            return true;
        }
        return false;
    }

    @Override
    public String getCreditMarketPrivacy() {
        if (existInstall()) {
            return "";
        }
        return install.getCreditMarketPrivacy();
    }

    @Override
    public String getCtaPrivacyPolicyTerm() {
        if (existInstall()) {
            return "";
        }
        return install.getCtaPrivacyPolicyTerm();
    }

    @Override
    public String getMoreAboutFamilyShare() {
        if (existInstall()) {
            return "";
        }
        return install.getMoreAboutFamilyShare();
    }

    @Override
    public String getPrivacyPolicyTerm() {
        if (existInstall()) {
            return "";
        }
        return install.getPrivacyPolicyTerm();
    }

    @Override
    public String getShowRegisterTermPage(String countryCode) {
        if (existInstall()) {
            return "";
        }
        // The country code is passed to the delegate unchanged.
        return install.getShowRegisterTermPage(countryCode);
    }

    @Override
    public String getUserTerm() {
        if (existInstall()) {
            return "";
        }
        return install.getUserTerm();
    }

    /**
     * Passing null makes every getter return "" again.
     */
    public void setInstall(IProtocol install) {
        this.install = install;
    }

    private ProtocolManager() {
        Postcard postcard = ARouter.getInstance().build("/apk/protocolHelper");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "ProtocolManager", false);
        // Casting null is allowed, so a missing route simply leaves install unset.
        IProtocol protocol = (IProtocol) navigation;
        if (null != protocol) {
            setInstall(protocol);
        }
    }

    private static class SingletonHolder {
        /**
         * The JVM initialises this class once, on first access, so getInstance always returns this
         * single instance.
         */
        private static ProtocolManager INSTANCE = new ProtocolManager();
    }

}
