/*
 * Runs a Google sign-in flow inside a headless fragment and turns its outcome into a
 * ThirdOauthResponse. onCreate fetches the GG third-party OAuth API and registers a launcher. The
 * launcher's contract builds the sign-in intent and parses the returned Intent into an
 * AuthorizedBean or an error. onResume checks Play services availability and launches sign-in once
 * for each request flagged by isActiveOauth. Outcomes from onResume and the launcher reach
 * authCallback through deliverResult, which also removes the fragment.
 */
package com.jalrovik.googlesignin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.contract.ResultContract;
import com.jalrovik.gmsutil.ApiExceptionUtil;
import com.jalrovik.account.CloudRestoreHelper;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.playservices.PlayServicesChecker;
import com.jalrovik.playservices.PlayServicesConstants;
import com.jalrovik.playservices.PlayServicesFlags;
import com.jalrovik.signinclient.GgSignInClient;
import com.jalrovik.signinclient.GgSignInResult;
import com.jalrovik.signinintent.GoogleSignInIntents;
import com.jalrovik.tasks.ResultHolder;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.gg.GGThirdOauth;

import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleSignInFragment extends Fragment {
    public GGThirdOauth ggThirdOauth;
    /**
     * Must be set before the fragment resumes; without it deliverResult drops the result and the
     * fragment is never removed.
     */
    public VerifyCallback<AuthorizedBean> authCallback;
    public ActivityResultLauncher<String> signInLauncher;

    /**
     * Returns null when the OAuth API or its client is missing, and onResume relies on that null
     * to fail early. Example: implementation mode 3 gives mode 2 and an intent with the
     * APPAUTH_SIGN_IN action. Mode 4 gives mode 3 and the intent as created. Any other value,
     * including 1, takes the NO_IMPL branch.
     */
    public final Intent buildSignInIntent() {
        if (ggThirdOauth == null || ggThirdOauth.getGgSignInClient() == null) {
            CloudRestoreHelper.logOAuthError("gg auth failed: GGThirdOauth or GGSignInClient is null");
            return null;
        }
        GgSignInClient signInClient = ggThirdOauth.getGgSignInClient();
        // the client's implementation mode decides which sign-in intent is built
        int mode = signInClient.getImplementationMode() - 1;
        Context clientContext = signInClient.context;
        Intent intent;
        if (mode == 2) {
            GoogleSignInOptions options = (GoogleSignInOptions) signInClient.apiOptions;
            GoogleSignInIntents.logger.debug("getFallbackSignInIntent()", new Object[0]);
            intent = GoogleSignInIntents.createSignInIntent(clientContext, options);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        } else if (mode == 3) {
            intent = GoogleSignInIntents.createSignInIntent(clientContext, (GoogleSignInOptions) signInClient.apiOptions);
        } else {
            GoogleSignInOptions options = (GoogleSignInOptions) signInClient.apiOptions;
            GoogleSignInIntents.logger.debug("getNoImplementationSignInIntent()", new Object[0]);
            intent = GoogleSignInIntents.createSignInIntent(clientContext, options);
            intent.setAction("com.google.android.gms.auth.NO_IMPL");
        }
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化第三方验证api
        ggThirdOauth = (GGThirdOauth) BiometricManagerFactory.getInstance(getContext()).getThirdOauthApi(ThirdOauthType.GG);
        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment is started; the CloudCallbackTask receives the parsed response.
        signInLauncher = registerForActivityResult(new ResultContract<String, ThirdOauthResponse<AuthorizedBean>>() {
            @Override
            public Intent createIntent(Context context, String input) {
                // Ignore input and use signInIntent
                // Launch the signInIntent directly
                return buildSignInIntent();
            }

            // Only RESULT_OK is parsed further; RESULT_CANCELED yields a cancel response, and any
            // other code gives an error with -2050001.
            @Override
            public ThirdOauthResponse<AuthorizedBean> parseResult(Intent intent, int resultCode) {
                ThirdOauthResponse<AuthorizedBean> result;
                if (resultCode == Activity.RESULT_OK) {
                    GgSignInResult signInResult;
                    // A missing Intent or a missing account extra produces a result with no
                    // account, which always takes the exception branch below. The status extra is
                    // used when present, otherwise Status.g.
                    if (intent == null) {
                        signInResult = new GgSignInResult(null, Status.g);
                    } else {
                        Status intentStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
                        GoogleSignInAccount intentAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                        if (intentAccount == null) {
                            signInResult = new GgSignInResult(null, intentStatus == null ? Status.g : intentStatus);
                        } else {
                            signInResult = new GgSignInResult(intentAccount, Status.e);
                        }
                    }
                    Status signInStatus = signInResult.status;
                    ResultHolder<GoogleSignInAccount> resultHolder;
                    // Both checks are needed: with a null account, any status still becomes an
                    // exception built from that status.
                    if (signInStatus.K() && signInResult.account != null) {
                        resultHolder = new ResultHolder<>();
                        resultHolder.setResult(signInResult.account);
                    } else {
                        ApiException apiException = ApiExceptionUtil.fromStatus(signInStatus);
                        resultHolder = new ResultHolder<>();
                        resultHolder.setException(apiException);
                    }
                    // An ApiException from getResult reports its own status code as the error
                    // code; any other exception maps to -2050001.
                    try {
                        GoogleSignInAccount googleSignInAccount = resultHolder.getResult();
                        if (googleSignInAccount != null) {
                            // Birthday is always empty, and a missing photo URL becomes an empty
                            // string, so consumers never see null for these two fields.
                            AuthorizedBean authorizedBean = new AuthorizedBean();
                            authorizedBean.setEmail(googleSignInAccount.d_3);
                            authorizedBean.setBirthday("");
                            authorizedBean.setName(googleSignInAccount.e);
                            authorizedBean.setId(googleSignInAccount.b);
                            Uri photoUrl = googleSignInAccount.f;
                            authorizedBean.setPhotoUrl(photoUrl == null ? "" : photoUrl.toString());
                            authorizedBean.setAccessToken(googleSignInAccount.c_3);
                            result = ThirdOauthResponse.success(authorizedBean);
                        } else {
                            CloudRestoreHelper.logOAuthError("gg auth failed: account is null");
                            result = ThirdOauthResponse.error(-2050001, "gg auth failed: account is null");
                        }
                    } catch (ApiException e) {
                        CloudRestoreHelper.logOAuthError("gg auth failed: code =" + e.getStatusCode());
                        result = ThirdOauthResponse.error(e.getStatusCode(), "");
                    } catch (Exception e) {
                        CloudRestoreHelper.logOAuthError("gg auth failed: code =-2050001----msg = " + e.getMessage());
                        result = ThirdOauthResponse.error(-2050001, "");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    CloudRestoreHelper.logOAuthError("gg auth cancel");
                    result = ThirdOauthResponse.cancel();
                } else {
                    CloudRestoreHelper.logOAuthError("gg auth failed: -2050001");
                    result = ThirdOauthResponse.error(-2050001, "");
                }
                return result;
            }
        }, new CloudCallbackTask(8, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // buildSignInIntent is called here only as a check; the launcher builds a fresh intent
        // when it runs.
        if (ggThirdOauth == null || buildSignInIntent() == null) {
            CloudRestoreHelper.logOAuthError("gg auth failed: mGGThirdOauth or signInIntent is null");
            deliverResult(ThirdOauthResponse.error(-2050001, "mGGThirdOauth or signInIntent is null"));
            return;
        }
        // The flag is cleared before launching, so onResume running again, for example when the
        // sign-in activity returns, does not start a second sign-in.
        if (ggThirdOauth.isActiveOauth) {
            ggThirdOauth.isActiveOauth = false;
            PlayServicesChecker checker = PlayServicesChecker.INSTANCE;
            int avl = checker.isAvailable(requireActivity(), PlayServicesConstants.MIN_APK_VERSION);
            CloudRestoreHelper.logOAuthInfo("ggPlayServices isAvailable: " + avl);
            // Only availability 0 launches sign-in. Any other value reports an error at once, and
            // the values 1, 2, 3 or 9 also show the checker's error dialog (request code 10000)
            // when one is returned.
            if (avl == 0) {
                signInLauncher.launch("");
            } else {
                AtomicBoolean resolutionFlag = PlayServicesFlags.resolutionFlag;
                if (avl == 1 ||
                        avl == 2 ||
                        avl == 3 ||
                        avl == 9) {
                    Dialog errorDialog = checker.getErrorDialog(requireActivity(), avl, 10000, null);
                    if (errorDialog != null) {
                        errorDialog.show();
                    }
                }
                deliverResult(ThirdOauthResponse.error(-2050001, "ggPlayServices is unAvailable"));
            }
        }
    }

    /**
     * Without authCallback nothing happens and the fragment stays attached.
     * commitAllowingStateLoss lets the removal go through even after the host has saved its state,
     * but the removal can then be lost on state restore.
     */
    public final void deliverResult(ThirdOauthResponse<AuthorizedBean> result) {
        if (authCallback != null) {
            authCallback.onResult(result);
            FragmentManager fragmentManager = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }
}
