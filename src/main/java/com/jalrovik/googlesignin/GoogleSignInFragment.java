/*
 * Runs a Google sign-in from a fragment and turns the outcome into a ThirdOauthResponse. onCreate
 * fetches the GG third-party API and registers a launcher whose contract builds the sign-in intent
 * and parses the returned intent into success, cancel or error. onResume checks Play Services
 * availability and launches sign-in only while the API's isActiveOauth flag is set. Failures found
 * in onResume go through deliverResult, which hands them to authCallback and removes the fragment;
 * launcher results go to the CloudCallbackTask registered with the launcher.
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
import androidx.activity.result.contract.ActivityResultContract;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.jalrovik.account.CloudRestoreHelper;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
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
    /**
     * Assigned in onCreate from the factory; a null value makes buildSignInIntent return null and
     * makes onResume deliver an error.
     */
    public GGThirdOauth ggThirdOauth;
    /**
     * Receives the response in deliverResult; nothing in this class assigns it, and while it is
     * null deliverResult neither reports nor removes the fragment.
     */
    public VerifyCallback<AuthorizedBean> authCallback;
    /**
     * The String input exists only to fit the contract type; createIntent ignores whatever is
     * passed to launch.
     */
    public ActivityResultLauncher<String> signInLauncher;

    /**
     * Returns the client's sign-in intent, or logs and returns null when the API or its client is
     * missing; callers treat null as failure.
     */
    public final Intent buildSignInIntent() {
        if (ggThirdOauth == null || ggThirdOauth.getGgSignInClient() == null) {
            CloudRestoreHelper.logOAuthError("gg auth failed: GGThirdOauth or GGSignInClient is null");
            return null;
        }
        GoogleSignInClient signInClient = ggThirdOauth.getGgSignInClient();
        Intent intent = signInClient.getSignInIntent();
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化第三方验证api
        ggThirdOauth = (GGThirdOauth) BiometricManagerFactory.getInstance(getContext()).getThirdOauthApi(ThirdOauthType.GG);
        // Registration happens here because a launcher must be registered before the fragment is
        // started; it is only launched later, from onResume.
        signInLauncher = registerForActivityResult(new ActivityResultContract<String, ThirdOauthResponse<AuthorizedBean>>() {
            @Override
            public Intent createIntent(Context context, String input) {
                // Ignore input and use signInIntent
                // Launch the signInIntent directly
                return buildSignInIntent();
            }

            @Override
            public ThirdOauthResponse<AuthorizedBean> parseResult(int resultCode, Intent intent) {
                ThirdOauthResponse<AuthorizedBean> result;
                // An OK result with no intent, or with no account, becomes a failure using the
                // intent's status or Status.RESULT_INTERNAL_ERROR. Only an OK result carrying an account counts as
                // success.
                if (resultCode == Activity.RESULT_OK) {
                    GoogleSignInResult signInResult;
                    if (intent == null) {
                        signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                    } else {
                        // Reads the account and status that the sign-in activity put into the
                        // result extras under these keys.
                        Status intentStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
                        GoogleSignInAccount intentAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                        if (intentAccount == null) {
                            // For example, an OK result with neither extra set yields a null
                            // account with Status.RESULT_INTERNAL_ERROR, which becomes an
                            // ApiException carrying that status's code and finally an error
                            // response with that code.
                            signInResult = new GoogleSignInResult(null, intentStatus == null ? Status.RESULT_INTERNAL_ERROR : intentStatus);
                        } else {
                            signInResult = new GoogleSignInResult(intentAccount, Status.RESULT_SUCCESS);
                        }
                    }
                    Status signInStatus = signInResult.getStatus();
                    // Wrapping the outcome in an already completed Task lets a single getResult
                    // call either return the account or throw an ApiException built from the
                    // failure status.
                    Task<GoogleSignInAccount> resultHolder;
                    if (signInStatus.isSuccess() && signInResult.getSignInAccount() != null) {
                        resultHolder = Tasks.forResult(signInResult.getSignInAccount());
                    } else {
                        ApiException apiException = ApiExceptionUtil.fromStatus(signInStatus);
                        resultHolder = Tasks.forException(apiException);
                    }
                    try {
                        // getResult(ApiException.class) rethrows that ApiException as is, so its
                        // status code reaches the first catch below.
                        GoogleSignInAccount googleSignInAccount = resultHolder.getResult(ApiException.class);
                        if (googleSignInAccount != null) {
                            AuthorizedBean authorizedBean = new AuthorizedBean();
                            authorizedBean.setEmail(googleSignInAccount.getEmail());
                            // Birthday is always set to an empty string here.
                            authorizedBean.setBirthday("");
                            authorizedBean.setName(googleSignInAccount.getDisplayName());
                            authorizedBean.setId(googleSignInAccount.getId());
                            Uri photoUrl = googleSignInAccount.getPhotoUrl();
                            // A missing photo URI becomes an empty string, and the account's ID
                            // token is stored in the access token field.
                            authorizedBean.setPhotoUrl(photoUrl == null ? "" : photoUrl.toString());
                            authorizedBean.setAccessToken(googleSignInAccount.getIdToken());
                            result = ThirdOauthResponse.success(authorizedBean);
                        } else {
                            CloudRestoreHelper.logOAuthError("gg auth failed: account is null");
                            result = ThirdOauthResponse.error(-2050001, "gg auth failed: account is null");
                        }
                    } catch (ApiException e) {
                        CloudRestoreHelper.logOAuthError("gg auth failed: code =" + e.getStatusCode());
                        // The status code from the ApiException becomes the error code, with an
                        // empty message.
                        result = ThirdOauthResponse.error(e.getStatusCode(), "");
                    } catch (Exception e) {
                        // Any other exception maps to the same fixed code that other local
                        // failures in this class use.
                        CloudRestoreHelper.logOAuthError("gg auth failed: code =-2050001----msg = " + e.getMessage());
                        result = ThirdOauthResponse.error(-2050001, "");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    CloudRestoreHelper.logOAuthError("gg auth cancel");
                    result = ThirdOauthResponse.cancel();
                } else {
                    // Result codes other than OK and CANCELED are reported as errors with the
                    // fixed code.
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
        // Without the API or a sign-in intent the error is delivered at once; buildSignInIntent
        // also logs its own message in this case.
        if (ggThirdOauth == null || buildSignInIntent() == null) {
            CloudRestoreHelper.logOAuthError("gg auth failed: mGGThirdOauth or signInIntent is null");
            deliverResult(ThirdOauthResponse.error(-2050001, "mGGThirdOauth or signInIntent is null"));
            return;
        }
        if (ggThirdOauth.isActiveOauth) {
            // The flag is cleared before launching, so the onResume that runs when the sign-in
            // activity returns does not launch sign-in again; while the flag is false, onResume
            // does nothing further.
            ggThirdOauth.isActiveOauth = false;
            GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
            int avl = checker.isGooglePlayServicesAvailable(requireActivity(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            CloudRestoreHelper.logOAuthInfo("ggPlayServices isAvailable: " + avl);
            // Zero is the library's success code, and only then is sign-in launched.
            if (avl == 0) {
                signInLauncher.launch("");
            } else {
                // Only these four codes get the library's error dialog, which may be null; every
                // nonzero code, dialog or not, is then delivered as an error.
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
     * Passes the result to authCallback, then removes this fragment; commitAllowingStateLoss lets
     * the removal go ahead even after the host's state is saved, where commit would throw.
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
