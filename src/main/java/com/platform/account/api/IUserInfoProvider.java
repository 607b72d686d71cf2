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
	boolean hasUserInfo(AcSourceInfo sourceInfo);

	/**
	 * Takes no source info, unlike hasUserInfo.
	 */
	void refreshUserInfo();

	void clearUserInfo();

	ExecutorProvider getUserInfoCallback();
}
