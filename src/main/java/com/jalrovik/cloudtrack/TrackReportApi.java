/*
 * Retrofit interface that POSTs a map as the JSON request body to the common report path. It
 * carries the library's token-check and encryption annotations, and TrackDbUploader calls it.
 */
package com.jalrovik.cloudtrack;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudCheckToken;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.util.Map;

public interface TrackReportApi {
    @POST("/track/ocloudCommonReport/v1/public/report")
    @CloudCheckToken(true)
    @CloudNeedEncrypt
    Call<CloudBaseResponse<Object>> reportTrack(@Body Map<String, Object> map);
}
