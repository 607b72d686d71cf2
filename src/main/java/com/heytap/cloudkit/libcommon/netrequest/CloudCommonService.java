/*
 * Declares the cloud SDK's common HTTP endpoints as a Retrofit service interface: function scope,
 * route and slice rule, server config, space info and init. Each method returns an unexecuted Call
 * wrapping CloudBaseResponse. The custom annotations on each method carry per-call settings for
 * the request pipeline to read.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import androidx.annotation.Keep;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.Call;
import com.jalrovik.interceptor.RegionStateInterceptor;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudCheckToken;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudExcludeInterceptors;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNotInit;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORouteData;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudInitRequest;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.netrequest.bean.GetRouteAndSliceRuleRequest;
import com.heytap.cloudkit.libsync.service.CloudSpaceInfo;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

@Keep
public interface CloudCommonService {

    /**
     * This is the only endpoint here that lists interceptors to exclude, and the only GET.
     */
    @CloudExcludeInterceptors(interceptors = {
        CloudHeaderInterceptor.class,
        RegionStateInterceptor.class,
    })
    @CloudNotInit
    @CloudRetry(retryTypes = "1",  maxRetryCount = 3)
    @GET("/basic/unicorn/global/v2/state")
    Call<CloudBaseResponse<FunctionScopeRsp>> getFunctionScope();

    /**
     * Retrofit fills {container} and {dataType} from the two path arguments. This is the only
     * method here not marked CloudNotInit.
     */
    @CloudRetry(retryTypes = "1",  maxRetryCount = 3)
    @CloudNeedEncrypt(version = "v1")
    @POST("/oos/{container}/v1/{dataType}/getRouteAndRenewal")
    Call<CloudBaseResponse<CloudIORouteData>> getRouteAndSliceRule(@Path(value = "container") String containerId,
                                                                       @Path(value = "dataType") String dataType,
                                                                       @Body GetRouteAndSliceRuleRequest request);


    @CloudNotInit
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(retryTypes = "1", maxRetryCount = 3)
    @POST("/basic/unicorn/sdk/v1/config")
    Call<CloudBaseResponse<CloudServerConfig>> requestConfig();

    /**
     * This is the only method here with a token check, and the only one without CloudRetry.
     */
    @CloudCheckToken(true)
    @CloudNeedEncrypt(version = "v1")
    @CloudNotInit
    @POST("/quota/space/v2/getSpaceInfo")
    Call<CloudBaseResponse<CloudSpaceInfo>> getCloudSpaceInfo();

    /**
     * The init call itself: it is what CloudInitInterceptor waits for, so it is marked CloudNotInit.
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudNotInit
    @CloudRetry(retryTypes = "1", maxRetryCount = 3)
    @POST("/basic/unicorn/sdk/v1/init")
    Call<CloudBaseResponse<String>> requestInit(@Body CloudInitRequest request);

}
