/*
 * Offers account data in two ways. The fetch methods answer once through a ResultCallback, while
 * getToken, getSsoid and isLogin return LiveData that callers observe for changes. reqLogin takes
 * only a Context and returns nothing.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;

public interface IPublicAccountProvider extends IProvider {

    /**
     * 获取Token
     */
    void fetchToken(Context context, ResultCallback<String> blockCallback);

    /**
     * 获取SSOID
     */
    void fetchSsoid(Context context, ResultCallback<String> blockCallback);

    /**
     * 获取AccountInfo
     */
    void fetchAccountInfo(Context context, ResultCallback<PublicAccountEntity> blockCallback);


    /**
     * 订阅Token
     *
     * @return {@link LiveData<String>}
     */
    LiveData<String> getToken(Context context);

    /**
     * 订阅ssoid
     *
     * @return {@link LiveData<String>}
     */
    LiveData<String> getSsoid(Context context);


    /**
     * 订阅登录状态
     *
     * @return {@link LiveData<Boolean>}
     */
    LiveData<Boolean> isLogin(Context context);

    void reqLogin(Context context);

    /**
     * Answers one fetch with its value.
     */
    interface ResultCallback<T> {
        /**
         * Receives the fetched value. T is String for the token and ssoid fetches, and
         * PublicAccountEntity for account info.
         */
        void onResponse(T t);
    }
}
