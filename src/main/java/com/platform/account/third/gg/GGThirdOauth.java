/*
 * Starts Google sign-in for the third-party OAuth flow. The constructor builds one sign-in client
 * from the default GoogleSignInOptions, merging in extra scopes and the server client id read from
 * the app's manifest meta-data. reqOauth starts a sign-out through that client and then puts a
 * fresh GGLoginFragment, holding the caller's callback, into the activity. resetCallback swaps the
 * callback on a GGLoginFragment that is already present under the same tag.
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
import com.jalrovik.auth.SignInApi;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.common.Preconditions;
import com.jalrovik.lifecycle.LifecycleFragment;
import com.jalrovik.listeners.CanceledCallbacks;
import com.jalrovik.login.GGLoginFragment;
import com.jalrovik.signin.GoogleSignInClient;
import com.jalrovik.tasks.OnCanceledWrapper;
import com.jalrovik.tasks.OnCompleteWrapper;
import com.jalrovik.tasks.TaskExecutor;
import com.jalrovik.tasks.TaskExecutors;
import com.jalrovik.tasks.TaskImpl;
import com.jalrovik.tasks.TaskOnStopCallback;
import com.jalrovik.util2.CommonUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.b;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.tasks.Task;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GGThirdOauth extends BaseThirdOauthApi {

    private static final String GUGE_AK = "google_app_key";


    /**
     * reqOauth sets this to true, and nothing in this class sets it back to false, so it only
     * shows that an OAuth request has been started at some point.
     */
    public boolean isActiveOauth = false;


    public GoogleSignInClient getGgSignInClient() {
        return mGgSignInClient;
    }

    private final GoogleSignInClient mGgSignInClient;


    public GGThirdOauth(Context context) {
        super(context);
        CloudRestoreHelper.logOAuthInfo("GGThirdOauth create");
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.l;

        Set<Scope> scopes = new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(defaultOptions);
        ArrayList<Scope> scopeNumbers = defaultOptions.b;
        scopes.addAll(scopeNumbers);
        String serverClientId = defaultOptions.g;
        Account account = defaultOptions.c_3;
        String hostedDomain = defaultOptions.h;
        Map extensions = GoogleSignInOptions.i0(defaultOptions.i);
        String logSessionId = defaultOptions.j;
        scopes.add(GoogleSignInOptions.n);

        // The server client id is read from the manifest meta-data
        String aKey = "";
        Context context1 = context;
        try {
            // GET_META_DATA is needed for metaData to be filled; if the package cannot be found,
            // the error is only logged and aKey stays empty.
            aKey = context1.getPackageManager().getApplicationInfo(context1.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(GUGE_AK, "");
        } catch (PackageManager.NameNotFoundException e) {
            CloudRestoreHelper.logOAuthError("getMetaData error msg: " + e.getMessage());
        }
        // aKey must be non-empty, and when the defaults already name a server client id it must
        // equal aKey; a null serverClientId accepts any key.
        Preconditions.checkNotEmpty(aKey);
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(aKey), "two different server client ids provided");

        scopes.add(GoogleSignInOptions.m);
        if (scopes.contains(GoogleSignInOptions.p)) {
            Scope gamesScope = GoogleSignInOptions.o;
            if (scopes.contains(gamesScope)) {
                scopes.remove(gamesScope);
            }
        }

        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.n);
        }

        // The merged scopes are copied from a HashSet into a list, so their order follows set
        // iteration rather than insertion order; aKey takes the place of the defaults'
        // serverClientId.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), account, true, defaultOptions.e, defaultOptions.f, aKey, hostedDomain, extensions, logSessionId);

        Context clientContext = context;
        // An Activity is replaced by its application context, so the client does not hold a
        // reference to the Activity.
        if (context instanceof Activity) {
            clientContext = context.getApplicationContext();
        }

        com.google.android.gms.common.api.a_2<GoogleSignInOptions> clientApi = SignInApi.API;
        CommonUtils gmsCommonUtils = new CommonUtils();
        Looper mainLooper = Looper.getMainLooper();
        b.a_2 setting = new b.a_2(gmsCommonUtils, mainLooper);
        mGgSignInClient = new GoogleSignInClient(clientContext, null, clientApi, signInOptions, setting);
    }

    /**
     * Starts an asynchronous sign-out and attaches completion and cancel listeners to the returned
     * task; it does not wait, so the caller carries on before the sign-out finishes.
     */
    private void logout(FragmentActivity activity) {
        if (mGgSignInClient == null) {
            CloudRestoreHelper.logOAuthError("gg logout failed: mGgSignInClient is null");
            return;
        }
        Task<Void> revokeTask = mGgSignInClient.signOut();
        FindPhoneCallbacks completeListener = new FindPhoneCallbacks(10);
        // The cast assumes signOut returns a TaskImpl, whose listenerQueue is filled directly
        // instead of through the public Task listener methods.
        TaskImpl taskImpl = (TaskImpl) revokeTask;
        TaskExecutor executor = TaskExecutors.DEFAULT_EXECUTOR;
        OnCompleteWrapper completeWrapper = new OnCompleteWrapper(executor, completeListener);
        taskImpl.listenerQueue.add(completeWrapper);
        // Ties the completion listener to the activity's lifecycle
        LifecycleFragment lifecycleFragment = LifecycleCallback.b(activity);
        TaskOnStopCallback stopCallback;
        synchronized (lifecycleFragment) {
            stopCallback = (TaskOnStopCallback) lifecycleFragment.getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new TaskOnStopCallback(lifecycleFragment);
            }
        }
        synchronized (stopCallback.listeners) {
            // Only a WeakReference to completeWrapper is kept in this list, so the list does not
            // by itself keep the listener alive.
            stopCallback.listeners.add(new WeakReference(completeWrapper));
        }
        taskImpl.flushIfComplete();
        CanceledCallbacks canceledListener = new CanceledCallbacks(19);
        OnCanceledWrapper canceledWrapper = new OnCanceledWrapper(executor, canceledListener);
        taskImpl.listenerQueue.add(canceledWrapper);
        taskImpl.flushIfComplete();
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
        // Sign-out is only started here; the login fragment is added without waiting for it to
        // complete.
        logout(activity);
        isActiveOauth = true;
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("GGLoginFragment");
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
        // Removing any earlier GGLoginFragment in the same transaction as the add leaves a single
        // fragment under that tag, and that fragment holds the newest callback.
        if (fragment != null) {
            ft.remove(fragment);
        }
        GGLoginFragment ggLoginFragment = new GGLoginFragment();
        ggLoginFragment.callback = callback;
        // Container id 0 adds the fragment without placing it in a view container;
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        ft.add(0, ggLoginFragment, "GGLoginFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void resetCallback(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        super.resetCallback(activity, callback);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("GGLoginFragment");
        // Only rebinds the callback on a fragment that already exists under the GGLoginFragment
        // tag, and does nothing more when there is none; the cast assumes that tag is used only by
        // GGLoginFragment.
        if (fragment != null) {
            ((GGLoginFragment) fragment).callback = callback;
        }
    }

    private static void onLogoutDone() {
    }

    @Override
    public void release() {
    }
}
