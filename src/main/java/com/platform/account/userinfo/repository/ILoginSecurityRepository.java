/*
 * Declares the service-list query, returning a LiveData of a Resource, and a clear hook for cached
 * state.
 */
package com.platform.account.userinfo.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.data.ServiceParseInfo;

public interface ILoginSecurityRepository {
    /**
     * 获取服务列表数据
     */
    LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull AcUserInfo userInfo
            , boolean hasUserInfo
            , boolean queryUserInfo);

    void clear();


}
