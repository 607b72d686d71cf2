/*
 * Wraps Facebook login behind ThirdClient.IThirdParty. The constructor initializes the SDK and
 * registers one FacebookCallback on the shared LoginManager through mCallbackManager. That
 * callback posts cancel, error or success into loginResult, and success first waits on a Graph
 * "me" request for the profile. login must run before results can be delivered: it creates a fresh
 * loginResult, adds a new FbFragment and returns that LiveData mapped from AuthorizedBean to
 * ThirdPartyBean. logout returns a LiveData that logs out once it is first observed, and release
 * unregisters the callback.
 */
package com.platform.usercenter.account.lianshu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.resource.Resource;
import com.google.gson.Gson;
import com.platform.usercenter.account.lianshu.bean.FbTripartiteBean;
import com.platform.usercenter.account.lianshu.fragment.FbFragment;
import com.platform.usercenter.account.third.ThirdClient;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;

import java.util.concurrent.atomic.AtomicBoolean;


import org.json.JSONObject;

public final class FBThirdParty implements ThirdClient.IThirdParty {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "FbTripartiteMgr";
    /**
     * Replaced on each login call. The callbacks read this field when they fire, so whatever
     * arrives is posted into the LiveData from the most recent login.
     */
    private MutableLiveData<Resource<AuthorizedBean>> loginResult;
    /**
     * release unregisters whichever manager this field holds at the moment it is called.
     */
    private CallbackManager mCallbackManager;

