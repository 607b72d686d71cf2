/*
 * Builds network API clients for the credits module by looking up service providers through
 * ARouter paths. getTestUrl returns the fixed release host unless the build is a debug build and a
 * network-config provider is registered, in which case that provider's environment host is used.
 * providerApi fetches the public service provider, builds a NetworkClient against the server URL
 * in HtClient's config and wraps it in a typed API proxy.
 */
package com.platform.usercenter.user.credits;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.netconfig.INetConfigProvider;
import com.jalrovik.net.ServiceCreator;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.network.NetworkClient;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

@Keep
public abstract class VipRepository {

	protected static final String RELEASE_SERVER_URL = "https://client-uc.example/";
	/**
	 * Non-debug builds skip the router lookup entirely, so the release URL cannot be overridden
	 * there.
	 */
	protected static String getTestUrl() {
		// diff环境下url
		String testServerUrl = RELEASE_SERVER_URL;
		// 如果是debug模式，才可以动态设置url，非debug环境，一直就是最终的url
		if (BuildFlags.isDebug) {
			ARouter routerService = ARouter.getInstance();
			Postcard postCard = routerService.build("/debug/networkConfigModule");
			Object navigationObj = postCard.navigation();
			ARouterProviderInjector.injectNavigationInvoke(postCard, "Account", "Diff_Webview", "VipRepository", false);
			// A null navigation result casts to null and leaves the release URL in place.
			INetConfigProvider netProvider = (INetConfigProvider) navigationObj;
			if (netProvider != null) {
				String publicServerUrl = netProvider.getHostByEnvironment();
				ARouterProviderInjector.injectApiInvoke(publicServerUrl, "Account", "Diff_Webview", "VipRepository", "INetConfigProvider", "getHostByEnvironment", false);
				testServerUrl = publicServerUrl;
			}
		}
		return testServerUrl;
	}


	public static <T> T providerApi(Class<T> apiClass) {

		ARouter routerService = ARouter.getInstance();
		Postcard postCard = routerService.build("/acPublicService/provider");
		Object navigationObj = postCard.navigation();
		ARouterProviderInjector.injectNavigationInvoke(postCard, "Account", "Diff_Webview", "VipRepository", false);
		IPublicServiceProvider provider = (IPublicServiceProvider) navigationObj;
		if (provider != null) {
			// The base URL comes from HtClient's config, not from getTestUrl.
			NetworkClient.Builder builder = provider.getNetworkBuilder(HtClient.get().getConfig().getServerUrl());
			ARouterProviderInjector.injectApiInvoke(builder, "Account", "Diff_Webview", "VipRepository", "IPublicServiceProvider", "getNetworkBuilder", false);
			return ServiceCreator.create(builder.build().getApiClient(), apiClass, "Account", "Diff_Webview");
		} else {
			// Callers must handle null when no public service provider is registered.
			return null;
		}
	}
}
