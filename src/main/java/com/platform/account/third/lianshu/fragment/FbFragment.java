/*
 * Runs a Facebook login inside a fragment. On attach it takes the shared FBThirdOauth from
 * ThirdOauthManager and borrows its CallbackManager. On resume it starts a read-permission login
 * only when that object's isActiveOauth flag is set. The login activity's result is passed back
 * into the borrowed CallbackManager.
 */
package com.platform.account.third.lianshu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.lianshu.FBThirdOauth;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * FB三方登录Fragment
 */
public class FbFragment extends Fragment {

    public static final String TAG = "FbTripartiteFragment";
    /**
     * Read permissions requested on each login; the list is fixed and unmodifiable.
     */
    private final List<String> permissions = Collections.unmodifiableList
            (Arrays.asList("email", "user_gender"));
    private CallbackManager mCallbackManager;
    private FBThirdOauth mFBThirdOauth;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result reaches the shared CallbackManager only when it carries the SDK login request
        // code and RESULT_OK. Any other result, including a cancelled login, goes to the default
        // Fragment handling.
        if (mCallbackManager != null
                && CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode
                && resultCode == Activity.RESULT_OK) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mFBThirdOauth =
                (FBThirdOauth) ThirdOauthManager.getInstance(getContext())
                        .getOauthApi(ThirdOauthType.FB);
        // When no FB API is registered, mCallbackManager stays null and onActivityResult never
        // forwards results.
        if (mFBThirdOauth != null) {
            mCallbackManager = mFBThirdOauth.mCallbackManager;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before logging in means a later resume, such as the one after the
        // login screen closes, does not start the login again.
        if (mFBThirdOauth != null && mFBThirdOauth.isActiveOauth) {
            mFBThirdOauth.isActiveOauth = false;
            // Logging out first clears the SDK's current access token and profile before the new
            // login is requested.
            LoginManager.getInstance().logOut();
            //调用Facebook SDK中方法来登录
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
        }
    }
}
