package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.gg.a_2;
import com.jalrovik.ux.f;
import retrofit2.http.POST;
import com.jalrovik.ux.w;
import com.jalrovik.ux.y;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateVideoBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * There is no interface-level response-class annotation. updateVideo declares its own, and
 * downloadFile returns a raw body outside the LiveData wrapper.
 */
public interface UserInfoOmojiApi {

    /**
     * The body is a prebuilt okhttp3 body passed through as given.
     */
    @com.jalrovik.ap.b(response = CoreResponse.class)
    @POST("api/omoji/v813/update-video")
    LiveData<a_2<CoreResponse<UpdateVideoBean.Response>>> updateVideo(@retrofit2.http.Body RequestBody body);

    /**
     * The full URL comes from the caller, so no path is fixed here.
     */
    @f
    @w
    Call<ResponseBody> downloadFile(@y String url);
}
