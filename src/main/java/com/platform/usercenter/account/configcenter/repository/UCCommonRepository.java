/*
 * Holds one UCCommonApi proxy, created once when the class loads, and issues the app-config
 * request through it.
 */
package com.platform.usercenter.account.configcenter.repository;

import com.platform.usercenter.account.configcenter.api.UCCommonApi;
import com.platform.usercenter.account.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

import retrofit2.Call;

@Keep
public class UCCommonRepository extends BaseCommonRepository
{
    protected static UCCommonApi commonApi;
    
    static {
        // Runs once at class initialization; if providerApi throws here, the class fails to load.
        UCCommonRepository.commonApi = BaseCommonRepository.providerApi(UCCommonApi.class);
    }
    
    public static Call<ApplicationConfigEntity> getAppConfig() {
        // Each call returns a new, unexecuted Call built with a fresh BaseParam.
        return UCCommonRepository.commonApi.getAppConfig(new BaseParam());
    }
}
