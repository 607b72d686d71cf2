/*
 * Gives other modules the current account's ssoid, token and login state, either through callbacks
 * or as LiveData. Each lookup goes through AccountAgent.getSignInAccount, converts the
 * SignInAccount with AccountEntityConverter, and then maps the entity to the requested value. The
 * LiveData getters create a new MutableLiveData per call and post into it when the callback fires,
 * so observers receive the value asynchronously. reqLogin uses reqSignInAccount instead and
 * discards the result.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider.ResultCallback;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.account.AccountEntityConverter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;
import com.torlevex.usercenter.api.provider.IPublicAccountProvider;

@Route(path = "/PublicService/AccountProvider")
public class PublicAccountProviderImpl implements IPublicAccountProvider {

    @Override
    public void init(Context context) {

    }

    /**
     * A null entity yields an empty ssoid rather than null.
     */
    private static void respondSsoid(ResultCallback<String> callback, PublicAccountEntity entity) {
        callback.onResponse(entity == null ? "" : entity.ssoid);
    }

    /**
     * The entity is ignored; it serves only to delay delivery of the token until the account
     * request has finished.
     */
    private static void respondToken(ResultCallback<String> callback, String t, PublicAccountEntity entity) {
        callback.onResponse(t);
    }

    /**
     * The token is read up front, then handed to the caller from inside the account lookup's
     * callback.
     */
    private void fetchToken2(Context context, ResultCallback<String> callback) {
        String t = AccountAgent.getToken(context, "");
        fetchAccountInfo(context, e -> respondToken(callback, t, e));
    }

    /**
     * Reports false both when no entity was converted and when the entity is not logged in.
     */
    private static void respondLogin(ResultCallback<Boolean> callback, PublicAccountEntity entity) {
        callback.onResponse(entity != null && entity.isLogin);
    }

    @Override
    public void fetchToken(Context context, ResultCallback<String> callback) {
        // The whole token path, including the AccountAgent token read, is started on the main
        // thread.
        MainThreadHandler.execute(() -> fetchToken2(context, callback));
    }

    @Override
    public void fetchSsoid(Context context, ResultCallback<String> callback) {
        fetchAccountInfo(context, e -> respondSsoid(callback, e));
    }

    public void requestLoginState(Context context, ResultCallback<Boolean> callback) {
        fetchAccountInfo(context, result -> respondLogin(callback, result));
    }

    /**
     * The callback may be null, and reqLogin passes null; the result is then dropped. Start and
     * loading events are ignored.
     */
    public void requestSignInAccount(Context context, ResultCallback<PublicAccountEntity> callback) {
        AccountAgent.reqSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount user) {
                if (callback != null) {
                    callback.onResponse(AccountEntityConverter.convert(user));
                }
            }

            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqLoading() {

            }
        });
    }

    @Override
    public LiveData<String> getSsoid(Context context) {
        MutableLiveData<String> result = new MutableLiveData<>();
        // postValue is used so the value can be delivered from whatever thread runs the callback.
        fetchSsoid(context, result::postValue);
        return result;
    }

    @Override
    public LiveData<String> getToken(Context context) {
        MutableLiveData<String> result = new MutableLiveData<>();
        fetchToken(context, result::postValue);
        return result;
    }

    @Override
    public LiveData<Boolean> isLogin(Context context) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        requestLoginState(context, result::postValue);
        return result;
    }

    @Override
    public void fetchAccountInfo(Context context, ResultCallback<PublicAccountEntity> callback) {
        AccountAgent.getSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {

            @Override
            public void onReqFinish(SignInAccount t) {
                if (callback != null) {
                    callback.onResponse(AccountEntityConverter.convert(t));
                }
            }

            @Override
            public void onReqStart() {
            }

            @Override
            public void onReqLoading() {
            }
        });
    }

    @Override
    public void reqLogin(Context context) {
        requestSignInAccount(context, null);
    }

}
