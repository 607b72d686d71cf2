/*
 * Sends metadata sync requests to the cloud host service and keeps the in-flight Retrofit calls so
 * they can be cancelled per key. Downloads start at downloadBatchMetaDataSync. It either sends one
 * request, or runs a parallel full recovery that sends one request per page on a new thread pool
 * and merges the responses into one. Each download registers its call in mRecoveryCallMap before
 * executing and removes it afterwards, so stopDownload can cancel all pending calls for a key;
 * uploads do the same with one call per key in mBackupCallMap. The remaining methods build a
 * request, execute it synchronously through CloudHttpProxy and return the response.
 */
package com.heytap.cloudkit.libsync.metadata.repository;

import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import retrofit2.Call;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.analytics.AnalyticsTracker;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.bean.CloudQueryMetaDataRequest;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncImpl;
import com.heytap.cloudkit.libsync.metadata.helper.Utils;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaCountRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudParallelFullRecoveryRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportEndRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSyncEndRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSysVersionRequest;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CloudMetaDataRepository {
    private static final String TAG = "CloudMetaDataRepository";
    /**
     * Holds the lazily created single instance; volatile so the double-checked locking in
     * getInstance publishes a fully built object.
     */
    private static volatile CloudMetaDataRepository sInstance = null;
    /**
     * In-flight upload call per key from Utils.getKey; a new upload for the same key replaces the
     * stored call, so only the latest one can be cancelled.
     */
    private final Map<String, Call<CloudBaseResponse<CloudBackupResponseData>>> mBackupCallMap = new ConcurrentHashMap<>();
    /**
     * In-flight download calls per key; a list because a parallel full recovery runs several calls
     * at once under the same key.
     */
    private final Map<String, List<Call<CloudBaseResponse<CloudRecoveryResponseData>>>>
            mRecoveryCallMap = new ConcurrentHashMap<>();

    private CloudMetaDataRepository() {
    }

    /**
     * Creates a fresh mutable list for a new key; the key argument is not used.
     */
    private static List<Call<CloudBaseResponse<CloudRecoveryResponseData>>> emptyRecoveryCallList(
            String key) {
        return new ArrayList<>();
    }

    /**
     * Synchronized together with removeRecoveryCall and cancelRecoveryCall because the per-key
     * ArrayList is not thread-safe and parallel page tasks add and remove calls concurrently.
     */
    private synchronized void addRecoveryCall(CloudDataType dataType, String containId, String zone,
            Call<CloudBaseResponse<CloudRecoveryResponseData>> call) {
        String key = Utils.getKey(dataType, containId, zone);
        // Creates the list on first use, including after cancelRecoveryCall removed it, so a
        // request started after a stop is tracked again.
        List<Call<CloudBaseResponse<CloudRecoveryResponseData>>> calls = mRecoveryCallMap.computeIfAbsent(
                key, k -> emptyRecoveryCallList(k));
        calls.add(call);
    }

    private synchronized void removeRecoveryCall(
            CloudDataType dataType, String containId, String zone,
            Call<CloudBaseResponse<CloudRecoveryResponseData>> call) {
        String key = Utils.getKey(dataType, containId, zone);
        List<Call<CloudBaseResponse<CloudRecoveryResponseData>>> calls = mRecoveryCallMap.get(key);
        // If the key was already cancelled and removed, there is nothing to untrack.
        if (calls != null) {
            calls.remove(call);
        }
    }

    /**
     * Cancels every tracked download call for the key and drops its list; calls still running find
     * no list when they later try to remove themselves.
     */
    private synchronized void cancelRecoveryCall(String key) {
        List<Call<CloudBaseResponse<CloudRecoveryResponseData>>> calls = mRecoveryCallMap.get(key);
        if (calls != null) {
            for (Call<CloudBaseResponse<CloudRecoveryResponseData>> call : calls) {
                call.cancel();
            }
            mRecoveryCallMap.remove(key);
            CloudKitLogUtil.info(TAG, "stopDownload, key = " + key);
        }
    }

    public static CloudMetaDataRepository getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the inner check stops
        // two threads that both passed the first check from creating two instances.
        if (sInstance == null) {
            synchronized (CloudMetaDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new CloudMetaDataRepository();
                }
            }
        }
        return sInstance;
    }


    /**
     * Waits on each future in page order and folds the responses into one. Records are appended in
     * page order, and remainderCount keeps the maximum. totalCount, hasMore, sysVersion and
     * transparent come from the last successful page. A non-200 page sets the merged code, errmsg
     * and delayRetryTime, and the last failing page wins. Any failure makes data null. Example:
     * remainders 5, 8 and 2 give 8; if page 2 returns an error, the result carries that error and
     * no data.
     */
    private CloudBaseResponse<CloudRecoveryResponseData> getParallelMetaDataFullRecoveryRsp(List<Future<CloudBaseResponse<CloudRecoveryResponseData>>> futureList) {
        CloudBaseResponse<CloudRecoveryResponseData> mergeResponse = new CloudBaseResponse<>();
        mergeResponse.code = 200;
        mergeResponse.data = new CloudRecoveryResponseData();
        mergeResponse.data.setRecords(new ArrayList<>());
        long maxRemainderCount = 0;
        for (Future<CloudBaseResponse<CloudRecoveryResponseData>> future : futureList) {
            try {
                CloudBaseResponse<CloudRecoveryResponseData> response = future.get();
                if (response.code != 200) {
                    mergeResponse.code = response.code;
                    mergeResponse.errmsg = response.errmsg;
                    mergeResponse.delayRetryTime = response.delayRetryTime;
                } else {
                    CloudRecoveryResponseData data = response.data;
                    mergeResponse.data.getRecords().addAll(data.getRecords());
                    mergeResponse.data.setTotalCount(data.getTotalCount());
                    mergeResponse.data.setHasMore(data.isHasMore());
                    maxRemainderCount = Math.max(maxRemainderCount, data.getRemainderCount());
                    mergeResponse.data.setRemainderCount(maxRemainderCount);
                    mergeResponse.data.setSysVersion(data.getSysVersion());
                    mergeResponse.data.setTransparent(data.getTransparent());
                }
            } catch (Exception e) {
                AnalyticsTracker.logException(e, new StringBuilder("downloadParallelMetaDataFullRecovery exception "), TAG);
            }
        }
        if (mergeResponse.code != 200) {
            mergeResponse.data = null;
        }
        return mergeResponse;
    }


    /**
     * Uses the parallel path only when fullRecovery is set and the server config gives a positive
     * batch size for this container. Example: with no server config the size stays -1 and one
     * request is sent; a size of 4 with fullRecovery true sends four page requests; with
     * fullRecovery false the size is ignored.
     */
    public CloudBaseResponse<CloudRecoveryResponseData> downloadBatchMetaDataSync(String containId, String zone, String requestSource,
                                                   CloudDataType dataType, long sysVersion, boolean fullRecovery, int recordTypeVersion) {
        int fullRecoveryBatchSize = -1;
        if(CommonHelper.serverConfig != null) {
            fullRecoveryBatchSize = CommonHelper.serverConfig.getFullRecoveryBatchSize(containId);
            CloudKitLogUtil.info(TAG, "downloadBatchMetaDataSync ServerConfig fullRecoveryBatchSize:" + fullRecoveryBatchSize);
        }
        CloudKitLogUtil.info(TAG, "downloadBatchMetaDataSync fullRecoveryBatchSize:" + fullRecoveryBatchSize);
        if (fullRecoveryBatchSize > 0 && fullRecovery) {
            return downloadParallelMetaDataFullRecovery(containId, zone, requestSource, dataType, sysVersion, recordTypeVersion, fullRecoveryBatchSize);
        } else {
            return downloadSinglePageMetaDataSync(containId, zone, requestSource, dataType, sysVersion, fullRecovery, recordTypeVersion);
        }
    }

    /**
     * 全量恢复支持并行下载
     *
     * @param containId          容器
     * @param zone               空间
     * @param requestSource      请求方
     * @param dataType           数据类型
     * @param sysVersion         数据点
     * @param fullRecoveryBatchSize 并发数
     * @return 同步响应
     */
    public CloudBaseResponse<CloudRecoveryResponseData> downloadParallelMetaDataFullRecovery(
            String containId, String zone, String requestSource, CloudDataType dataType, long sysVersion, int recordTypeVersion, int fullRecoveryBatchSize) {
        List<Future<CloudBaseResponse<CloudRecoveryResponseData>>> futureList = new ArrayList<>();
        // A new pool is created for each call, given fullRecoveryBatchSize as its first two size
        // arguments, a waiting queue bounded at 99 and a thread name built from container and
        // zone.
        AbstractExecutorService executorService = new ThreadPoolUtil.CloudThreadPoolExecutor(fullRecoveryBatchSize, fullRecoveryBatchSize,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(99),
                new ThreadPoolUtil.NamedThreadFactory("MetaDataFullRecovery_" + containId + "_" + zone),
                new ThreadPoolUtil.LoggingRejectionHandler());
        // Read once so every page request carries the same transparent value.
        final String transparent = CloudMetaDataSyncImpl.getInstance().getFullRecoveryTransparent(dataType, containId, zone);
        // Pages are numbered from 1 to fullRecoveryBatchSize and each request also carries the
        // total, e.g. size 3 sends pages 1/3, 2/3 and 3/3.
        for (int i = 1; i <= fullRecoveryBatchSize; i++) {
            CloudParallelFullRecoveryRequest requestParam = RequestParamWrapper.getDownloadParallelMetaDataParam(
                    zone, requestSource, sysVersion, true, transparent, recordTypeVersion, i, fullRecoveryBatchSize);
            // Each task registers its call before executing so stopDownload can cancel it
            // mid-flight, and unregisters it once the response returns.
            Callable<CloudBaseResponse<CloudRecoveryResponseData>> callable =
                    () -> {
                        CloudKitLogUtil.info(TAG, "downloadParallelMetaDataFullRecovery request " + requestParam);
                        Call<CloudBaseResponse<CloudRecoveryResponseData>> call =
                                CloudServiceFactory.create(CloudHostService.class).downloadBatchMetaData(containId, dataType.getType(), requestParam);
                        addRecoveryCall(dataType, containId, zone, call);
                        CloudBaseResponse<CloudRecoveryResponseData> response = CloudHttpProxy.execute(call);
                        if (response.code != 200) {
                            CloudKitLogUtil.error(TAG, "downloadParallelMetaDataFullRecovery rsp error " + response);
                        } else {
                            CloudKitLogUtil.info(TAG, "downloadParallelMetaDataFullRecovery rsp request.sysVersion:" + sysVersion + ", pageNumber:" + requestParam.getPageNo() + ", rsp.data:" + response.data);
                        }
                        removeRecoveryCall(dataType, containId, zone, call);
                        return response;
                    };
            ThreadPoolUtil.FlaggedCallable<CloudBaseResponse<CloudRecoveryResponseData>> flaggedCallable = new ThreadPoolUtil.FlaggedCallable<>(callable, true);
            // Submitting only queues the task; the calling thread blocks later in
            // getParallelMetaDataFullRecoveryRsp until every future completes.
            Future<CloudBaseResponse<CloudRecoveryResponseData>> future = executorService.submit(flaggedCallable);
            futureList.add(future);
        }
        return getParallelMetaDataFullRecoveryRsp(futureList);
    }

    /**
     * Sends one recovery request. The transparent value is fetched only for full recovery and is
     * an empty string otherwise. The call is tracked under its key while it executes.
     */
    public CloudBaseResponse<CloudRecoveryResponseData> downloadSinglePageMetaDataSync(String containId, String zone, String requestSource,
                                                                                       CloudDataType dataType, long sysVersion, boolean fullRecovery, int recordTypeVersion) {
        CloudRecoveryRequest requestParam = RequestParamWrapper.getDownloadSinglePageMetaDataParam(zone, requestSource, sysVersion, fullRecovery,
                                                                                                    fullRecovery ? CloudMetaDataSyncImpl.getInstance().getFullRecoveryTransparent(dataType, containId, zone) : "", recordTypeVersion);
        CloudKitLogUtil.info(TAG, "downloadSinglePageMetaDataSync request :" + requestParam);
        Call<CloudBaseResponse<CloudRecoveryResponseData>> call =
                CloudServiceFactory.create(CloudHostService.class).downloadBatchMetaData(containId, dataType.getType(), requestParam);
        addRecoveryCall(dataType, containId, zone, call);
        CloudBaseResponse<CloudRecoveryResponseData> response = CloudHttpProxy.execute(call);
        if (response.code != 200) {
            CloudKitLogUtil.error(TAG, "downloadSinglePageMetaDataSync error " + response);
        }
        removeRecoveryCall(dataType, containId, zone, call);
        return response;
    }

    /**
     * Fetches metadata for the given uuids in the zone; the call is not tracked, so stopDownload
     * cannot cancel it.
     */
    public CloudBaseResponse<CloudGetMetaDataRspData> getMetaDataList(String containId, String zone, String requestSource, CloudDataType dataType, List<String> uuidList) {
        Call<CloudBaseResponse<CloudGetMetaDataRspData>> call =
                CloudServiceFactory.create(CloudHostService.class).getMetaDataList(containId, dataType.getType(), new CloudGetMetaDataRequest(uuidList, zone, requestSource));
        return CloudHttpProxy.execute(call);
    }


    /**
     * Asks the server for the metadata count of this container, data type and zone.
     */
    public CloudBaseResponse<Long> getServerMetaCount(String containId, CloudDataType dataType, String zone, String requestSource) {
        CloudGetMetaCountRequest request = new CloudGetMetaCountRequest();
        request.setZone(zone);
        request.setRequestSource(requestSource);
        Call<CloudBaseResponse<Long>> call = CloudServiceFactory.create(CloudHostService.class).getServerMetaCount(containId, dataType.getType(), request);
        return CloudHttpProxy.execute(call);
    }

    /**
     * The wrapper leaves out empty database ids, and the RequestParam is unwrapped before sending.
     */
    public CloudBaseResponse<String> reportMetaDataSysVersion(String containId, String zone, CloudDataType dataType, long sysVersion, long totalCount, String reportInfo, boolean fullRecovery, String reportDbId, String reportDbFileId) {
        RequestParam<CloudReportSysVersionRequest> request = RequestParamWrapper.getReportMetaDataSysVersionParam(zone, sysVersion, totalCount, reportInfo, fullRecovery, reportDbId, reportDbFileId);
        Call<CloudBaseResponse<String>> call = CloudServiceFactory.create(CloudHostService.class).
                reportMetaDataSysVersion(containId, dataType.getType(), request.getParam());
        return CloudHttpProxy.execute(call);
    }

    public CloudBaseResponse<CloudReportEndRspData> reportSyncEnd(String containId, CloudDataType dataType, CloudReportSyncEndRequest request) {
        Call<CloudBaseResponse<CloudReportEndRspData>> call = CloudServiceFactory.create(CloudHostService.class)
                .reportSyncEnd(containId, dataType.getType(), request);
        return CloudHttpProxy.execute(call);
    }

    /**
     * An empty or null key is ignored. The container and zone parsed from the key go to
     * CloudMetaDataTrack.stopRecovery, along with status and engineStart, before the calls are
     * cancelled.
     */
    public void stopDownload(String key, int status, int engineStart) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CloudMetaDataTrack.stopRecovery(Utils.getContainerFromFullKey(key), Utils.getZoneFromFullKey(key), status, engineStart);
        cancelRecoveryCall(key);
    }

    /**
     * Mirrors stopDownload for uploads; only one upload call is kept per key, and it is removed
     * from the map before being cancelled.
     */
    public void stopUpload(String key, int status, int engineStart) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CloudMetaDataTrack.stopBackup(Utils.getContainerFromFullKey(key), Utils.getZoneFromFullKey(key), status, engineStart);
        Call<CloudBaseResponse<CloudBackupResponseData>> call = mBackupCallMap.get(key);
        if (call != null) {
            mBackupCallMap.remove(key);
            call.cancel();
            CloudKitLogUtil.info(TAG, "stopUpload, key = " + key);
        }
    }


    public CloudBaseResponse<CloudBackupResponseData> uploadBatchMetaDataSync(String containId, String zone, String requestSource, CloudDataType dataType, long maxSysVersion, int recordTypeVersion, List<CloudMetaDataRecord> recordList) {
        RequestParam<CloudBackupRequest> requestParam = RequestParamWrapper.getUploadBatchMetaDataParam(
                zone, requestSource, recordList, maxSysVersion, recordTypeVersion);
        Call<CloudBaseResponse<CloudBackupResponseData>> call =
                CloudServiceFactory.create(CloudHostService.class).uploadBatchMetaData(containId, dataType.getType(), requestParam.getParam());
        // Stored under its key during execution so stopUpload can cancel it, then removed by key
        // once a response returns.
        mBackupCallMap.put(Utils.getKey(dataType, containId, zone), call);
        CloudBaseResponse<CloudBackupResponseData> response = CloudHttpProxy.execute(call);
        mBackupCallMap.remove(Utils.getKey(dataType, containId, zone));
        return response;
    }

    /**
     * Overload that sends a caller-built query request unchanged, without tracking the call.
     */
    public CloudBaseResponse<CloudGetMetaDataRspData> getMetaDataList(String containId, CloudDataType dataType, CloudQueryMetaDataRequest request) {
        Call<CloudBaseResponse<CloudGetMetaDataRspData>>
                call = CloudServiceFactory.create(CloudHostService.class).getMetaDataList(containId, dataType.getType(), request);
        return CloudHttpProxy.execute(call);
    }
}
