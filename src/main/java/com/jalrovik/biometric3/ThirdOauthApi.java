/*
 * Declares third-party authorization requests started from a FragmentActivity, with or without
 * request parameters of any type; each delivers an AuthorizedBean to a VerifyCallback, and the
 * callback can be replaced with resetCallback.
 */
package com.jalrovik.biometric3;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.thirdoauth.VerifyCallback;
import com.platform.account.third.api.data.AuthorizedBean;

public interface ThirdOauthApi {

    void reqOauth(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback);

    <T> void reqOauth(FragmentActivity activity, T reqParams, VerifyCallback<AuthorizedBean> callback);

    void resetCallback(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback);
}
