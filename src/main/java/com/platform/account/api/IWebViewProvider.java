package com.platform.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Provided WebView capabilities
 */
public interface IWebViewProvider extends IProvider {

	/**
	 * Open the WebView page whose url is configured under the url type
	 *
	 * @param context       context
	 * @param sourceInfo sourceInfo
	 * @param urlType   type of the configured url (for example "securityCenterLoginUrl")
	 */
	void openWebPage(Context context, AcSourceInfo sourceInfo, String urlType);

	/**
	 * Whether the url is trusted (its domain is whitelisted)
	 *
	 * @param context context
	 * @param url     url
	 * @return check result
	 */
	boolean isTrustedUrl(Context context, String url);

	/**
	 * Whether the app with this package passes the trust check
	 *
	 * @param context     context
	 * @param packageName package name
	 * @return check result
	 */
	boolean isTrustedPackage(Context context, String packageName);

	/**
	 * Whether should Overrid eUrl
	 *
	 * @param context context
	 * @param url url address
	 * @return check result
	 */
	boolean shouldOverrideUrl(Context context, String url);
}
