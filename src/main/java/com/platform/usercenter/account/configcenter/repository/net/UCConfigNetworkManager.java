/*
 * Supplies NetworkClient.Builder instances, preferring the builder made by the public-service
 * provider found through ARouter and falling back to a plain builder with the given tag when none
 * is found. The one-argument form delegates with verification off. Every call repeats the ARouter
 * lookup, and both the lookup and the provider call are passed to ARouterProviderInjector with
 * fixed caller labels.
 */
package com.platform.usercenter.account.configcenter.repository.net;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.network.NetworkClient;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 默认网络框架全局类
 */
public final class UCConfigNetworkManager {

    private static final long PRODUCT_ID = 62088;

    private UCConfigNetworkManager() {
    }

    public static NetworkClient.Builder getNetworkBuilder(String tag) {
        return getNetworkBuilder(tag, false);
    }

    public static NetworkClient.Builder getNetworkBuilder(String tag, boolean needVerify) {
        NetworkClient.Builder builder;

        Postcard postcard = ARouter.getInstance().build("/acPublicService/provider");
        Object object = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "UCConfigNetworkManager", false);

        IPublicServiceProvider publicServiceProvider = (IPublicServiceProvider) object;

        // A null navigation result means no provider is registered at that path; the fallback
        // builder still honours needVerify.
        if (publicServiceProvider == null) {
            builder = new NetworkClient.Builder(tag).setNeedVerify(needVerify);
        } else {
            builder = publicServiceProvider.getNetworkBuilder(tag, needVerify);
            ARouterProviderInjector.injectApiInvoke(builder, "Account", "Common", "UCConfigNetworkManager", "IPublicServiceProvider", "getNetworkBuilder", false);

        }

        return builder;
    }
}
