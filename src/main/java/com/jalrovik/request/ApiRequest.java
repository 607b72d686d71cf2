package com.jalrovik.request;

import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnreadCountResponse;

import retrofit2.Call;

/**
 * Network service with one call that takes no arguments: query builds the call, the caller runs it
 * (AcNetClient.execute).
 */
public interface ApiRequest {

    Call<AcNetResponse<Object, Object>> query();

    Call<AcNetResponse<AcUnreadCountResponse, Object>> queryUnreadCount();
}
