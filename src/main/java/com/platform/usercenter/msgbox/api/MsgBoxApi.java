package com.platform.usercenter.msgbox.api;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Server calls of the message box.
 */
public interface MsgBoxApi {

    @POST("api/message-box/v1.0/white-list")
    Call<CoreResponse<MessageWhiteListBean.WhiteListResult>> getWhiteList(@Body MessageWhiteListBean.Request request);
}
