/*
 * Reads and stores account and password pairs with the Play services Credentials API for
 * fragments, and reports each outcome to a VerifyCallback as a GugeSmartLockBean tagged with an
 * autoTraceType. Callbacks are kept by fragment class name, and every outcome, from task listeners
 * or activity-result launchers, goes through setGgCompletedListener. A fragment must call
 * registerActivityResult while it is being created, before requestCredentials or saveCredentials;
 * otherwise results that need a system dialog cannot show one. releaseCredentialClient drops the
 * client, that fragment's callback and both launchers, and the client is rebuilt lazily on the
 * next request or save.
 */
package com.platform.account.third.gg;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.view.autofill.AutofillManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.cloudsync.CallbackDispatcher;
import com.jalrovik.camera.control.MultiCallbackDispatcher;
import com.jalrovik.country.CountryCodeContract;
import com.jalrovik.dialog.DialogCallback;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.usercenter2.UserCenterListener;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.HashMap;

public class GugeSmartLock {

    private CredentialsClient mCredentialsClient;
    private Context mContext;

    /**
     * onLauncherRequestResult treats this result code as having no stored credential and reports
     * it as nothing_credential.
     */
    private static final int RESULT_CODE = 1001;

    // Callbacks keyed by the simple class name of the calling fragment
    private HashMap<String, VerifyCallback<GugeSmartLockBean>> mHashMap = new HashMap<>();

    /**
     * Set only by registerActivityResult and cleared by releaseCredentialClient. While it is null,
     * resolution dialogs are not launched.
     */
    private ActivityResultLauncher<IntentSenderRequest> launcherRequst;
    private ActivityResultLauncher<IntentSenderRequest> launcherSave;


