package com.platform.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.executor2.ExecutorProvider;
import androidx.lifecycle.LiveData;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;

/**
 * Provide sign-in capability
 */
public interface IAcSignInProvider extends IProvider {

	/**
	 * Sign in
	 *
	 * @param context context
	 * @param extra   resquest parameter
	 * @param reqCode request code
	 */
	void startSignIn(Context context, AcLoginExtra extra, int reqCode);

	/**
	 * Sign in
	 *
	 * @param context context
	 * @param extra   resquest parameter
	 */
	void startRegisterActivity(Context context, AcLoginExtra extra);

	/**
	 * Sign in
	 *
	 * @param context context
	 * @param acSourceInfo  resquest source
	 */
	void startSignInWithSource(Context context, AcSourceInfo acSourceInfo);

	/**
	 * Login result event livedata, and clearing it
	 */
	LiveData getLoginEventLiveData();

	void clearLoginEventBus();

	/**
	 * Complete sign in process
	 */
	void postInitEvent();

	/**
	 * Sign in
	 *
	 * @param extra resquest parameter
	 * @return intent
	 */
	Intent buildLoginIntent(AcLoginExtra.SourceExtra extra);

	/**
	 * Sign out: the intent of the logout screen
	 */
	Intent getLogoutIntent(Context context);

	/**
	 * Sign out of a frozen (or not frozen) account
	 */
	Intent getFrozenLogoutIntent(Context context, boolean isFrozen);

	/**
	 * Get sign in callback
	 *
	 * @return sign in callback
	 */
	ExecutorProvider getLoginCallback();

	/**
	 * Upload data in the background
	 *
	 * @param tag   tag of the data
	 * @param token token of the upload
	 * @param data  the data
	 */
	void submitDataTask(String tag, String token, byte[] data);

	/**
	 * Report user changed
	 */
	void removeBiometricData(String userGuid, String biometricFeature);

	/**
	 * The token flag and reason are passed straight through alongside the source info.
	 */
	void exitAccount(AcSourceInfo sourceInfo, boolean isClearData, String reason);

	/**
	 * Privacy (CTA) consent check: shows the consent dialog when it has not been accepted yet
	 *
	 * @param activity the page that asks
	 * @return true once consent is given, false when it is refused
	 */
	LiveData<Boolean> checkCta(Activity activity);
}
