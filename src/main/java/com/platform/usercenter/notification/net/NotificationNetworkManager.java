package com.platform.usercenter.notification.net;

import com.jalrovik.cl.DebugNetworkConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.jg.StringHelper;
import com.jalrovik.jo.EnvironmentHelper;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class NotificationNetworkManager {

    protected static final String RELEASE_SERVER_URL = "";

    protected static String getTestUrl() {
        if (EnvironmentHelper.getInstance().isDebug()) {
            DebugNetworkConfig networkConfig = (DebugNetworkConfig) ARouter.getInstance().build("/debug/networkConfigModule").navigation();
            if (networkConfig != null) {
                return networkConfig.getUrl();
            }
        }
        return StringHelper.getUrl(RELEASE_SERVER_URL);
    }

    public static <T> T providerApi(Class<T> tClass) {
        boolean isRelease = false;
        if (EnvironmentHelper.getInstance().getEnvType() == 0) {
            isRelease = true;
        }
        String baseUrl = isRelease ? StringHelper.getUrl(RELEASE_SERVER_URL) : getTestUrl();
        IPublicServiceProvider publicProvider = (IPublicServiceProvider) ARouter.getInstance().build("/PublicService/provider").navigation();
        if (publicProvider != null) {
            return publicProvider.getNetworkBuilder(baseUrl).build().retrofit().create(tClass);
        }
        return null;
    }
}
