package com.jalrovik.settingapi;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcSettingConfigRequest;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Regional settings entries shown on the account settings screen. The reply is a list of groups,
 * each group a list of entries.
 */
public interface AcSettingApi {

    @POST("/api/policy/config")
    Call<AcNetResponse<List<List<AcSettingConfigResponse>>, Object>> getSettingConfig(@Body AcSettingConfigRequest request);
}
