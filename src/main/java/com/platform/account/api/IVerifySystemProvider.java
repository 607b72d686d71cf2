package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.jsapi.VerifyCallback;

import org.json.JSONObject;

/**
 * 身份验证
 */
public interface IVerifySystemProvider<V> extends IProvider {

	/**
	 * 拉起身份验证系统
	 *
	 * @param activity          activity
	 * @param params            参数
	 * @param verifyCallback callback
	 */
	void verifyWithSystem(FragmentActivity activity, JSONObject params, VerifyCallback verifyCallback);

	/**
	 * Has no members; it carries only its type parameter.
	 */
	interface Marker<T> {
	}

}
