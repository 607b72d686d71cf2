package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

/**
 * 设置登录安全性 Provider
 *
 */

public interface ILoginSecurityProvider extends IProvider {

    /**
     * 获取登录安全性
     */
    LiveData<Resource<String>> getSecurityStatus();

    /**
     * 设置登录安全性检查
     *
     * @param checkloginSecurityType 安全类型
     * @return Resource<String> 安全性等级
     */
    LiveData<Resource<String>> checkSecurityItem(String checkloginSecurityType);

    /**
     * 获取公告通知
     */
    LiveData<Resource<String>> getSecurityNotice();
}
