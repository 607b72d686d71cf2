package com.platform.account.api;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.callback.ActionCallback;
import com.jalrovik.callback.ResultCallback;
import com.jalrovik.callback.StateCallback;
import com.jalrovik.app.CredentialCallback;
import com.platform.account.interfaces.IAcUpgrade;

/**
 * 账号初始化能力
 */
public interface IAccountInitProvider extends IProvider {
	/**
	 * 初始化账号sdk
	 */
	void initialize(Application application, CredentialCallback credentialCallback);

	/**
	 * 处理application onCreate 方法回调
	 */
	void initSdkModules();

	/**
	 * 获取环境
	 *
	 * @return StateCallback
	 */
	StateCallback getDataProvider();

	/**
	 * 获取账号初始化配置
	 */
	ActionCallback getSignInConfig();

	/**
	 * 获取初始化监听
	 *
	 * @return 初始化监听
	 */
	ResultCallback getPushHelper();

	/**
	 * @return 推送消息是否已处理
	 */
	boolean handlePushMessage(String msg);

	/**
	 * @return 升级能力，未注册时为null
	 */
	IAcUpgrade getUpgradeImpl();
}
