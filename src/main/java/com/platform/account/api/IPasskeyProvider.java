package com.platform.account.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.auth.AuthPresenter;
import com.jalrovik.passkey3.PasskeyQrCallback;
import com.jalrovik.passkey3.PasskeyRegisterCallback;
import com.jalrovik.repository.AcAccountRepository;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.callback.PasskeyCallback;

/**
 * Provide passkey capabilities
 */
public interface IPasskeyProvider extends IProvider {

	/**
	 * 拉起密钥创建界面
	 *
	 * @param activity activity
	 */
	void launchPasskeySetup(Activity activity);

	/**
	 * 注册passkey
	 *
	 * @param sourceInfo sourceInfo
	 * @param repository repository
	 */
	void registerPasskey(AcSourceInfo sourceInfo, AcAccountRepository repository);

	/**
	 * 密钥验证
	 *
	 * @param activity      activity
	 * @param sourceInfo    sourceInfo
	 * @param issuedTokens  issuedTokens
	 * @param passkeyQrCallback passkeyQrCallback
	 */
	void verifyPasskey(FragmentActivity activity, AcSourceInfo sourceInfo, String issuedTokens,
		PasskeyQrCallback passkeyQrCallback);

	/**
	 * 处理passkey认证
	 *
	 * @param sourceInfo     来源信息
	 * @param idEncoder       引擎
	 * @param name           name
	 * @param vkey           校验值
	 * @param passkeyRegisterCallback 回调
	 */
	void authenticatePasskey(AcSourceInfo sourceInfo, String idEncoder, String name, String vkey,
		PasskeyRegisterCallback passkeyRegisterCallback);

	/**
	 * Clear passkey
	 */
	void clearPasskeys();

	/**
	 * Whether there is passkey capability
	 *
	 * @param activity activity
	 * @return passkey capability
	 */
	boolean isPasskeySupported(FragmentActivity activity);

	/**
	 * 绑定passkey
	 */
	void bindPasskeyFragment(AcSourceInfo sourceInfo, Fragment fragment, AuthPresenter presenter);

	/**
	 * 注册passkey，结果经回调返回
	 */
	void passkeyRegistration(AcSourceInfo sourceInfo, PasskeyCallback<String> callback);

	/**
	 * passkey登录认证
	 */
	void passkeyAuthentication(AcSourceInfo sourceInfo, Fragment fragment, PasskeyAuthCallback callback);

}
