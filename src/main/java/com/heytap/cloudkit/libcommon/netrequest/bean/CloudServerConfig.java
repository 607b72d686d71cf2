/*
 * Holds client settings that Gson deserializes: rate limits, a forbidden window, reporting
 * thresholds, gzip, slicing and IO-domain options. Field initializers act as defaults when the
 * payload leaves a value out. The one method with logic, getFullRecoveryBatchSize, matches the app
 * id from the static CommonHelper.cloudConfig and a container against the fullRecoveryBatchSize
 * list, so that shared config must be set before the call. Nested types group related settings.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.google.gson.annotations.SerializedName;
import com.heytap.cloudkit.libcommon.config.CloudConfig;

import java.util.List;

@Keep
public class CloudServerConfig {
    /**
     * This is the default for minUploadCount and is kept when the payload does not set it.
     */
    public static final int REPORT_MIN_COUNT = 300;

    private final String TAG = "CloudServerConfig";

    public String payH5Url;

    public String albumDNS;

    public int switchRecheckSize;

    public int switchRecheckTime;

    public ClientQps clientQps;

    public ClientQps clientLogQps;

    public ClientForbidden clientForbidden;

    public TokenChecker tokenChecker;

    /**
     * Maps the JSON key fullRecoveryBatchSize onto this list. The list may be null or empty, and
     * then every lookup returns -1.
     */
    @SerializedName("fullRecoveryBatchSize")
    private List<CloudFullRecoveryBatchConfig> cloudFullRecoveryBatchConfigs;

    public boolean isReport = true;
    public int minUploadCount = REPORT_MIN_COUNT;
    public int batchUploadCount;
    public Gzip gzip;
    public int parallelSliceCount;
    public int maxIoIdleConnections;
    public List<String> ioDownloadDomains;
    public boolean shutdownSyncService = false;
    public boolean temporaryShutDown = false;

    public CdnFileSliceRule cdnFileSliceRule;

    public int maxLogCheckReportInOneDay = -1;

    //不定时拉取服务配置间隔ms
    public long stateCacheTtlMillSeconds;

    public boolean isDiskWriteSync = true;


    public String defaultIODomain = "";

    public boolean isCheckFileMd5 = false;

    /**
     * Returns a positive batch size, or -1 in these cases: the container is empty; the list is
     * null or empty; the config or its app id is null; no entry matches; or the first match has a
     * size of 0 or less. Example: with appId "a", container "c" and entries [(a,c,0),(a,c,50)],
     * the result is -1, because the loop stops at the first match.
     */
    public int getFullRecoveryBatchSize(String container) {
        if (TextUtils.isEmpty(container) || cloudFullRecoveryBatchConfigs == null || cloudFullRecoveryBatchConfigs.isEmpty()) {
            CloudKitLogUtil.warn(TAG, "getFullRecoveryBatchSize empty module:" + container + ", " + cloudFullRecoveryBatchConfigs);
            return -1;
        }

        // The method reads shared static state, so its result depends on that config being set
        // earlier. A missing config is logged as an error, while empty input only logs a warning.
        CloudConfig config = CommonHelper.cloudConfig;
        if (config == null || config.getAppId() == null) {
            CloudKitLogUtil.error(TAG, "getCloudConfig is null or appId is null");
            return -1;
        }

        String appId = config.getAppId();
        for (CloudFullRecoveryBatchConfig cloudFullRecoveryBatchConfig : cloudFullRecoveryBatchConfigs) {
            // The non-null appId and container are the receivers of equals, so an entry whose app
            // id or container is null simply does not match.
            if (appId.equals(cloudFullRecoveryBatchConfig.getAppId()) &&
                container.equals(cloudFullRecoveryBatchConfig.getContainer())) {
                if (cloudFullRecoveryBatchConfig.getBatchSize() > 0) {
                    return cloudFullRecoveryBatchConfig.getBatchSize();
                } else {
                    CloudKitLogUtil.error(TAG, "getFullRecoveryBatchSize cloudFullRecoveryBatchConfig 0 " + cloudFullRecoveryBatchConfig);
                    // The loop breaks here instead of continuing, so later entries for the same
                    // app id and container are never looked at.
                    break;
                }
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        // Only some fields are printed. tokenChecker always appears as the literal null, and
        // ioDownloadDomains, cdnFileSliceRule and the scalar fields after it are left out.
        return "CloudServerConfig{" +
                "payH5Url='" + payH5Url + '\'' +
                ", albumDNS='" + albumDNS + '\'' +
                ", switchRecheckSize=" + switchRecheckSize +
                ", switchRecheckTime=" + switchRecheckTime +
                ", clientQps=" + clientQps +
                ", clientLogQps=" + clientLogQps +
                ", clientForbidden=" + clientForbidden +
                ", isReport=" + isReport +
                ", minUploadCount=" + minUploadCount +
                ", batchUploadCount=" + batchUploadCount +
                ", gzip=" + gzip +
                ", parallelSliceCount=" + parallelSliceCount +
                ", maxIoIdleConnections=" + maxIoIdleConnections +
                ", shutdownSyncService=" + shutdownSyncService +
                ", temporaryShutDown=" + temporaryShutDown +
                ", tokenChecker=" + "null" +
                ", fullRecoveryBatchSize=" + cloudFullRecoveryBatchConfigs +
                '}';
    }

    /**
     * Holds a rate limit as a count paired with a time value. Both are 0 when the payload leaves
     * them out.
     */
    @Keep
    public static class ClientQps {
        public long time;
        public int count;

        @Override
        public String toString() {
            return "ClientQps{" +
                    "time=" + time +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Holds the start and end times of a window. Both are 0 when the payload leaves them out.
     */
    @Keep
    public static class ClientForbidden {
        public long startTime;
        public long endTime;

        @Override
        public String toString() {
            return "ClientForbidden{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    /**
     * This type has no fields, so Gson turns any JSON object given for tokenChecker into an empty
     * instance.
     */
    public static  final class TokenChecker{

    }

    /**
     * Holds a gzip on/off switch and a size value that goes with it.
     */
    @Keep
    public static class Gzip {
        public boolean enable;
        public long size;

        @Override
        public String toString() {
            return "Gzip{" +
                    "enable=" + enable +
                    ", size=" + size +
                    '}';
        }
    }

    /**
     * Holds whether CDN file slices may be sent in parallel, plus the slice size.
     */
    @Keep
    public static class CdnFileSliceRule {
        public boolean supportParallel;
        public int sliceSize;

        @Override
        public String toString() {
            return "CdnFileSliceRule{" +
                    "sliceSize=" + sliceSize +
                    ", supportParallel=" + supportParallel +
                    '}';
        }
    }
}
