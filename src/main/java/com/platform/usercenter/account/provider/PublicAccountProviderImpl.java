/*
 * Exposes the signed-in account through callbacks and LiveData, backed by AccountAgent. The
 * callback form of getAccountEntity is the core: it fetches the signed-in account from
 * AccountAgent and converts the result with AccountEntityTransform. getSsoid, getToken and isLogin
 * reuse it and each picks one field. Each LiveData method creates an empty MutableLiveData, starts
 * the callback variant with postValue as the callback, and returns at once, so observers receive
 * the value later. After its own work, every public method reports its result holder and arguments
 * to ARouterProviderInjector.
 */
package com.platform.usercenter.account.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.api.core.CommonCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.platform.usercenter.account.api.provider.IPublicAccountProvider;
import com.platform.usercenter.account.support.account.glue.AccountEntityTransform;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/acPublicService/AccountProvider")
public class PublicAccountProviderImpl implements IPublicAccountProvider {
    @Override
    public LiveData<PublicAccountEntity> getAccountEntity(Context context) {
        MutableLiveData<PublicAccountEntity> ret = new MutableLiveData<>();
        // postValue hands the value to the main thread, so the result can come from whatever
        // thread AccountAgent finishes on. Until then the returned LiveData holds no value.
        getAccountEntity(context, ret::postValue);
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicAccountProviderImpl", "getAccountEntity", args);
        return ret;
    }

    @Override
    public LiveData<String> getSsoid(Context context) {
        MutableLiveData<String> ret = new MutableLiveData<>();
        getSsoid(context, ret::postValue);
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicAccountProviderImpl", "getSsoid", args);
        return ret;
    }

    @Override
    public LiveData<String> getToken(Context context) {
        MutableLiveData<String> ret = new MutableLiveData<>();
        getToken(context, ret::postValue);
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicAccountProviderImpl", "getToken", args);
        return ret;
    }

    @Override
    public void init(Context context) {
        List<Object> args = new ArrayList<>();
        args.add(context);
        // No setup happens here; the method only reports the call.
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "init", args);
    }

    @Override
    public LiveData<Boolean> isLogin(Context context) {
        MutableLiveData<Boolean> ret = new MutableLiveData<>();
        isLogin(context, ret::postValue);
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(ret, "Account", "Common", "PublicAccountProviderImpl", "isLogin", args);
        return ret;
    }

    @Override
    public void reqLogin(Context context) {
        // The result is discarded because no callback is given. The two-argument form reports
        // itself, so the injector receives two reqLogin reports for this one call.
        reqLogin(context, null);
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "reqLogin", args);
    }

    @Override
    public void reqLogin(Context context, CommonCallback<PublicAccountEntity> callback) {
        // Follows the same flow as getAccountEntity but goes through reqSignInAccount. With a null
        // callback the converted result is dropped.
        AccountAgent.reqSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {
            }

            @Override
            public void onReqLoading() {

            }

            // Start and loading events are ignored; only the finished result reaches the caller,
            // after conversion.
            @Override
            public void onReqFinish(SignInAccount result) {
                if (callback != null) {
                    callback.onResponse(AccountEntityTransform.parseSignInAccount2Entity(result));
                }
            }
        });
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(callback);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "reqLogin", args);
    }

    @Override
    public void getAccountEntity(Context context, CommonCallback<PublicAccountEntity> callback) {
        // onReqFinish converts whatever AccountAgent returns, and the lambdas below treat that
        // converted entity as possibly null.
        AccountAgent.getSignInAccount(context, "3012", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqFinish(SignInAccount result) {
                if (callback != null) {
                    callback.onResponse(AccountEntityTransform.parseSignInAccount2Entity(result));
                }
            }
        });
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(callback);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "getAccountEntity", args);
    }

    @Override
    public void getSsoid(Context context, CommonCallback<String> callback) {
        getAccountEntity(context, publicAccountEntity -> {
            // A null entity becomes an empty string, so callers get "" rather than null when no
            // account entity is available.
            callback.onResponse(publicAccountEntity == null ? "" : publicAccountEntity.ssoid);
        });
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(callback);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "getSsoid", args);
    }

    @Override
    public void getToken(Context context, CommonCallback<String> callback) {
        getAccountEntity(context, publicAccountEntity -> {
            // As with the ssoid, a missing entity yields "" instead of null.
            callback.onResponse(publicAccountEntity == null ? "" : publicAccountEntity.token);
        });
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(callback);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "getToken", args);
    }

    @Override
    public void isLogin(Context context, CommonCallback<Boolean> callback) {
        getAccountEntity(context, publicAccountEntity -> {
            // Login is reported false both when no entity comes back and when the entity's isLogin
            // flag is false.
            callback.onResponse(publicAccountEntity != null && publicAccountEntity.isLogin);
        });
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(callback);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicAccountProviderImpl", "isLogin", args);
    }
}