    /**
     * Sent as the "fields" parameter of the Graph me request. Only id, name, email and picture are
     * copied into AuthorizedBean.
     */
    public static final String FIELD_VALUES = "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name,location,verified";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    public FBThirdParty(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CallbackManager.Factory factory = CallbackManager.Factory.INSTANCE;
        this.mCallbackManager = factory.create();
        FacebookSdk sdk = FacebookSdk.INSTANCE;
        // An Activity is swapped for its application context, so the SDK is initialized with the
        // longer-lived context.
        if (context instanceof Activity) {
            context = ((Activity) context).getApplicationContext();
        }
        Intrinsics.checkNotNullExpressionValue(context, "if (context is Activity) context.applicationContext else context");
        FacebookSdk.sdkInitialize(context);
        // Registered once per instance on the shared LoginManager. Outcomes delivered through
        // mCallbackManager reach these handlers until release.
        LoginManager.getInstance().registerCallback(this.mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override // com.facebook.FacebookCallback
            public void onCancel() {
                Log.i("FbTripartiteMgr", "onCancel");
                // This is null until login has run, and in that case the cancel is dropped without
                // posting.
                MutableLiveData<Resource<AuthorizedBean>> loginResult = FBThirdParty.this.getLoginResult();
                if (loginResult != null) {
                    loginResult.postValue(Resource.cancel(null));
                }
            }

            @Override // com.facebook.FacebookCallback
            public void onError(FacebookException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Log.i("FbTripartiteMgr", "onError");
                MutableLiveData<Resource<AuthorizedBean>> loginResult = FBThirdParty.this.getLoginResult();
                if (loginResult != null) {
                    // Every SDK error maps to code -1 with an empty message. The exception itself
                    // is not forwarded to observers.
                    loginResult.postValue(Resource.error(-1, "", null));
                }
            }

            @Override // com.facebook.FacebookCallback
            public void onSuccess(LoginResult loginResult) {
                Intrinsics.checkNotNullParameter(loginResult, "result");
                Log.i("FbTripartiteMgr", Intrinsics.stringPlus("onSuccess loginResult:", loginResult));
                final AccessToken accessToken = loginResult.getAccessToken();
                Log.i("FbTripartiteMgr", loginResult.getRecentlyGrantedPermissions().toString());
                Log.i("FbTripartiteMgr", loginResult.getRecentlyDeniedPermissions().toString());
                // The profile request is sent only when the result carries a token string.
                // Otherwise this handler posts nothing.
                if ((accessToken == null ? null : accessToken.getToken()) != null) {
                    GraphRequest.Companion companion = GraphRequest.Companion;

                    final FBThirdParty party = FBThirdParty.this;
                    GraphRequest result = companion.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override // com.facebook.GraphRequest.GraphJSONObjectCallback
                        public final void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                            if (jsonObject != null) {
                                Log.i("FbTripartiteMgr", "onCompleted");
                                Object fromJson = new Gson().fromJson(jsonObject.toString(), FbTripartiteBean.class);
                                Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(\n                                            data.toString(),\n                                            FbTripartiteBean::class.java\n                                        )");
                                FbTripartiteBean fbTripartiteBean = (FbTripartiteBean) fromJson;
                                AuthorizedBean authorizedBean = new AuthorizedBean();
                                authorizedBean.setEmail(fbTripartiteBean.getEmail());
                                // Birthday is set to empty rather than copied from the response.
                                authorizedBean.setBirthday("");
                                authorizedBean.setName(fbTripartiteBean.getName());
                                authorizedBean.setId(fbTripartiteBean.getId());
                                // The photo URL comes from picture.data.url in the Graph response.
                                authorizedBean.setPhotoUrl(fbTripartiteBean.getPicture().getData().getUrl().toString());
                                authorizedBean.setAccessToken(accessToken.getToken());
                                MutableLiveData<Resource<AuthorizedBean>> loginResult2 = party.getLoginResult();
                                // checkNotNull throws if loginResult is null when the profile
                                // arrives.
                                Intrinsics.checkNotNull(loginResult2);
                                loginResult2.postValue(Resource.success(authorizedBean));
                                return;
                            }
                            MutableLiveData<Resource<AuthorizedBean>> loginResult3 = party.getLoginResult();
                            Intrinsics.checkNotNull(loginResult3);
                            loginResult3.postValue(Resource.error(-1, "data empty", null));
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", FIELD_VALUES);
                    result.setParameters(parameters);
                    result.executeAsync();
                }
            }
        });
    }

    public final MutableLiveData<Resource<AuthorizedBean>> getLoginResult() {
        return this.loginResult;
    }

    public final CallbackManager getMCallbackManager() {
        return this.mCallbackManager;
    }

    @Override // com.platform.usercenter.account.third.ThirdClient.IThirdParty
    public LiveData<Resource<ThirdPartyBean>> login(FragmentActivity activity) {
        // Each call gets its own LiveData, so observers of an earlier login's LiveData receive
        // nothing further.
        this.loginResult = new MutableLiveData<>();
        Intrinsics.checkNotNull(activity);
        FragmentManager fragmentMgr = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentMgr, "!!.supportFragmentManager");
        // An earlier FbFragment with the same tag is removed in the same transaction before the
        // new one is added. After commit, only one such fragment stays in the manager.
        Fragment fragmentFbLogin = fragmentMgr.findFragmentByTag(FbFragment.Companion.getTAG());
        FragmentTransaction putFragTheard = fragmentMgr.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(putFragTheard, "fragmentMgr.beginTransaction()");
        if (fragmentFbLogin != null) {
            putFragTheard.remove(fragmentFbLogin);
        }
        putFragTheard.add(new FbFragment(), FbFragment.Companion.getTAG());
        putFragTheard.commit();
        MutableLiveData<Resource<AuthorizedBean>> mutableLiveData = this.loginResult;
        Intrinsics.checkNotNull(mutableLiveData);

        // Example: Resource.success(bean) becomes a Resource with the same status, code and
        // message, with data wrapped as new ThirdPartyBean(bean). A cancel or error, whose data is
        // null, keeps null data.
        LiveData<Resource<ThirdPartyBean>> map = Transformations.map(mutableLiveData, input ->
        {
            Object obj1 =  input.data;
            Resource<ThirdPartyBean> resource   =  obj1 == null ?
                new Resource<>( input.status, null, input.code, input.message) :
                            new Resource<>( input.status, new ThirdPartyBean((AuthorizedBean)obj1), input.code, input.message);
            return resource;
        });
        Intrinsics.checkNotNullExpressionValue(map, "map(loginResult!!) { input ->\n            if (input.data == null) {\n                Resource<ThirdPartyBean>(input.status, null, input.code, input.message);\n            } else {\n                Resource(input.status, ThirdPartyBean(input.data), input.code, input.message);\n            }\n        }");
        return map;
    }

    @Override // com.platform.usercenter.account.third.ThirdClient.IThirdParty
    public LiveData<Resource<ThirdPartyBean>> logout(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return new MutableLiveData<Resource<ThirdPartyBean>>() {
            // Per-instance flag. Once compareAndSet has flipped it, later activations of the same
            // LiveData skip the logout.
            private AtomicBoolean started = new AtomicBoolean(false);

            public final AtomicBoolean getStarted() {
                return started;
            }

            public final void setStarted(AtomicBoolean started) {
                this.started = started;
            }

            @Override // androidx.lifecycle.LiveData
            protected void onActive() {
                super.onActive();
                // Log out only once, on the first active observer.
                if (getStarted().compareAndSet(false, true)) {
                    // LiveData calls onActive on the main thread, so setValue can be used here. An
                    // observer sees loading and then success back to back.
                    setValue(Resource.loading(null));
                    LoginManager.getInstance().logOut();
                    setValue(Resource.success(null));
                }
            }
        };
    }

    @Override // com.platform.usercenter.account.third.ThirdClient.IThirdParty
    public void release() {
        // After this call the handlers registered in the constructor stop receiving login
        // outcomes, and loginResult gets no further values.
        LoginManager.getInstance().unregisterCallback(this.mCallbackManager);
    }

    public final void setLoginResult(MutableLiveData<Resource<AuthorizedBean>> mutableLiveData) {
        this.loginResult = mutableLiveData;
    }

    public final void setMCallbackManager(CallbackManager callbackManager) {
        this.mCallbackManager = callbackManager;
    }
}
