package com.platform.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.cta.CtaStatusLiveData;
import com.jalrovik.executor2.ExecutorProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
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
	void openSignInPage(Context context, AcLoginExtra extra);

	/**
	 * Sign in
	 *
	 * @param context context
	 * @param acSourceInfo  resquest source
	 */
	void startSignInWithSource(Context context, AcSourceInfo acSourceInfo);

	/**
	 * 获取sign in livedata
	 */
	MutableLiveData getSignInConfig();

	/**
	 * Login result event livedata, and clearing it
	 */
	LiveData getLoginEventLiveData();

	void clearLoginEventBus();

	/**
	 * Complete sign in process
	 */
	void finishSignIn();

	/**
	 * Is sign in
	 *
	 * @param context context
	 * @return true means sign in
	 */
	boolean isSignedIn(Context context);

	/**
	 * Clear login session
	 */
	void clearSession();

	/**
	 * Sign in
	 *
	 * @param extra resquest parameter
	 * @return intent
	 */
	Intent buildLoginIntent(AcLoginExtra.SourceExtra extra);

	/**
	 * Sign out
	 */
	void logout();

	/**
	 * Set sign in callback
	 *
	 * @param loginCallback callback
	 */
	void setLoginCallback(ExecutorProvider loginCallback);

	/**
	 * Get sign in callback
	 *
	 * @return sign in callback
	 */
	ExecutorProvider getLoginCallback();

	/**
	 * Create sign-in fragment
	 * @param activity activity
	 * @return fragment
	 */
	CtaStatusLiveData createSignInFragment(FragmentActivity activity);

	/**
	 * Save cached credentials
	 *
	 * @param userName user name
	 * @param passwordEncrypted encrypted password
	 * @param keyBeanData key data
	 */
	void saveEncryptedCredential(String userName, String passwordEncrypted, byte[] keyBeanData);

	/**
	 * Report user changed
	 */
	void notifyAccountChanged(String action, String reason);

	/**
	 * Refresh sign-in state
	 */
	void refreshSignInState();

	/**
	 * The token flag and reason are passed straight through alongside the source info.
	 */
	void reportSourceInfo(AcSourceInfo sourceInfo, boolean token, String reason);

	/**
	 * Privacy (CTA) consent check: shows the consent dialog when it has not been accepted yet
	 *
	 * @param activity the page that asks
	 * @return true once consent is given, false when it is refused
	 */
	LiveData<Boolean> checkCta(Activity activity);
}
