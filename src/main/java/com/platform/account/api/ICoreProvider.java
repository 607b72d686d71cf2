/*
 * Exposes the core account module through a routing provider. It reads tokens, the device id,
 * login state and the stored user record, and serves per-package Cursor queries for account status
 * and login data. It also marks tokens invalid, reports invalid-token details and starts refreshes
 * that return an int status for a package and source.
 */
package com.platform.account.api;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;

/**
 * 账号核心模块对外接口
 */
public interface ICoreProvider extends IProvider {

	String getAccessToken();

	LiveData<String> getLiveDataAccessToken();

	String getOldSecondaryToken(Context context);

	String getRefreshToken();

	String getPrimaryToken();

	String getRefreshTicket();

	String getIdToken();

	String getDeviceId();

	boolean isLogin();

	AcDbUserInfo getDbUserInfo();

	void setTokenInvalid(AcSourceInfo sourceInfo, String from);

	boolean hasPrimaryTokenButNoAccessToken();

	Cursor queryCursorForAccountStatus(String packageName);

	Cursor queryCursorByPkg(String packageName, String token);

	Cursor queryCursorForDbLogin(String packageName, String accountName);

	AcInvalidInfo getInValidInfo();

	int refresh(String packageName, AcSourceInfo acSourceInfo);

	int resetPdRefreshToken(AcSourceInfo acSourceInfo);


}
