package com.platform.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Provided WebView capabilities
 */
public interface IWebViewProvider extends IProvider {

	/**
	 * Open WebView page
	 *
	 * @param context       context
	 * @param sourceInfo sourceInfo
	 * @param url       url
	 */
	void openWebView(Context context, AcSourceInfo sourceInfo, String url);

	/**
	 * Whether is whitelisted url
	 *
	 * @param context context
	 * @param url     url
	 * @return check result
	 */
	boolean isWhitelistedUrl(Context context, String url);

	/**
	 * Whether should Overrid eUrl
	 *
	 * @param context context
	 * @param url url address
	 * @return check result
	 */
	boolean shouldOverrideUrl(Context context, String url);
}
