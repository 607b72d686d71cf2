package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.executor2.ExecutorProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Get user information capability
 */
public interface IUserInfoProvider extends IProvider {

	/**
	 * Whether user information exists
	 *
	 * @param sourceInfo source info
	 * @return true if user information exists
	 */
	boolean queryUserInfo(AcSourceInfo sourceInfo);

	/**
	 * Takes no source info, unlike queryUserInfo.
	 */
	void registerListeners();

	void clearCache();

	ExecutorProvider getUserInfoCallback();

	/**
	 * Open the third-party account binding list
	 */
	void jumpThirdBindList(android.content.Context context, String source);

	/**
	 * Open the logged-in (online) device list
	 */
	void jumpOnlineDevice(android.content.Context context);

	/**
	 * Open the user info page
	 */
	void jumpUserInfo(android.content.Context context);
}
