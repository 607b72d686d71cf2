/*
 * Declares one Retrofit POST that sends a SettingConfigParam and returns the setting configuration
 * as a list of lists of AccountSettingInfoEntity inside an AcApiResponse.
 */
package com.platform.account.userinfo.api;

import com.platform.account.settings.entity.AccountSettingInfoEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.request.SettingConfigParam;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 区域化私有接口，为设置项展示调用的接口。
 **/
public interface DiffAccountApi {

    @POST("/api/policy/config")
    Call<AcApiResponse<List<List<AccountSettingInfoEntity>>>> getSettingConfig(@Body SettingConfigParam request);
}
