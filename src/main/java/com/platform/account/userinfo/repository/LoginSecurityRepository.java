/*
 * Process-wide singleton that forwards the service-list query and clear straight to a local data
 * source it owns. It adds no logic of its own.
 */
package com.platform.account.userinfo.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.data.ServiceParseInfo;
import com.platform.account.userinfo.repository.local.LocalServiceListDataSource;

/**
 * 服务列表信息查询，委托给本地数据源
 */

public class LoginSecurityRepository implements ILoginSecurityRepository {

    private static final String TAG = "LoginSecurityRepository";

    private LocalServiceListDataSource mLocal = new LocalServiceListDataSource();

    /**
     * Package-private, so code outside the package reaches the single instance only through
     * getInstance.
     */
    LoginSecurityRepository() {

    }

    public static ILoginSecurityRepository getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily and once.
     */
    public static class SingletonInstance {
        private static final ILoginSecurityRepository INSTANCE = new LoginSecurityRepository();
    }

    @Override
    public void clear() {
        mLocal.clear();
    }

    @Override
    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull AcUserInfo userInfo
            , boolean needReLogin
            , boolean needServiceInfo) {

        // The two flags are passed on unchanged in the same order, whatever the parameter names
        // say.
        return mLocal.queryUserInfoData(userInfo, needReLogin, needServiceInfo);
    }
}
