package com.platform.account.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.passkey3.PasskeyQrCallback;
import com.jalrovik.passkey3.PasskeyRegisterCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.callback.PasskeyCallback;

/**
 * Provide passkey capabilities
 */
public interface IPasskeyProvider extends IProvider {

	/**
	 * 绑定拉起密钥界面所用的页面（登录页创建时调用）
	 *
	 * @param activity activity
	 */
	void attachActivity(Activity activity);

	/**
	 * 注册passkey
	 *
	 * @param sourceInfo sourceInfo
	 * @param repository repository
	 */
	void registerPasskey(AcSourceInfo sourceInfo, PasskeyCallback<String> repository);

	/**
	 * 扫码密钥验证登录
	 *
	 * @param activity      activity
	 * @param sourceInfo    sourceInfo
	 * @param qrCode        扫到的二维码内容
	 * @param passkeyQrCallback passkeyQrCallback
	 */
	void loginWithQrCode(FragmentActivity activity, AcSourceInfo sourceInfo, String qrCode,
		PasskeyQrCallback passkeyQrCallback);

	/**
	 * 安全验证（票据）通过后注册passkey
	 *
	 * @param sourceInfo     来源信息
	 * @param appId          appId
	 * @param businessId     业务id
	 * @param ticketNo       验证票据
	 * @param passkeyRegisterCallback 回调
	 */
	void passkeyRegistrationSafe(AcSourceInfo sourceInfo, String appId, String businessId, String ticketNo,
		PasskeyRegisterCallback passkeyRegisterCallback);

	/**
	 * Clear passkey
	 */
	void clearPasskeys();

	/**
	 * Whether the device's security chip (SE level) supports passkeys
	 *
	 * @param activity activity
	 * @return passkey capability
	 */
	boolean isSupportSELevel(FragmentActivity activity);

	/**
	 * passkey认证，结果交给presenter
	 */
	void authenticate(AcSourceInfo sourceInfo, Fragment fragment, AuthPresenter presenter);

	/**
	 * 注册passkey，结果经回调返回
	 */
	void passkeyRegistration(AcSourceInfo sourceInfo, PasskeyCallback<String> callback);

	/**
	 * passkey登录认证
	 */
	void passkeyAuthentication(AcSourceInfo sourceInfo, Fragment fragment, PasskeyAuthCallback callback);

}
