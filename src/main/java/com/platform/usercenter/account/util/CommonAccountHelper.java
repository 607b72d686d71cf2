/*
 * Gives static access to the account features of an IPublicAccountProvider that ARouter returns
 * for the path "/acPublicService/AccountProvider". The provider is looked up lazily and cached in
 * one static field, so the first call pays for the lookup and later calls reuse it. Each
 * forwarding method runs checkProviderEmpty first, then passes its arguments to the provider
 * method of the same name. With no provider, callback variants return without calling the
 * callback, and LiveData variants return a fresh MutableLiveData holding no value.
 */
package com.platform.usercenter.account.util;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.core.CommonCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;
import com.platform.usercenter.account.api.provider.IPublicAccountProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * 账号辅助类
 *
 */
public class CommonAccountHelper {

    /**
     * Stays null until a lookup yields a non-null object, so a failed lookup is tried again on the
     * next call.
     */
    private static IPublicAccountProvider accountProvider;

    /**
     * Does nothing once a provider is cached; only an empty cache triggers the router lookup.
     */
    private static void checkProviderEmpty() {
        if (accountProvider == null) {
            Postcard postcard = ARouter.getInstance().build("/acPublicService/AccountProvider");
            Object navigation = postcard.navigation();

            // Hands the same postcard used for the lookup to the tracker injector, with fixed
            // string labels and false.
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "CommonAccountHelper", false);
            // A null navigation result leaves the cache empty rather than storing anything.
            accountProvider = (IPublicAccountProvider) navigation;
        }
    }


    /**
     * Can return null when the router finds no provider, so callers must check.
     */
    public static IPublicAccountProvider getAccountProvider() {
        checkProviderEmpty();
        return accountProvider;
    }


    /**
     * 下面的静态方法都会先走checkProviderEmpty方法获取provider。
     *
     */



    public static void reqLogin(Context context, CommonCallback<PublicAccountEntity> callback) {
        checkProviderEmpty();
        // Without a provider the request is dropped and the callback is never invoked.
        if (accountProvider == null) {
            return;
        }
        accountProvider.reqLogin(context, callback);
    }

    public static void reqLogin(Context context) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.reqLogin(context);
    }

    public static void getAccountEntity(Context context, CommonCallback<PublicAccountEntity> callback) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.getAccountEntity(context, callback);
    }

    public static LiveData<PublicAccountEntity> getAccountEntity(Context context) {
        checkProviderEmpty();
        if (accountProvider == null) {
            // Observers can attach without a null check, but this LiveData never emits.
            return new MutableLiveData<>();
        }
        return accountProvider.getAccountEntity(context);
    }

    public static void getSsoid(Context context, CommonCallback<String> callback) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.getSsoid(context, callback);
    }

    public static LiveData<String> getSsoid(Context context) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.getSsoid(context);
    }

    public static void getToken(Context context, CommonCallback<String> callback) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.getToken(context, callback);
    }

    public static LiveData<String> getToken(Context context) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.getToken(context);
    }

    public static void isLogin(Context context, CommonCallback<Boolean> callback) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return;
        }
        accountProvider.isLogin(context, callback);
    }

    public static LiveData<Boolean> isLogin(Context context) {
        checkProviderEmpty();
        if (accountProvider == null) {
            return new MutableLiveData<>();
        }
        return accountProvider.isLogin(context);
    }
}
