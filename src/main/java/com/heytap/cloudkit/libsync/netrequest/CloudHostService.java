package com.heytap.cloudkit.libsync.netrequest;

import com.jalrovik.interceptor.ClientQpsInterceptor;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.CloudInitInterceptor;
import com.jalrovik.interceptor.Code428RetryInterceptor;
import com.jalrovik.interceptor.CheckTokenInterceptor;
import com.jalrovik.interceptor.DeniedTimeInterceptor;
import com.jalrovik.interceptor.ErrorCodeInterceptor;
import com.jalrovik.interceptor.RateLimitInterceptor;
import com.jalrovik.interceptor.RouteInterceptor;
import com.jalrovik.interceptor.ServerErrorInterceptor;
import com.jalrovik.interceptor.ServerTimeInterceptor;
import com.jalrovik.interceptor.SpeedLimitInterceptor;
import com.jalrovik.interceptor.TokenExpireRetryInterceptor;
import com.jalrovik.o50.p;
import com.jalrovik.v80.b;
import com.jalrovik.x80.a_2;
import com.jalrovik.x80.f;
import com.jalrovik.x80.j;
import com.jalrovik.x80.s;
import com.jalrovik.x80.o;
import com.jalrovik.x80.t;
import com.jalrovik.x80.w;
import com.jalrovik.x80.y;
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
    @o("/ods/{container}/v1/{dataType}/records/reportVersion")
    b<CloudBaseResponse<String>> reportMetaDataSysVersion(@s("container") String container, @s("dataType") String dataType, @a_2 CloudReportSysVersionRequest body);

    // 上报同步结束
    @CloudNeedEncrypt(version = "v1")
    @o("/ods/{container}/v1/{dataType}/records/reportEnd")
    b<CloudBaseResponse<CloudReportEndRspData>> reportSyncEnd(@s("container") String container, @s("dataType") String dataType, @a_2 CloudReportSyncEndRequest body);


    // 查询服务器的元数据总数
    @CloudNeedEncrypt(version = "v1")
    @o("/ods/{container}/v1/{dataType}/records/count")
    b<CloudBaseResponse<Long>> getServerMetaCount(@s("container") String container, @s("dataType") String dataType, @a_2 CloudGetMetaCountRequest body);


    // 获取元数据列表
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @o("/ods/{container}/v1/{dataType}/records/lookup")
    b<CloudBaseResponse<CloudGetMetaDataRspData>> getMetaDataList(@s("container") String container, @s("dataType") String dataType, @a_2 CloudGetMetaDataRequest body);

    // 下载元数据
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @o("/ods/{container}/v1/{dataType}/records/fetch")
    b<CloudBaseResponse<CloudRecoveryResponseData>> downloadBatchMetaData(@s("container") String container, @s("dataType") String dataType, @a_2 Object body);

    // 上传元数据
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @o("/ods/{container}/v1/{dataType}/records/operator")
    b<CloudBaseResponse<CloudBackupResponseData>> uploadBatchMetaData(@s("container") String container, @s("dataType") String dataType,
                                                                             @a_2 CloudBackupRequest body);



    // 申请空间
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"2", "1"})
    @CloudSwitchInterceptor
    @o("/oos/{container}/v2/{dataType}/applyPackageSpace")
    b<CloudBaseResponse<CloudSpaceApplyRspData>> applySpaceV2(@s("container") String container, @s("dataType") String dataType,
                                                                     @a_2 CloudApplySpaceRequest body);

    // 取消空间
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"2"})
    @CloudSwitchInterceptor
    @o("/oos/{container}/v1/{dataType}/cancelApplySpace")
    b<CloudBaseResponse<Object>> cancelSpace(@s("container") String container, @s("dataType") String dataType,
                                                    @a_2 CancelSpaceRequest body);

    // 检测云端是否存在该文件
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"2", "1"})
    @CloudSwitchInterceptor
    @o("/oos/{container}/v2/{dataType}/isFilesInCloud")
    b<CloudBaseResponse<CloudFileExistRspData>> isFilesInCloudV2(@s("container") String container, @s("dataType") String dataType,
                                                                        @a_2 CloudFileExistRequest body);



    // 准备上传
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @o("/oos/{container}/v2/{dataType}/prepareUpload")
    b<CloudBaseResponse<PrepareUploadRspData>> prepareUploadV2(@j Map<String,String> headers, @s("container") String container, @s("dataType") String dataType, @a_2 PrepareUploadRequest body);

    // 上传小文件
    @CloudIOConverter
    @CloudRandomHost
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @o("/oos/{container}/v2/{dataType}/upload")
    b<CloudBaseResponse<CloudSmallFileUploadData>> uploadSmallFile(@s("container") String container, @s("dataType") String dataType,
                                                                                    @j Map<String,String> headers, @a_2 com.jalrovik.o50.n body);
    //下载获取文件元数据
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @o("/oos/{container}/v2/{dataType}/filesMetadata")
    b<CloudBaseResponse<GetFileMetaData>>  getFileMeta(@s("container") String container, @s("dataType") String dataType,
                                                              @a_2 GetFileMetaReq body);

    // 大文件初始化
    @CloudIOConverter
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudRandomHost
    @CloudSwitchInterceptor
    @o("/oos/{container}/v2/{dataType}/initupload")
    b<CloudBaseResponse<CloudInitUploadRsp>> initLargerUpload(@s("container") String container,@s("dataType") String dataType,
                                                                     @j Map<String,String> headers);

    // 大文件上传分片
    @CloudIOConverter
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @o
    b<CloudBaseResponse<CloudSliceFileUploadData>> uploadSliceFile(@y String endPoint, @j Map<String,String> headers, @a_2 com.jalrovik.o50.n body);

    // 大文件完成
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @o
    b<CloudBaseResponse<CloudCompleteUploadRsp>> completeLargerUpload(@y String endPoint, @j Map<String,String> headers, @a_2 CloudCompleteUploadRequest body);



    // 从云端下载文件
    @w
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @f
    b<p> downloadFile(@y String endPoint, @j Map<String, String> headers);

    // 按 URL 下载文件，跳过云端拦截器
    @w
    @CloudExcludeInterceptors(
            interceptors = { ServerErrorInterceptor.class,
                    CloudHeaderInterceptor.class, RouteInterceptor.class,
                    CheckTokenInterceptor.class, CloudInitInterceptor.class,
                    ErrorCodeInterceptor.class, ServerTimeInterceptor.class,
                    SpeedLimitInterceptor.class, TokenExpireRetryInterceptor.class,
                    ClientQpsInterceptor.class, DeniedTimeInterceptor.class,
                    Code428RetryInterceptor.class, RateLimitInterceptor.class })
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1"})
    @f
    b<p> downloadFileForUrl(@y String endPoint, @j Map<String, String> headers);

    // 从云端下载缩略图
    @w
    @CloudRandomHost
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1", "2"})
    @CloudSwitchInterceptor
    @f("/oos/{container}/v1/{dataType}/get/{ocloudId}")
    b<p> downloadThumbFile(@s("container") String container, @s("dataType") String dataType, @s("ocloudId") String oCloudID,
                                             @j Map<String, String> headers, @t("x-kit-process") String progress);


    // 获取操作数据
    @CloudNeedEncrypt(version = "v1")
    @o("/covid/{container}/v1/{dataType}/resource/fetch")
    b<CloudBaseResponse<String>> getOperationData(@s("container") String container, @s("dataType") String dataType, @a_2 String body);

    // 离线上报
    @CloudNeedEncrypt(version = "v1")
    @o("/ods/{container}/v1/{dataType}/offline/report")
    b<CloudBaseResponse<Object>> offlineReport(@s("container") String container, @s("dataType") String dataType, @a_2 String body);

    // 查询元数据列表
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @o("/ods/{container}/v1/{dataType}/records/query")
    b<CloudBaseResponse<CloudGetMetaDataRspData>> getMetaDataList(@s("container") String container, @s("dataType") String dataType, @a_2 CloudQueryMetaDataRequest body);

    /******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************/
    @CloudForceAllow(true)
    @o("/switch/ocloud_switch/v1/private/getSyncSwitchOpenDeviceList")
    b<CloudBaseResponse<GetSyncSwitchOpenDeviceResponse>> getSyncSwitchOpenDeviceList(@a_2 SwitchNameRequest request);
    // 退出登录
    @CloudNeedEncrypt(version = "v1")
    @o("/basic/unicorn/logout/v1/quit")
    b<CloudBaseResponse<String>> requestLogout();

}
