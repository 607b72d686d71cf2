package com.platform.account.third.lianshu;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.constants.ResponseCode;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.lianshu.fragment.FbFragment;

/**
 * Facebook sign-in entry point. reqOauth adds a tagged FbFragment, which starts the SDK login on
 * resume; the SDK result comes back through the callback manager to the caller's callback.
 */
public class FBThirdOauth extends BaseThirdOauthApi {

    public boolean isActiveOauth = false;

    public final CallbackManager mCallbackManager;

    public FBThirdOauth(Context context) {
        super(context);
        CloudRestoreHelper.logOAuthInfo("FBThirdOauth create");
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AuthorizedBean bean = new AuthorizedBean();
                AccessToken accessToken = loginResult.getAccessToken();
                bean.setAccessToken(accessToken.getToken());
                bean.setId(accessToken.getUserId());
                deliver(ThirdOauthResponse.success(bean));
            }

            @Override
            public void onCancel() {
                deliver(ThirdOauthResponse.cancel());
            }

            @Override
            public void onError(FacebookException error) {
                CloudRestoreHelper.logOAuthError("FBThirdOauth login error: " + error.getMessage());
                deliver(ThirdOauthResponse.error(ResponseCode.ERROR, error.getMessage()));
            }
        });
    }

    private void deliver(ThirdOauthResponse<AuthorizedBean> response) {
        VerifyCallback<AuthorizedBean> callback = getCallback();
        if (callback != null) {
            callback.onResult(response);
        }
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.FB;
    }

    @Override
    public void reqOauth(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        CloudRestoreHelper.logOAuthInfo("FBThirdOauth reqOauth");
        isActiveOauth = true;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FbFragment.TAG);
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.add(0, new FbFragment(), FbFragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void release() {
        super.release();
        LoginManager.getInstance().unregisterCallback(mCallbackManager);
    }
}
