/*
 * Runs a LINE login from inside a fragment and passes the outcome to a registered callback.
 * onCreate looks up the LN oauth API from ThirdOauthManager and registers an activity-result
 * launcher. onResume starts the login only while that API's isActiveOauth flag is set. The result
 * handler turns the LINE response into a success, cancel or error ThirdOauthResponse, filling an
 * AuthorizedBean from the ID token, profile and credential, then delivers it and removes the
 * fragment. setThirdLoginCallback must be called before the result arrives, or the response is
 * dropped and the fragment stays attached.
 */
package com.platform.account.third.ln.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.Scope;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.ln.LineThirdOauth;

import java.util.Arrays;
import java.util.List;

/**
 * LINE三方登录Fragment
 */
public class LineFragment extends Fragment {
    public static final String TAG = "LineFragment";

    /**
     * Meta-data key in the application manifest that holds the LINE channel id used for the login
     * intent.
     */
    private static final String CHANNEL_ID = "lineChannelId";
    private LineThirdOauth mLineThirdOauth;
    private ActivityResultLauncher<Intent> mLaunchLogin;
    private Callback<AuthorizedBean> mThirdLoginCallback;

    @SuppressWarnings({"checkstyle:NonEmptyAtclauseDescription", "checkstyle:WhitespaceAfter"})
    private ActivityResultCallback<ActivityResult> callback() {
        return result -> {
            ThirdOauthResponse<AuthorizedBean> mCallBackResponse;
            LineLoginResult resultLn = LineLoginApi.getLoginResultFromIntent(result.getData());
            // Any code other than SUCCESS or CANCEL becomes an error with code -2050001, and its
            // message carries the LINE response code.
            switch (resultLn.getResponseCode()) {
                case SUCCESS:
                    mCallBackResponse = ThirdOauthResponse.success(handlerResult(resultLn));
                    break;
                case CANCEL:
                    mCallBackResponse = ThirdOauthResponse.cancel();
                    break;
                default:
                    LogUtils.e("In auth error " + resultLn);
                    mCallBackResponse = ThirdOauthResponse.error(
                            -2050001,
                            "line auth error code: " + resultLn.getResponseCode());
            }
            // The fragment removes itself only after a callback has been invoked; with no callback
            // set it remains in the fragment manager.
            if (mThirdLoginCallback != null) {
                mThirdLoginCallback.onCallback(mCallBackResponse);
                remove();
            }
        };
    }

    /**
     * The channel id is read from the application meta-data key "lineChannelId"; an unknown
     * package or no meta-data gives an empty string, and a missing key gives null.
     */
    private String getChannelId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            String packageName = context.getPackageName();
            ApplicationInfo packageInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return packageInfo.metaData == null ? "" : packageInfo.metaData.getString(CHANNEL_ID);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("line getChannelId error");
        }

        return "";
    }

    @NonNull
    private AuthorizedBean handlerResult(LineLoginResult resultLn) {
        // Fields are filled in order of precedence. The ID token supplies access token, id, email
        // and photo. The profile user id is used only when the token gave no id. The credential's
        // access token is used only when no raw ID token string was set. For example, a result
        // with no ID token takes its id from the profile and its access token from the credential.
        AuthorizedBean result = new AuthorizedBean();
        LineIdToken lineIdToken = resultLn.getLineIdToken();
        if (lineIdToken != null) {
            result.setAccessToken(lineIdToken.getRawString());
            result.setId(lineIdToken.getSubject());
            result.setEmail(lineIdToken.getEmail());
            result.setPhotoUrl(lineIdToken.getPicture());
        }
        LineProfile lineProfile = resultLn.getLineProfile();
        if (lineProfile != null) {
            if (TextUtils.isEmpty(result.getId())) {
                result.setId(lineProfile.getUserId());
            }
            result.setName(lineProfile.getDisplayName());
            //line无此个人信息
            result.setBirthday("");
        }

        LineCredential credential = resultLn.getLineCredential();
        if (credential != null) {
            String accessToken = credential.getAccessToken().getTokenString();
            if (TextUtils.isEmpty(result.getAccessToken())) {
                result.setAccessToken(accessToken);
            }
        }
        return result;
    }

    private void remove() {
        // commitAllowingStateLoss lets the removal go through even if the host's state has already
        // been saved when the login result comes back.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLineThirdOauth =
                (LineThirdOauth) ThirdOauthManager.getInstance(getContext())
                        .getOauthApi(ThirdOauthType.LN);
        // The Activity Result API requires registration before the fragment is started, so the
        // launcher is created here rather than when the login begins.
        mLaunchLogin = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before launching, so a later onResume, such as on returning from the
        // login screen, does not start a second login for the same request.
        if (mLineThirdOauth != null && mLineThirdOauth.isActiveOauth) {
            mLineThirdOauth.isActiveOauth = false;
            String channelId = getChannelId(requireContext());
            // OPENID_CONNECT and OC_EMAIL ask for the ID token and email that handlerResult reads;
            // PROFILE provides the display name and user id.
            final List<Scope> permissions = Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL);
            Intent intent;
            try {
                intent = LineLoginApi.getLoginIntent(
                        requireActivity(),
                        channelId,
                        new LineAuthenticationParams.Builder().scopes(permissions).build());
                mLaunchLogin.launch(intent);
            } catch (Exception e) {
                intent = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                        requireActivity(),
                        channelId,
                        new LineAuthenticationParams.Builder().scopes(permissions).build());
                mLaunchLogin.launch(intent);

            }

        }
    }

    /**
     * The callback receives exactly one response per login; the fragment is removed right after it
     * is called.
     */
    public void setThirdLoginCallback(Callback<AuthorizedBean> callback) {
        mThirdLoginCallback = callback;
    }
}
