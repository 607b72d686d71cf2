/*
 * Supplies the business request-header values defined by BizHeader. App identity (secret key,
 * version, package name) comes from the shared GlobalReqPackageManager singleton rather than the
 * running app. The device ID comes from a core provider found through ARouter, and the push ID
 * comes from the push implementation registered with AccountInitApi. Each of these two falls back
 * to an empty string when its source is null.
 */
package com.platform.usercenter.account.mvvm.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.header.BizHeader;
import com.jalrovik.header.BizHeaderDefaults;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.network.header.HeaderManager;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.Map;

@Deprecated
public class UCApkBizHeader implements BizHeader {
	private static final String TAG = "UCApkBizHeader";

	@Override
	public String extApp() {
		// Joins secret key, app version and package name with slashes, e.g. key "k", version 120,
		// package "com.a" gives "k/120/com.a".
		return GlobalReqPackageManager.getInstance().getSecreKey() + "/" +
				GlobalReqPackageManager.getInstance().getAppVersion() +
				"/" + GlobalReqPackageManager.getInstance().getPackageName();
	}

	@Override
	public String fromPkg(Context context) {
		return GlobalReqPackageManager.getInstance().getPackageName();
	}

	@Override
	public int fromPkgVersion(Context context, String pPackageName) {
		return GlobalReqPackageManager.getInstance().getAppVersion();
	}

	@Override
	public String userDeviceID() {
		// The provider is looked up by route path on each call, so nothing is cached between
		// header builds.
		Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
		Object object = postcard.navigation();
		// Reports the navigation to the tracker before the result is used; the tracker receives
		// the postcard even when no provider is found.
		ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "UCApkBizHeader", false);
		IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) object;
		// A missing provider yields an empty device ID instead of an exception.
		if (iAccountCoreProvider != null) {
			String deviceId = iAccountCoreProvider.getDeviceId();
			ARouterProviderInjector.injectApiInvoke(deviceId, "Account", "Common", "UCApkBizHeader", "IAccountCoreProvider", "getDeviceId", false);
			return deviceId;
		} else {
			return "";
		}
	}

	@Override
	public String instantVerson() {
		return HeaderManager.getInstantVersion();
	}

	@Override
	public Map<String, String> getAppMap() {
		return BizHeaderDefaults.defaultAppMap(this);
	}

	@Override
	public String getWifiSsid() {
		return BizHeaderDefaults.defaultWifiSsid(this);
	}

	@Override
	public String pushId() {
		// No registered push implementation means an empty push ID.
		AccountManager.IAcPush push = AccountInitApi.getPushImpl();
		return push != null ? push.getPushId() : "";
	}
}
