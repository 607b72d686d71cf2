package com.platform.usercenter.msgcenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.mvvm.dto.UserMessageListBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Server calls of the message centre.
 */
public interface MsgCenterApi {

    /** A page of the service accounts with their latest message. */
    @POST("v1.0/message-center/message/user/service-list")
    LiveData<Resource<CoreResponse<UserMessageListBean.MessageListResult>>> queryServiceList(@Body UserMessageListBean.Request request);

    /** A page of the messages of one service account. */
    @POST("v1.0/message-center/message/user/message-list")
    LiveData<Resource<CoreResponse<UserMessageListBean.MessageListResult>>> queryMessageList(@Body UserMessageListBean.Request request);

    @POST("v1.0/message-center/message/user/update-status")
    LiveData<Resource<CoreResponse<Void>>> updateStatus(@Body UserMessageListBean.StatusRequest request);

    @POST("v1.0/message-center/message/user/delete")
    LiveData<Resource<CoreResponse<Void>>> delete(@Body UserMessageListBean.StatusRequest request);
}
