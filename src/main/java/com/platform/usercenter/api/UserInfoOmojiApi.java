/*
 * Uploads a video as a prebuilt request body and downloads files by URL. Only the upload uses the
 * LiveData and CoreResponse style.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateVideoBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public interface UserInfoOmojiApi {

    /**
     * The okhttp RequestBody is sent as given, so the caller sets its content type and bytes.
     */
    @com.jalrovik.ap.ResponseType(response = CoreResponse.class)
    @POST("api/omoji/v813/update-video")
    LiveData<ApiResponse<CoreResponse<UpdateVideoBean.Response>>> updateVideo(@retrofit2.http.Body RequestBody body);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);
}
