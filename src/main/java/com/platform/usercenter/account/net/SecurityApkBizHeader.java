/*
 * Supplies business request headers from the running app itself. It uses a fixed secret key and
 * the app's version code and package name. The device ID comes from the notice provider found
 * through ARouter, and the Wi-Fi SSID from AccountDeviceInfoUtil. The instant version is the
 * constant "0". The app map holds a dynamic UI version read from shared preferences, which is
 * built on first use and then reused.
 */
package com.platform.usercenter.account.net;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.header.BizHeader;
import com.platform.usercenter.account.api.INoticeProvider;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.AccountDeviceInfoUtil;
import com.platform.usercenter.account.util.AppInfoUtil;
import com.platform.usercenter.account.util.BsSpHelper;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.HashMap;
import java.util.Map;

public class SecurityApkBizHeader implements BizHeader {
	private static final String TAG = "SecurityApkBizHeader";
	private static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";
	private static final String KEY_DYNAMIC_UI_VERSION = "dynamicUIVersion2";

	@Override
	public String extApp() {
		// Format is key/versionCode/package, e.g. version code 120 and package "com.a" give
		// "YOUR_SECRET_KEY/120/com.a".
		return USERCENTER_SCRECTKEY + "/" +
				AppInfoUtil2.getVersionCode(AppContext.context) +
				"/" + AppInfoUtil.getPackageName();
	}

	@Override
	public String fromPkg(Context context) {
		return AppInfoUtil.getPackageName();
	}

	@Override
	public int fromPkgVersion(Context context, String pPackageName) {
		// Both arguments are ignored; the version code always comes from the application context.
		return AppInfoUtil2.getVersionCode(AppContext.context);
	}

	@Override
	public String userDeviceID() {
		// The notice provider is located by route path on every call.
		Postcard postcard = ARouter.getInstance().build("/acBusiness/notice");
		Object obj = postcard.navigation();
		ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "SecurityApkBizHeader", false);
		INoticeProvider UCNoticeProvider = (INoticeProvider) obj;
		String deviceId = UCNoticeProvider.deviceId();
		ARouterProviderInjector.injectApiInvoke(deviceId, "Account", "Common", "SecurityApkBizHeader", "INoticeProvider", "deviceId", false);
		return deviceId;
	}

	@Override
	public String instantVerson() {
		return "0";
	}

	/**
	 * Built on the first getAppMap call and returned as the same instance afterwards, so later
	 * preference changes are not picked up.
	 */
	Map<String, String> appMap;

	/**
	 * -1 marks that the preference has not been read yet.
	 */
	private int version = -1;

	@Override
	public Map<String, String> getAppMap() {
		if (appMap == null) {
			appMap = new HashMap<>();
			if (version == -1) {
				// Reads the preference under the literal key string shown, defaulting to 0 when
				// nothing is stored.
				version = (int) BsSpHelper.getSpValue(AppContext.context, "KEY_DYNAMIC_UI_VERSION", 0, int.class);
			}
			appMap.put(KEY_DYNAMIC_UI_VERSION, String.valueOf(version));
		}
		return appMap;
	}

	@Override
	public String getWifiSsid() {
		return AccountDeviceInfoUtil.INSTANCE.getWifiSSID();
	}

	@Override
	public String pushId() {
		AccountManager.IAcPush push = AccountInitApi.getPushImpl();
		// Empty string when no push implementation is registered.
		return push == null ? "" : push.getPushId();
	}
}
