/*
 * Declares an ARouter provider contract that lets other modules read user info as Resource-wrapped
 * strings in LiveData, trigger refreshes and clear cached data.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

/**
 * 用户信息Provider
 *
 */
public interface IUserInfoProvider extends IProvider {


    /**
     * 获取首页头像和昵称的用户信息
     * 当前 user info 有多种类型的存在,所以使用json串进行返回,由其他模块自己负责转换
     * @return 用户信息
     */
    LiveData<Resource<String>> getUserInfoLive();

    /**
     * 刷新用户信息
     */
    void refreshUserInfo();

    LiveData<Resource<String>> getUserInfo();

    /**
     * The nickname comes as a bare string, without a Resource status wrapper.
     */
    LiveData<String> getUserNickname();

    LiveData<Resource<String>> getUserInfoStatus();

    void clearUserInfo();

    /**
     * 退出登录时清除用户信息的 SP 缓存
     */
    void clearLogoutSPCache();
}
