/*
 * Starts a Google Sign-In flow for an activity and hands the result to the caller's VerifyCallback
 * through a headless GGFragment. The constructor builds one GoogleSignInClient that asks for the
 * id, an ID token and the email. reqOauth first signs that client out, then replaces any fragment
 * tagged GGLoginFragment with a new one that holds the callback. resetCallback rebinds a new
 * callback onto the fragment that is already attached, so a caller whose callback object changed
 * keeps getting the result without restarting the flow.
 */
package com.platform.account.third.gg;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.listeners.CanceledCallbacks;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.gg.fragment.GGFragment;

public class GGThirdOauth extends BaseThirdOauthApi {

    private static final String GUGE_AK = "google_app_key";


    public boolean isActiveOauth = false;


    /**
     * Returns the single client built in the constructor, which logout also uses.
     */
    public GoogleSignInClient getGgSignInClient() {
        return mGgSignInClient;
    }

    private final GoogleSignInClient mGgSignInClient;


    public GGThirdOauth(Context context) {
        super(context);
        CloudRestoreHelper.logOAuthInfo("GGThirdOauth create");
        // The server client id is read from the manifest meta-data
        String aKey = "";
        Context context1 = context;
        try {
            aKey = context1.getPackageManager().getApplicationInfo(context1.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(GUGE_AK, "");
        } catch (PackageManager.NameNotFoundException e) {
            CloudRestoreHelper.logOAuthError("getMetaData error msg: " + e.getMessage());
        }
        // An empty key from a missing entry or a failed lookup is rejected by requestIdToken, so a
        // build without the meta-data entry cannot create this class. The manifest key becomes the
        // server client id; the other fields are carried over from the defaults.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestIdToken(aKey)
                .requestEmail()
                .build();

        Context clientContext = context;
        // An activity context is swapped for the application context, so the long-lived client
        // keeps no reference to an activity that may be destroyed.
        if (context instanceof Activity) {
            clientContext = context.getApplicationContext();
        }

        mGgSignInClient = GoogleSignIn.getClient(clientContext, signInOptions);
    }

    private void logout(FragmentActivity activity) {
        if (mGgSignInClient == null) {
            CloudRestoreHelper.logOAuthError("gg logout failed: mGgSignInClient is null");
            return;
        }
        // Signing out clears the account cached by the client, so a later sign-in through it does
        // not quietly reuse the last account. The task runs asynchronously and reqOauth goes on
        // without waiting for it.
        Task<Void> revokeTask = mGgSignInClient.signOut();
        FindPhoneCallbacks completeListener = new FindPhoneCallbacks(10);
        // Ties the completion listener to the activity's lifecycle
        revokeTask.addOnCompleteListener(activity, completeListener);
        CanceledCallbacks canceledListener = new CanceledCallbacks(19);
        revokeTask.addOnCanceledListener(canceledListener);
    }


    public static void onLogoutComplete(Task task) {
    }

    @Override
    public ThirdOauthType getThirdType() {
        return ThirdOauthType.GG;
    }

    @Override
    public void reqOauth(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        CloudRestoreHelper.logOAuthInfo("GGThirdOauth reqOauth");
        logout(activity);
        isActiveOauth = true;
        FragmentManager manager = activity.getSupportFragmentManager();
        // Only one login fragment is kept under this tag. An existing one is removed in the same
        // transaction, which drops its callback, before the new one is added.
        Fragment fragment = manager.findFragmentByTag("GGLoginFragment");
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }
        GGFragment ggLoginFragment = new GGFragment();
        ggLoginFragment.setThirdLoginCallback(callback::onResult);
        // Container id 0 attaches the fragment without a view, so it only hosts the sign-in flow
        // and its result.
        ft.add(0, ggLoginFragment, "GGLoginFragment");
        // commitAllowingStateLoss does not throw when the activity has already saved its state.
        // The cost is that this transaction may be lost if the activity is then restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void resetCallback(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        super.resetCallback(activity, callback);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("GGLoginFragment");
        // The fragment under the tag is assumed to be a GGFragment. If none is attached, the new
        // callback is ignored.
        if (fragment != null) {
            ((GGFragment) fragment).setThirdLoginCallback(callback::onResult);
        }
    }

    public static void onLogoutDone() {
    }

    @Override
    public void release() {
    }
}
