package com.platform.account.api;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 异常授权能力
 */
public interface IDiffOverseaOpProvider extends IProvider {

	/**
	 * 开启异常授权
	 */
	void startOp();

	/**
	 * 是否已有OP（一加）账号授权
	 */
	boolean hasOpAuth();

	/**
	 * 获取异常授权状态
	 */
	LiveData getOpStatusLiveData();

	/**
	 * 获取异常授权结果
	 */
	LiveData getOpLiveData();

	/**
	 * 获取一加账号登录授权页的Intent
	 */
	Intent getOnPlusAuthIntent(com.platform.account.base.data.AcSourceInfo sourceInfo);

	/**
	 * 读取系统AccountManager中的OP账号数据（userId、authtoken）
	 */
	Bundle getAccountManagerData(android.content.Context context);

	/**
	 * 把账号数据写入系统AccountManager
	 */
	void setAccountManagerData(String accountName, String primaryToken, String reqPackageName);

	/**
	 * 重置异常授权
	 */
	void resetOp();

	/** Whether the app with this package is already authorised for the oversea one-plus business. */
	boolean isOpAuth(String pkg);

	/** Asks for the business authorisation of the app with this package; the result arrives as a Resource. */
	LiveData<com.platform.account.base.basic.Resource<Object>> obtainBusinessAuthorisedResult(androidx.fragment.app.FragmentActivity activity, String pkg);

	void clearAccountManagerData(android.content.Context context);

	/** Saves the signed-in account to the system account manager. */
	void saveToAccountManager();

	/** Removes the account of the OP oversea build. */
	void clearOpAccount();

	/** The account of the OP oversea build, or null when there is none. */
	android.os.BaseBundle getOpAccountInfo();
}
