/*
 * Runs a Google sign-in and turns the returned account into an AuthorizedBean for a
 * caller-supplied callback. onCreate fetches the GG OAuth object and registers an activity-result
 * contract. Its createIntent asks the sign-in client for the intent, and its parseResult maps the
 * result to success, cancel or error. onResume starts the sign-in only when the OAuth object's
 * isActiveOauth flag is set, clearing the flag first. After the callback gets the response, the
 * fragment removes itself.
 */
package com.platform.account.third.gg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.gg.GGThirdOauth;

public class GGFragment extends Fragment {

    public static final String TAG = "GGLoginFragment";
    /**
     * Looked up in onCreate. If the lookup yields null, onResume never starts a sign-in.
     */
    private GGThirdOauth mGGThirdOauth;
    /**
     * Registered in onCreate, before the fragment starts, as the Activity Result API requires. Its
     * String input is unused.
     */
    private ActivityResultLauncher<String> mLauncher;
    private Callback<AuthorizedBean> mThirdLoginCallback;

    /**
     * Logs and returns null when either the OAuth object or its sign-in client is missing;
     * onResume checks this before launching.
     */
    private Intent getSignInIntent() {
        if (mGGThirdOauth == null || mGGThirdOauth.getGgSignInClient() == null) {
            LogUtils.e("gg auth failed: GGThirdOauth or GGSignInClient is null");
            return null;
        }
        return mGGThirdOauth.getGgSignInClient().getSignInIntent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGGThirdOauth = (GGThirdOauth) ThirdOauthManager.getInstance(getContext())
                .getOauthApi(ThirdOauthType.GG);
        mLauncher = registerForActivityResult(new ActivityResultContract<String, ThirdOauthResponse<AuthorizedBean>>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                return getSignInIntent();
            }

            @Override
            public ThirdOauthResponse<AuthorizedBean> parseResult(int resultCode, @Nullable Intent intent) {
                // Example: RESULT_OK with an account gives success, and RESULT_OK whose task
                // throws ApiException gives that status code. RESULT_CANCELED gives cancel, and
                // any other code gives error -2050001.
                if (resultCode == Activity.RESULT_OK) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                    try {
                        GoogleSignInAccount result = task.getResult(ApiException.class);
                        if (result == null) {
                            LogUtils.e("gg auth failed: account is null");
                            return ThirdOauthResponse.error(-2050001,
                                    "gg auth failed: account is null");
                        }
                        AuthorizedBean authorizedBean = new AuthorizedBean();
                        authorizedBean.setEmail(result.getEmail());
                        // Birthday is always empty and a missing photo URL becomes an empty
                        // string, so those two fields are never null. The ID token is stored as
                        // the access token.
                        authorizedBean.setBirthday("");
                        authorizedBean.setName(result.getDisplayName());
                        authorizedBean.setId(result.getId());
                        authorizedBean.setPhotoUrl(result.getPhotoUrl() == null ? "" : result.getPhotoUrl().toString());
                        authorizedBean.setAccessToken(result.getIdToken());
                        return ThirdOauthResponse.success(authorizedBean);
                    } catch (ApiException e) {
                        LogUtils.e("gg auth failed: code =" + e.getStatusCode());
                        return ThirdOauthResponse.error(e.getStatusCode(), "");
                    } catch (Exception e) {
                        LogUtils.e("gg auth failed: code =-2050001----msg = " + e.getMessage());
                        return ThirdOauthResponse.error(-2050001, "");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LogUtils.e("gg auth cancel");
                    return ThirdOauthResponse.cancel();
                } else {
                    LogUtils.e("gg auth failed: -2050001");
                    return ThirdOauthResponse.error(-2050001, "");
                }
            }
        }, response -> setResult(response));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isActiveOauth before launching stops later resumes, such as coming back from
        // the sign-in screen, from starting a second sign-in.
        if (mGGThirdOauth != null && mGGThirdOauth.isActiveOauth) {
            mGGThirdOauth.isActiveOauth = false;
            if (getSignInIntent() != null) {
                mLauncher.launch("");
            }

        }
    }

    private void setResult(@NonNull ThirdOauthResponse<AuthorizedBean> authorizedBeanThirdResponse) {
        // Delivery and removal happen together, and only when a callback is set, so
        // setThirdLoginCallback must be called before the result arrives.
        if (mThirdLoginCallback != null) {
            mThirdLoginCallback.onCallback(authorizedBeanThirdResponse);
            remove();
        }
    }

    private void remove() {
        // commitAllowingStateLoss lets the removal go through after the host has saved its state,
        // where a plain commit would throw.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * This callback receives one response, after which the fragment removes itself.
     */
    public void setThirdLoginCallback(Callback<AuthorizedBean> thirdLoginCallback) {
        mThirdLoginCallback = thirdLoginCallback;
    }

}
