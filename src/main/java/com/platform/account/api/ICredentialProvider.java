package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.passkeyauth.PasskeyAuthCallback;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.guidance.GuidanceHelper;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Provided security credentials
 */
public interface ICredentialProvider extends IProvider {
	/**
	 * 注册passkey凭证
	 *
	 * @param sourceInfo     来源信息
	 * @param activity       activity
	 * @param idEncoder      id引擎
	 * @param name           name
	 * @param vkey           校验值
	 * @param resultCallback 回调
	 */
	void registerPasskey(AcSourceInfo sourceInfo, FragmentActivity activity, String idEncoder, String name, String vkey,
		ResultCallback<String> resultCallback);

	/**
	 * passkey认证
	 *
	 * @param sourceInfo 来源信息
	 * @param activity   activity
	 * @param callback   回调
	 */
	void requestPasskeyAuth(AcSourceInfo sourceInfo, FragmentActivity activity, PasskeyAuthCallback callback);

	/**
	 * 展示凭证（Google）引导，结果交给listener
	 *
	 * @param sourceInfo     来源信息
	 * @param activity       activity
	 * @param isLogin        是否登录流程中的引导
	 * @param callback       回调
	 */
	void showGoogleGuidance(AcSourceInfo sourceInfo, FragmentActivity activity, boolean isLogin, GuidanceHelper.Listener callback);

}
