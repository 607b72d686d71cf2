package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 备份登录能力
 */
public interface IBackupLoginProvider extends IProvider {

	/**
	 * 备份登录
	 *
	 * @param ticket ticket
	 */
	void saveTicket(String ticket);

	/**
	 * 获取备份的ticket
	 *
	 * @return ticket
	 */
	String getTicket();

	/**
	 * 清除备份登录
	 */
	void deleteTicket();

}
