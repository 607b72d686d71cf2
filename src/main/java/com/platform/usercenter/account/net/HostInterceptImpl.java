/*
 * Rewrites request hosts for the account network stack. getNewHost first calls
 * shouldUpdateDomainConfig, which keeps a timestamp in shared preferences and asks for a refresh
 * at most once per day. A refresh re-requests the JS domain whitelist and reloads the
 * cloud-controlled domain map. It then picks a host from the first "business_type" request header,
 * or keeps the request's own host. createHttpUrlBuilder picks the scheme from the environment
 * type, and isWhiteDomain exempts no URL.
 */
package com.platform.usercenter.account.net;

import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.env.EnvConfig;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.util.BsSpHelper;
import com.platform.usercenter.account.util.JsDomainsWhitelistHelper;
import com.platform.usercenter.network.interceptor.BaseHostInterceptor;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Description : 域名替换拦截器
 */
public class HostInterceptImpl extends BaseHostInterceptor {
	private static final String KEY_SCHEME_HTTPS = "https";
	private static final String KEY_SCHEME_HTTP = "http";
	private static final String KEY_LAST_TIMESTAMP = "timestamp"; // 上次请求js_domains白名单的时间戳
	private static final long TIME_PER_DAY = 1000 * 60 * 60 * 24; //一天

	/**
	 * @param url 带协议头的地址
	 * @return 去掉协议头和最后一段路径后的域名，格式不符时原样返回
	 */
	private String dealHostForm(String url) {
		int index_1 = url.indexOf("://");
		int index_2 = url.lastIndexOf("/");
		if (index_1 != -1 && index_2 < index_1 + 3) {
			index_2 = url.length();
		}
		return index_1 == -1 || index_2 == -1 ? url : url.substring(index_1 + 3, index_2);
	}

	/**
	 * 读取请求头中的业务类型
	 *
	 * @param request 解析request头中的请求类型
	 * @return 第一个业务类型，没有则返回null
	 */
	private String getBusinessTypeByHeader(Request request) {
		List<String> businessTypeList = request.headers("business_type");
		// Only the first value counts when the header is repeated.
		if (!businessTypeList.isEmpty()) {
			return businessTypeList.get(0);
		}
		return null;
	}

	/**
	 * 根据业务类型返回不同域名,如果没有对应类型则返回中心地址
	 *
	 * @param businessType 业务类型
	 * @return 域名
	 */
	private String getNewHostByBusinessType(String businessType) {
		// Unknown types return this URL as given, without passing it through dealHostForm.
		String host = UCURLProvider.getUCHTTPSURL();
		switch (businessType) {
			case "account":// 中心域名
				host = dealHostForm(UCURLProvider.getUCHTTPSURL());
				break;
			case "vip":
				host = dealHostForm(UCURLProvider.getVipHeytapHost());
				break;
			case "credit":
				host = dealHostForm(UCURLProvider.getCreditsHost());
				break;
			default:
				break;
		}
		return host;
	}

	@Override
	protected HttpUrl.Builder createHttpUrlBuilder(HttpUrl httpUrl) {
		// HTTP is used only when the env type is 3; the network state never changes the scheme.
		boolean isUseHttp = EnvConfig.getInstance().getEnvType() == 3;
		return httpUrl.newBuilder()
				.scheme(isUseHttp ? KEY_SCHEME_HTTP : KEY_SCHEME_HTTPS)
				.host(httpUrl.host());

	}

	@Override
	protected String getNewHost(Request request) {
		if (shouldUpdateDomainConfig()) {
			JsDomainsWhitelistHelper.sendReq(null);
			UcConfigManager.getInstance().updateMapConfig();  //更新全部云控域名
		}
		String newHost = request.url().host();
		// A non-empty business type also guarantees the switch below gets a non-null string.
		if (!TextUtils.isEmpty(getBusinessTypeByHeader(request))) {// 优先使用请求头中的业务类型
			return getNewHostByBusinessType(getBusinessTypeByHeader(request));
		}
		return newHost;
	}

	@Override
	protected boolean shouldUpdateDomainConfig() {
		long timeNow = System.currentTimeMillis();
		// -1 means no timestamp has been stored yet.
		long timeLast = (long) BsSpHelper.getSpValue(AppContext.context, KEY_LAST_TIMESTAMP, (long) -1, long.class);
		if (timeLast == -1) {
			// The first call only records the time and does not refresh, so the first refresh
			// happens a day later.
			BsSpHelper.setSpValue(AppContext.context, KEY_LAST_TIMESTAMP, timeNow);
		} else {
			// TIME_PER_DAY is 86,400,000 ms; the timestamp is reset whenever a refresh is
			// triggered.
			if (timeNow - timeLast >= TIME_PER_DAY) {
				BsSpHelper.setSpValue(AppContext.context, KEY_LAST_TIMESTAMP, timeNow);
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isWhiteDomain(HttpUrl url) {
		// No URL is treated as a white domain here.
		return false;
	}

}
