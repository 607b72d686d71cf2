/*
 * Declares, as a Retrofit service interface, the HTTP calls a sync client makes to the cloud:
 * metadata records under /ods, file storage under /oos, resource fetch under /covid, plus a
 * switch-device listing and logout. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Most paths are templates filled from the container and dataType
 * arguments. The slice-upload, complete-upload and two download calls instead take a whole
 * endpoint through @Url. Custom annotations on each method mark it for encryption, retry, random
 * host, IO conversion or interceptor handling.
 */
package com.heytap.cloudkit.libsync.netrequest;

import com.jalrovik.interceptor.ClientQpsInterceptor;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.CloudInitInterceptor;
import com.jalrovik.interceptor.Code428RetryInterceptor;
import com.jalrovik.interceptor.CheckTokenInterceptor;
import com.jalrovik.interceptor.DeniedTimeInterceptor;
import com.jalrovik.interceptor.Code402Interceptor;
import com.jalrovik.interceptor.Code403Interceptor;
import com.jalrovik.interceptor.Code407Interceptor;
import com.jalrovik.interceptor.RateLimitInterceptor;
import com.jalrovik.interceptor.RouteInterceptor;
import com.jalrovik.interceptor.ServerErrorInterceptor;
import com.jalrovik.interceptor.TimeUtil;
import com.heytap.okhttp.extension.SpecialLimitStub;
import com.jalrovik.interceptor.TokenExpireRetryInterceptor;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudExcludeInterceptors;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudIOConverter;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRandomHost;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudSwitchInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.bean.CloudQueryMetaDataRequest;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchOpenDeviceResponse;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchNameRequest;
import com.heytap.cloudkit.libsync.io.transfer.download.GetFileMetaData;
import com.heytap.cloudkit.libsync.io.transfer.download.GetFileMetaReq;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSliceFileUploadData;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSmallFileUploadData;
import com.heytap.cloudkit.libsync.io.transfer.upload.PrepareUploadRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.PrepareUploadRspData;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CancelSpaceRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudCompleteUploadRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudCompleteUploadRsp;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRspData;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudInitUploadRsp;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSpaceApplyRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaCountRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportEndRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSyncEndRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSysVersionRequest;

import java.util.Map;

public interface CloudHostService {
    // 上报系统版本
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/records/reportVersion")
    Call<CloudBaseResponse<String>> reportMetaDataSysVersion(@Path("container") String container, @Path("dataType") String dataType, @Body CloudReportSysVersionRequest body);

    // 上报同步结束
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/records/reportEnd")
    Call<CloudBaseResponse<CloudReportEndRspData>> reportSyncEnd(@Path("container") String container, @Path("dataType") String dataType, @Body CloudReportSyncEndRequest body);


    // 查询服务器的元数据总数
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/records/count")
    Call<CloudBaseResponse<Long>> getServerMetaCount(@Path("container") String container, @Path("dataType") String dataType, @Body CloudGetMetaCountRequest body);


    // 获取元数据列表
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/lookup")
    Call<CloudBaseResponse<CloudGetMetaDataRspData>> getMetaDataList(@Path("container") String container, @Path("dataType") String dataType, @Body CloudGetMetaDataRequest body);

    // 下载元数据
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/fetch")
    Call<CloudBaseResponse<CloudRecoveryResponseData>> downloadBatchMetaData(@Path("container") String container, @Path("dataType") String dataType, @Body Object body);

    // 上传元数据
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/operator")
    Call<CloudBaseResponse<CloudBackupResponseData>> uploadBatchMetaData(@Path("container") String container, @Path("dataType") String dataType,
                                                                             @Body CloudBackupRequest body);



