package com.platform.account.third.api.interfaces;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.biometric3.ThirdOauthApi;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;

import java.lang.ref.WeakReference;

/**
 * Common part of the third-party sign-in entry points (Google, Line, ...): it keeps the
 * application context, and the activity and callback of the request under way, which a
 * subclass reads back when the provider's answer arrives. Subclasses name their provider and
 * start the provider's flow after calling through to {@link #reqOauth(FragmentActivity,
 * VerifyCallback)}.
 */
public abstract class BaseThirdOauthApi implements ThirdOauthApi, IThirdOauthApi {

    protected final Context context;
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
    private VerifyCallback<AuthorizedBean> callback;

    public BaseThirdOauthApi(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The provider this entry point signs in with. */
    public abstract ThirdOauthType getThirdType();

    /** Records the activity and callback of a new request. */
    @Override
    public void reqOauth(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    /** A request with extra parameters; providers that take none start the plain request. */
    @Override
    public <T> void reqOauth(FragmentActivity activity, T reqParams, VerifyCallback<AuthorizedBean> callback) {
        reqOauth(activity, callback);
    }

    /** Points the request under way at a new activity and callback (after a recreation). */
    @Override
    public void resetCallback(FragmentActivity activity, VerifyCallback<AuthorizedBean> callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    /** Drops the activity and callback of the request. */
    public void release() {
        activityRef.clear();
        callback = null;
    }

    public FragmentActivity getActivity() {
        return activityRef.get();
    }

    public VerifyCallback<AuthorizedBean> getCallback() {
        return callback;
    }

    /** The sign-in chain and ThirdOauthManager speak IThirdOauthApi: their callback is passed on as a VerifyCallback. */
    @Override
    public void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> callback) {
        reqOauth(activity, (VerifyCallback<AuthorizedBean>) callback::onCallback);
    }

    @Override
    public <T> void reqOauth(FragmentActivity activity, T reqParams, Callback<AuthorizedBean> callback) {
        reqOauth(activity, reqParams, (VerifyCallback<AuthorizedBean>) callback::onCallback);
    }

    @Override
    public void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> callback) {
        resetCallback(activity, (VerifyCallback<AuthorizedBean>) callback::onCallback);
    }
}
