package com.platform.account.api;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.credential.PasskeyAuthCallback;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.guidance.GuidanceCallback;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Provided security credentials
 */
public interface ICredentialProvider extends IProvider {
	/**
	 * 密码凭证
	 *
	 * @param sourceInfo     来源信息
	 * @param activity       activity
	 * @param idEncoder      id引擎
	 * @param name           name
	 * @param vkey           校验值
	 * @param resultCallback 回调
	 */
	void requestCredential(AcSourceInfo sourceInfo, FragmentActivity activity, String idEncoder, String name, String vkey,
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
	 * 处理安全凭证结果
	 *
	 * @param sourceInfo     来源信息
	 * @param activity       activity
	 * @param dialogRange    对话框的显示范围
	 * @param callback       回调
	 */
	void handleCredentialResult(AcSourceInfo sourceInfo, FragmentActivity activity, boolean dialogRange, GuidanceCallback callback);

}
