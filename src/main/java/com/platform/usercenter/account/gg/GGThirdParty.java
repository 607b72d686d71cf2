/*
 * Wraps Google Sign-In as a third-party login provider. The constructor builds a sign-in client
 * that asks for email, profile and an ID token for the client id read from the app's manifest
 * meta-data. login resets a fresh loginResult to loading and attaches a new GGLoginFragment to the
 * activity. It then returns a mapped view of loginResult in which AuthorizedBean data becomes
 * ThirdPartyBean; that view changes only when something writes to loginResult, which is reachable
 * through getLoginResult. logout returns a LiveData that signs out lazily, when it is first
 * observed, using the same shared client field.
 */
package com.platform.usercenter.account.gg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.platform.usercenter.account.gg.fragment.GGLoginFragment;
import com.platform.usercenter.account.third.ThirdClient;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;

import java.util.concurrent.atomic.AtomicBoolean;


public final class GGThirdParty implements ThirdClient.IThirdParty {

    private GoogleSignInClient mGgSignInClient;

    private MutableLiveData<Resource<AuthorizedBean>> loginResult;

    /**
     * Manifest meta-data key whose value is passed to requestIdToken as the server client id.
     */
    private final String GUGE_AK = "google_app_key";

    public GGThirdParty(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getGugeAK(context))
                .requestProfile()
                .build();

        // Passing the application context instead of an Activity keeps the long-lived client from
        // holding a reference to the Activity.
        this.mGgSignInClient = GoogleSignIn.getClient(context instanceof Activity ? ((Activity)context).getApplicationContext() : context, gso);

    }

    /**
     * Returns an empty string when the key is absent or the package lookup fails, so the options
     * builder always gets a non-null value.
     */
    private String getGugeAK(Context mContext) {
        String ak = "";
        try {
            Bundle metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            ak = metaData.getString(GUGE_AK);
            if (ak == null) {
                ak = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ak;
    }

    public final MutableLiveData<Resource<AuthorizedBean>> getLoginResult() {
        return loginResult;
    }

    public final String getGUGE_AK() {
        return GUGE_AK;
    }

    public final GoogleSignInClient getMGgSignInClient() {
        return mGgSignInClient;
    }

    public final void setMGgSignInClient(GoogleSignInClient client) {
        mGgSignInClient = client;
    }


    public final void setLoginResult(MutableLiveData<Resource<AuthorizedBean>> r) {
        loginResult = r;
    }

    @Override
    public void release() {
        ThirdClient.IThirdParty.DefaultImpls.release(this);
    }

    @Override
    public LiveData<Resource<ThirdPartyBean>> login(FragmentActivity activity) {
        // Each call replaces loginResult, so a LiveData returned by an earlier login call stays
        // mapped to the old source and no longer sees results written to the new one.
        loginResult = new MutableLiveData<>();
        loginResult.setValue(Resource.loading(null));
        FragmentManager fragMgr = activity.getSupportFragmentManager();
        // A fragment left from an earlier attempt under the same tag is removed in the same
        // transaction, so the new fragment replaces it rather than running beside it.
        Fragment fragment = fragMgr.findFragmentByTag("GGLoginFragment");
        FragmentTransaction beginTransaction = fragMgr.beginTransaction();

        if (fragment != null) {
            beginTransaction.remove(fragment);
        }
        beginTransaction.add(new GGLoginFragment(), "GGLoginFragment");
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state; the fragment is then not kept if the activity is restored.
        beginTransaction.commitAllowingStateLoss();

        // Status, code and message pass through unchanged and only non-null data is wrapped; for
        // example, the initial loading Resource with null data stays loading with null data.
        return Transformations.map(loginResult, input -> {
            if (input.data == null) {
                return new Resource<ThirdPartyBean>(input.status, null, input.code, input.message);
            } else {
                return new Resource<ThirdPartyBean>(input.status, new ThirdPartyBean(input.data),
                        input.code, input.message);
            }
        });
    }

    @Override
    public LiveData<Resource<ThirdPartyBean>> logout(final FragmentActivity activity) {
        MutableLiveData liveData = new MutableLiveData<Resource<ThirdPartyBean>>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            public final AtomicBoolean getStarted() {
                return this.started;
            }

            public final void setStarted(AtomicBoolean atomicBoolean) {
                this.started = atomicBoolean;
            }

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet makes the sign-out run on the first activation only, so observing
                // again after going inactive does not sign out a second time.
                if (started.compareAndSet(false, true)) {
                    GoogleSignInClient mGgSignInClient = getMGgSignInClient();
                    // With no client no task is created, and this LiveData never emits.
                    Task<Void> aTask = mGgSignInClient == null ? null : mGgSignInClient.signOut();
                    if (aTask != null) {
                        final MutableLiveData liveData = this;
                        // Registering with the activity scopes the listener to it, so the listener
                        // is removed when the activity stops.
                        Task<Void> successTask = aTask.addOnCompleteListener(activity, it -> {
                            if (it.isSuccessful()) {
                                liveData.setValue(Resource.success(null));
                            } else if (!it.isCanceled()) {
                                liveData.setValue(Resource.fail(null));
                            }
                        });
                        if (successTask != null) {
                            successTask.addOnCanceledListener(() -> {
                                liveData.setValue(Resource.fail(null));
                            });
                        }
                    }
                }

            }
        };
        return liveData;
    }
}