    // 申请空间
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"2", "1"})
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v2/{dataType}/applyPackageSpace")
    Call<CloudBaseResponse<CloudSpaceApplyRspData>> applySpaceV2(@Path("container") String container, @Path("dataType") String dataType,
                                                                     @Body CloudApplySpaceRequest body);

    // 取消空间
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"2"})
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v1/{dataType}/cancelApplySpace")
    Call<CloudBaseResponse<Object>> cancelSpace(@Path("container") String container, @Path("dataType") String dataType,
                                                    @Body CancelSpaceRequest body);

    // 检测云端是否存在该文件
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"2", "1"})
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v2/{dataType}/isFilesInCloud")
    Call<CloudBaseResponse<CloudFileExistRspData>> isFilesInCloudV2(@Path("container") String container, @Path("dataType") String dataType,
                                                                        @Body CloudFileExistRequest body);



    // 准备上传
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v2/{dataType}/prepareUpload")
    Call<CloudBaseResponse<PrepareUploadRspData>> prepareUploadV2(@HeaderMap Map<String,String> headers, @Path("container") String container, @Path("dataType") String dataType, @Body PrepareUploadRequest body);

    // 上传小文件
    @CloudIOConverter
    @CloudRandomHost
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v2/{dataType}/upload")
    Call<CloudBaseResponse<CloudSmallFileUploadData>> uploadSmallFile(@Path("container") String container, @Path("dataType") String dataType,
                                                                                    @HeaderMap Map<String,String> headers, @Body okhttp3.RequestBody body);
    //下载获取文件元数据
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v2/{dataType}/filesMetadata")
    Call<CloudBaseResponse<GetFileMetaData>>  getFileMeta(@Path("container") String container, @Path("dataType") String dataType,
                                                              @Body GetFileMetaReq body);

    // 大文件初始化
    @CloudIOConverter
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudRandomHost
    @CloudSwitchInterceptor
    @POST("/oos/{container}/v2/{dataType}/initupload")
    Call<CloudBaseResponse<CloudInitUploadRsp>> initLargerUpload(@Path("container") String container,@Path("dataType") String dataType,
                                                                     @HeaderMap Map<String,String> headers);

    // 大文件上传分片
    @CloudIOConverter
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @POST
    Call<CloudBaseResponse<CloudSliceFileUploadData>> uploadSliceFile(@Url String endPoint, @HeaderMap Map<String,String> headers, @Body okhttp3.RequestBody body);

    // 大文件完成
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @POST
    Call<CloudBaseResponse<CloudCompleteUploadRsp>> completeLargerUpload(@Url String endPoint, @HeaderMap Map<String,String> headers, @Body CloudCompleteUploadRequest body);



    // 从云端下载文件
    @Streaming
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @GET
    Call<ResponseBody> downloadFile(@Url String endPoint, @HeaderMap Map<String, String> headers);

    // 按 URL 下载文件，跳过云端拦截器
    @Streaming
    @CloudExcludeInterceptors(
            interceptors = { ServerErrorInterceptor.class,
                    CloudHeaderInterceptor.class, RouteInterceptor.class,
                    CheckTokenInterceptor.class, CloudInitInterceptor.class,
                    Code402Interceptor.class, Code403Interceptor.class, Code407Interceptor.class, TimeUtil.class,
                    SpecialLimitStub.class, TokenExpireRetryInterceptor.class,
                    ClientQpsInterceptor.class, DeniedTimeInterceptor.class,
                    Code428RetryInterceptor.class, RateLimitInterceptor.class })
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1"})
    @GET
    Call<ResponseBody> downloadFileForUrl(@Url String endPoint, @HeaderMap Map<String, String> headers);

    // 从云端下载缩略图
    @Streaming
    @CloudRandomHost
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @GET("/oos/{container}/v1/{dataType}/get/{ocloudId}")
    Call<ResponseBody> downloadThumbFile(@Path("container") String container, @Path("dataType") String dataType, @Path("ocloudId") String oCloudID,
                                             @HeaderMap Map<String, String> headers, @Query("x-kit-process") String progress);


    // 获取操作数据
    @CloudNeedEncrypt(version = "v1")
    @POST("/covid/{container}/v1/{dataType}/resource/fetch")
    Call<CloudBaseResponse<String>> getOperationData(@Path("container") String container, @Path("dataType") String dataType, @Body String body);

    // 离线上报
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/offline/report")
    Call<CloudBaseResponse<Object>> offlineReport(@Path("container") String container, @Path("dataType") String dataType, @Body String body);

    // 查询元数据列表
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/query")
    Call<CloudBaseResponse<CloudGetMetaDataRspData>> getMetaDataList(@Path("container") String container, @Path("dataType") String dataType, @Body CloudQueryMetaDataRequest body);

    /******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************/
    @CloudForceAllow(true)
    @POST("/switch/ocloud_switch/v1/private/getSyncSwitchOpenDeviceList")
    Call<CloudBaseResponse<GetSyncSwitchOpenDeviceResponse>> getSyncSwitchOpenDeviceList(@Body SwitchNameRequest request);
    // 退出登录
    @CloudNeedEncrypt(version = "v1")
    @POST("/basic/unicorn/logout/v1/quit")
    Call<CloudBaseResponse<String>> requestLogout();

}