    public GugeSmartLock(Context context) {
        // Only the application context is kept, so this object can outlive the fragment's
        // activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Builds the client once with default options. After releaseCredentialClient nulls it, the
     * next request or save builds a new one.
     */
    private void initClient() {
        if (mCredentialsClient == null) {
            CredentialsOptions options = new CredentialsOptions.Builder().build();
            mCredentialsClient = Credentials.getClient(mContext, options);
        }
    }

    /**
     * registerForActivityResult throws if the fragment has already reached STARTED, so this must
     * run from onCreate or earlier. Calling it again replaces both launchers with ones bound to
     * the latest fragment.
     */
    public void registerActivityResult(Fragment fragment) {
        launcherRequest(fragment);
        launcherSave(fragment);
    }

    /**
     * Only the entry for this fragment's class is removed. Callbacks of other fragment classes
     * stay in the map, while the client and launchers, which all fragments share, are dropped.
     */
    public void releaseCredentialClient(Fragment fragment) {
        if (mCredentialsClient != null) {
            mCredentialsClient = null;
        }
        mHashMap.remove(fragment.getClass().getSimpleName());
        if (launcherRequst != null) {
            launcherRequst = null;
        }
        if (launcherSave != null) {
            launcherSave = null;
        }
    }

    public void requestCredentials(Fragment fragment, VerifyCallback<GugeSmartLockBean> callback) {
        // The callback is stored before the request so the completion can find it. A second
        // fragment of the same class replaces the first one's callback.
        mHashMap.put(fragment.getClass().getSimpleName(), callback);
        initClient();
        CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();
        // Only password credentials are requested; no other account types are asked for.
        mCredentialsClient.request(request).addOnCompleteListener(new DialogCallback(1, this, fragment));
    }


    public void saveCredentials(Fragment fragment, GugeSmartLockBean bean, VerifyCallback<GugeSmartLockBean> callback) {
        mHashMap.put(fragment.getClass().getSimpleName(), callback);
        initClient();
        Credential credential = new Credential.Builder(bean.getAccount()).
                setPassword(bean.getPd()).build();
        GugeSmartLockBean saveTypeSmartLock = new GugeSmartLockBean();
        saveTypeSmartLock.setAutoTraceType("save_credential");
        // The save_credential success is sent at once, before the save finishes. So a caller can
        // get this success and later an error for the same save.
        setGgCompletedListener(ThirdOauthResponse.success(saveTypeSmartLock), fragment);
        mCredentialsClient.save(credential).addOnCompleteListener(new UserCenterListener(2, this, fragment));
    }

    public void onRequestCredentialsComplete(Fragment fragment, Task task) {
        // If a successful response carries no credential, the bean gets an empty id and password
        // rather than null.
        if (task.isSuccessful() && task.getResult() != null) {
            CredentialRequestResponse response = (CredentialRequestResponse) task.getResult();
            Credential credential = response.getCredential();
            GugeSmartLockBean mGugeSmartLock = new GugeSmartLockBean(credential != null ? credential.getId() : "", credential != null ? credential.getPassword() : "");
            mGugeSmartLock.setAutoTraceType("single_credential");
            setGgCompletedListener(ThirdOauthResponse.success(mGugeSmartLock), fragment);
        } else {
            Exception exception = task.getException();
            // A resolvable failure means the user must choose in a system dialog. show_dialog is
            // reported first, then the choice comes back through launcherRequst as an activity
            // result. Without a registered launcher, the caller only ever gets show_dialog.
            if (exception instanceof ResolvableApiException) {
                GugeSmartLockBean gugeSmartLock = new GugeSmartLockBean();
                gugeSmartLock.setAutoTraceType("show_dialog");
                setGgCompletedListener(ThirdOauthResponse.success(gugeSmartLock), fragment);
                ResolvableApiException apiException = (ResolvableApiException)
                        exception;
                if (launcherRequst == null) {
                    return;
                }
                // Let the user pick one of several saved credentials
                launcherRequst.launch(new IntentSenderRequest.Builder(apiException.getResolution().getIntentSender()).build());
            } else {
                // Any other failure, including a null exception, is reported as an error.
                setGgCompletedListener(ThirdOauthResponse.error(-2050001, "smart lock request fail"), fragment);
            }
        }
    }

    public void onSaveCredentialsComplete(Fragment fragment, Task task) {
        // Success only logs, because the caller already got save_credential when the save started.
        if (task.isSuccessful()) {
            CloudRestoreHelper.logOAuthInfo("GgSmartLock credential is saved");
        } else {
            Exception exception = task.getException();
            if (exception instanceof ResolvableApiException) {
                CloudRestoreHelper.logOAuthInfo("GgSmartLock saveCredentials-----------ResolvableApiException");
                ResolvableApiException apiException = (ResolvableApiException) exception;
                // A resolvable save failure opens the system confirmation dialog, and its outcome
                // arrives through launcherSave.
                if (launcherSave != null) {

                    IntentSender intentSender = apiException.getResolution().getIntentSender();
                    // Fails fast with an exception naming intentSender if the resolution carries
                    // none.
                    Intrinsics.checkNotNullExpressionValue(intentSender, "intentSender");
                    launcherSave.launch(new IntentSenderRequest.Builder(intentSender).build());

                } else {
                    setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock save fail"), fragment);
                }
            } else {
                CloudRestoreHelper.logOAuthInfo("GgSmartLock AutofillManager");

                // Any other failure commits the activity's pending autofill session; the caller gets
                // an error result only when there is no activity to commit it on.
                Activity activity = fragment.getActivity();
                AutofillManager autofillManager = activity != null ? (AutofillManager) activity.getSystemService(AutofillManager.class) : null;
                if (autofillManager != null) {
                    autofillManager.commit();
                } else {
                    setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock save fail"), fragment);
                }
            }
        }


    }

    private void launcherRequest(Fragment fragment) {
        launcherRequst = fragment.registerForActivityResult(new CountryCodeContract(1), new MultiCallbackDispatcher(3, this, fragment));
    }

    private void launcherSave(Fragment fragment) {
        launcherSave = fragment.registerForActivityResult(new CountryCodeContract(1), new CallbackDispatcher(2, this, fragment));
    }


    public void onLauncherRequestResult(Fragment fragment, ActivityResult activityResult) {
        CloudRestoreHelper.logOAuthInfo("GgSmartLock getResultCode:" + activityResult.getResultCode());
        // Example: the user picks an entry, so the result is RESULT_OK with data, and the
        // credential extra becomes a multiple_credential success. A dismissed dialog gives
        // RESULT_CANCELED, which is neither OK nor 1001 and so falls to the error branch.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            Credential intCredential =
                    activityResult.getData().getParcelableExtra("com.google.android.gms.credentials.Credential");
            GugeSmartLockBean mGugeSmartLock = new GugeSmartLockBean(intCredential.getId(), intCredential.getPassword());
            mGugeSmartLock.setAutoTraceType("multiple_credential");
            setGgCompletedListener(ThirdOauthResponse.success(mGugeSmartLock), fragment);
        } else if (activityResult.getResultCode() == RESULT_CODE) {
            GugeSmartLockBean mGugeSmartLock = new GugeSmartLockBean();
            mGugeSmartLock.setAutoTraceType("nothing_credential");
            setGgCompletedListener(ThirdOauthResponse.success(mGugeSmartLock), fragment);
        } else {
            setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock request failed"), fragment);
        }
    }

    public void onLauncherSaveResult(Fragment fragment, ActivityResult activityResult) {
        // Only a non-OK result is reported. A confirmed save adds no second callback, because
        // save_credential was already sent.
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            setGgCompletedListener(ThirdOauthResponse.error(-2050001, "GgSmartLock save fail"), fragment);
        }
    }

    private void setGgCompletedListener(ThirdOauthResponse<GugeSmartLockBean> thirdOauthResponse, Fragment fragment) {
        // The lookup is by fragment class simple name, so a result for a fragment with no stored
        // callback is dropped silently. The callback stays in the map and can receive several
        // results.
        VerifyCallback<GugeSmartLockBean> callback = mHashMap.get(fragment.getClass().getSimpleName());
        if (callback != null) {
            callback.onResult(thirdOauthResponse);
        }
    }

}
