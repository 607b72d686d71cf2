/*
 * Builds Retrofit service proxies for the notification endpoints. providerApi picks the base URL
 * from the account environment: environment 0 takes the release URL, and any other value goes
 * through getTestUrl. getTestUrl asks the routed network-config module for its host when
 * AccountUrlManager.isDebug() is true, and otherwise falls back to the release URL. The Retrofit
 * instance comes from the network builder of the routed public-service provider.
 */
package com.platform.usercenter.notification.net;

import com.jalrovik.netconfig.INetConfigProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.jg.StringHelper;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class NotificationNetworkManager {

    protected static final String RELEASE_SERVER_URL = "";

    protected static String getTestUrl() {
        if (AccountUrlManager.isDebug()) {
            INetConfigProvider networkConfig = (INetConfigProvider) ARouter.getInstance().build("/debug/networkConfigModule").navigation();
            // If the debug route resolves to nothing, control falls through to the release URL.
            if (networkConfig != null) {
                return networkConfig.getHostByEnvironment();
            }
        }
        return StringHelper.getUrl(RELEASE_SERVER_URL);
    }

    public static <T> T providerApi(Class<T> tClass) {
        boolean isRelease = false;
        if (AccountUrlManager.getEnv() == 0) {
            isRelease = true;
        }
        String baseUrl = isRelease ? StringHelper.getUrl(RELEASE_SERVER_URL) : getTestUrl();
        IPublicServiceProvider publicProvider = (IPublicServiceProvider) ARouter.getInstance().build("/PublicService/provider").navigation();
        if (publicProvider != null) {
            return publicProvider.getNetworkBuilder(baseUrl).build().getRetrofit().create(tClass);
        }
        // Returned when the public-service route resolves to nothing, so callers must handle a
        // null proxy.
        return null;
    }
}
