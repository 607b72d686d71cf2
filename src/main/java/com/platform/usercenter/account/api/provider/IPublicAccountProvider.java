package com.platform.usercenter.account.api.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.api.core.CommonCallback;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;

/**
 * Desc 账户中心能力接口
 */
public interface IPublicAccountProvider extends IProvider {

    // liveData相关
    /**
     * 获取accountEntity
     *
     * @param context 上下文
     * @return accountEntity
     */
    LiveData<PublicAccountEntity> getAccountEntity(Context context);

    /**
     * 获取token
     *
     * @param context 上下文
     * @return token
     */
    LiveData<String> getToken(Context context);

    /**
     * 获取ssoid
     *
     * @param context 上下文
     * @return ssoid
     */
    LiveData<String> getSsoid(Context context);

    /**
     * 是否登录
     *
     * @param context 上下文
     * @return isLogin
     */
    LiveData<Boolean> isLogin(Context context);

    /**
     * 获取accountEntity
     *
     * @param context  上下文
     * @param callback 回调
     */
    void getAccountEntity(Context context, CommonCallback<PublicAccountEntity> callback);

    /**
     * 获取token
     *
     * @param context  上下文
     * @param callback 回调
     */
    void getToken(Context context, CommonCallback<String> callback);

    /**
     * 获取ssoid
     *
     * @param context  上下文
     * @param callback 回调
     */
    void getSsoid(Context context, CommonCallback<String> callback);

    /**
     * 是否登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    void isLogin(Context context, CommonCallback<Boolean> callback);

    /**
     * 跳转登录
     *
     * @param context 上下文
     */
    void reqLogin(Context context);

    /**
     * 跳转登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    void reqLogin(Context context, CommonCallback<PublicAccountEntity> callback);

    /**
     * Has the same shape as CommonCallback; the methods of this interface use CommonCallback.
     */
    interface Callback<T> {
        void onResponse(T t);
    }
}
