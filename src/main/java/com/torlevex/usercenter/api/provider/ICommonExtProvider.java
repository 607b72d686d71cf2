/*
 * ARouter service bundling assorted device and app helpers, looked up through ARouter like the
 * other providers.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface ICommonExtProvider extends IProvider {

	String getRegisterID();

	String instantVerson();

	void refreshWhiteList();

	void upload(Map<String, String> action);

	String getWifiSsid();
}
