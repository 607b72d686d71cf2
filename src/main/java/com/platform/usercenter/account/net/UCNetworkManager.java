/*
 * Assembles the shared NetworkClient.Builder for account requests. It adds the security header
 * provider, the host, cloud-control and monitoring interceptors, an event listener and the HTTP
 * DNS config, plus a gray-environment interceptor when a scope applies. Failures while setting the
 * DNS config or reading the gray scope are logged, and the builder is returned without that part.
 */
package com.platform.usercenter.account.net;

import com.jalrovik.env.EnvConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkClient;
import com.jalrovik.text.StringUtils2;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.net.monitor.NetMonitorEventListener;
import com.platform.usercenter.account.net.monitor.NetMonitorInterceptor;

/**
 * Description : 拼接工具库networkbuild底层方法
 **/
public final class UCNetworkManager {

	private static final String TAG = "UCNetworkManager";

	private UCNetworkManager() {

	}

	public static NetworkClient.Builder getNetworkBuilder(String url) {
		// The single-argument form builds with mockable false, which turns debug off.
		return getNetworkBuilder(url, false);
	}

    public static NetworkClient.Builder getNetworkBuilder(String url, boolean mockable) {
        NetworkClient.Builder builder = new NetworkClient.Builder(url)
				.setDebug(mockable)
				.setHeaderProvider(new SecurityApkBizHeader())
				.addInterceptors(new HostInterceptImpl(),
                        new CloudInterceptorCtrl().interceptorCtrl(),
                        new NetMonitorInterceptor())
                .setEventListener(new NetMonitorEventListener());

		try {
			builder.setHeyConfig(HeytapDnsConfig.getHeyConfig(EnvConfig.getInstance().isTestEnv()));
		} catch (Throwable e) {
			Logger2.info(TAG, e.toString());
		}

		String grayEnvScope = null;
		try {
			AccountManager.IAcCta cta = AccountInitApi.getCtaImpl();
			// The gray scope is read only when the CTA status is 1; any other status, or a missing
			// CTA implementation, leaves it null.
			if (cta != null && cta.getCtaStatus() == 1) {
				grayEnvScope = NetConfigHelper.getGrayEnvScope();
			}
		} catch (Exception e){
			Logger2.error(TAG, e);
		}

		// A blank scope adds no gray interceptor.
		if (!StringUtils2.isBlank(grayEnvScope)) {
			Logger2.info("NetworkModule", "add GrayEnvInterceptImpl");
			GrayEnvInterceptImpl interceptImpl = new GrayEnvInterceptImpl();
			interceptImpl.setGrayScope(grayEnvScope);
			builder.addInterceptor(interceptImpl);
		}

        return builder;
    }
}
