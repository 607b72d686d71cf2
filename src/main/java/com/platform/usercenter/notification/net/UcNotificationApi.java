/*
 * Retrofit declarations for the red-dot endpoints: one POST sends a request parameter and gets
 * back the tree, the other sends the clicked-dot report. Both return Call objects, so each caller
 * decides how to execute them, and the paths are relative to the base URL the proxy was built
 * with.
 */
package com.platform.usercenter.notification.net;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.repository.ReportRedDotParam;
import com.platform.usercenter.reddot.model.repository.ReqRedDotParam;

import retrofit2.Call;

public interface UcNotificationApi {
    /**
     * 拉取小红点最新数据
     */
    @POST("api/client/v8.13/red-dot/tree/pull")
    Call<CoreResponse<RedDotNode>> getRedDotTreeData(@Body ReqRedDotParam redDotParam);


    /**
     * 上报点击的小红点，消除小红点
     */
    @POST("api/client/v8.13/red-dot/click")
    Call<CoreResponse> reportClickedRedDot(@Body ReportRedDotParam params);
}
