/*
 * Holds the settings a cloud client starts with: app credentials, target environment, console and
 * file logging, parallel file and slice limits, a local space threshold, repeat-file thresholds,
 * progress reporting intervals and per-module storage choices. A Builder bound to an Application
 * collects these values and supplies defaults. build() rejects empty credentials, falls back to
 * CloudEnv.RELEASE and hands the builder to the private constructor, which copies its fields.
 * Per-module ParallelConfig entries are looked up by the string key that getModuleAndIOTypeKey
 * makes from a module type and an IO type. Some fields stay writable after build through setters
 * on the config itself.
 */
package com.heytap.cloudkit.libcommon.config;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudlog.NearLogCallback;
import com.jalrovik.parallel.ParallelConfig;
import com.platform.account.net.log.CloudLogLevel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cloud configuration
 */
@Keep
public class CloudConfig {
    private final Application application;
    /**
     * Whether to print the logs to the console
     */
    private CloudLogLevel consoleLogLevel;
    private NearLogCallback cloudConsoleLogProvider;
    private String appId;
    private String appPkgId;
    private String appKey;
    private String appSecretKey;
    /**
     * whether to print logs into a file, this option is usually enabled
     */
    private boolean isWriteLogFile;
    /**
     * default 2
     */
    private int parallelFileCount;
    /**
     * default 4
     */
    private int parallelThumbFileCount;
    /**
     * default 4
     */
    private int parallelSliceCount;
    /*** Maximum number of files to wait for execution*/
    private int maxWaitFileCount;
    private long minAvailableLocalSpace;
    /**
     * whether to enable funtion of network request
     */
    private final boolean enableRequestNet;
    /**
     * Whether to enable HTTP protocol
     */
    private final boolean enableHttp;

    private final CloudRepeatFileConfig cloudRepeatFileConfig;
    /**
     * Number of days, 3 unless setFileExpiredDay was called on the builder.
     */
    private final int expiredDay;
    /**
     * True unless the builder's setEnableGuid(false) was called.
     */
    private final boolean enableGuid;
    /**
     * upload stream buffer size
     */
    private final int uploadBufferSize;
    /**
     * parallel config per module and IO type
     */
    private Map<String, ParallelConfig> cloudModuleParallelConfigMap = new HashMap<>();

    /**
     * Cloud environment
     */
    private CloudEnv env;

    /**
     * The modules whose downloads are stored in the internal storage directory
     */
    private Set<String> moduleDownloadStorageInternalDirSet;

    /**
     * Default for the builder's parallelFileCount.
     */
    public static final int DEFAULT_PARALLEL_FILE_COUNT = 2;
    /**
     * Serves both as the soft cap that setParallelFileCount warns above and as the default for
     * parallelThumbFileCount.
     */
    public static final int MAX_PARALLEL_FILE_COUNT = 4;
    /**
     * Soft cap that setParallelSliceCount warns above, and also the default parallelSliceCount.
     */
    public static final int MAX_PARALLEL_SLICE_COUNT = 4;

    /**
     * @see Builder#setCloudIOProgressConfig(CloudIOProgressConfig)
     */
    private final CloudIOProgressConfig ioProgressConfig;

    /**
     * Joins module type and IO type with an underscore to form the cloudModuleParallelConfigMap
     * key, e.g. ("photo", 1) gives "photo_1"; a null moduleType makes the StringBuffer constructor
     * throw NullPointerException.
     */
    public static String getModuleAndIOTypeKey(String moduleType, int ioType) {
        return new StringBuffer(moduleType).append("_").append(ioType).toString();
    }

    /**
     * Replaces the environment after build; unlike Builder.setEnv it neither logs nor dereferences
     * env, so a null is stored as is and the RELEASE fallback from build() is bypassed.
     */
    public void setEnv(CloudEnv env) {
        this.env = env;
    }

    public int getExpiredDay() {
        return expiredDay;
    }

    public boolean isEnableGuid() {
        return enableGuid;
    }

    /**
     * 0 unless the builder's setUploadBufferSize was called, since the builder leaves the field at
     * the int default.
     */
    public int getUploadBufferSize() {
        return uploadBufferSize;
    }

    public CloudRepeatFileConfig getCloudRepeatFileConfig() {
        return cloudRepeatFileConfig;
    }

    public boolean isEnableRequestNet() {
        return enableRequestNet;
    }

    public boolean isEnableHttp() {
        return enableHttp;
    }

    public CloudEnv getEnv() {
        return env;
    }

    public Application getApplication() {
        return application;
    }

    public CloudLogLevel getConsoleLogLevel() {
        return consoleLogLevel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPkgId() {
        return appPkgId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecretKey() {
        return appSecretKey;
    }

    public boolean isWriteLogFile() {
        return isWriteLogFile;
    }

    public NearLogCallback getCloudConsoleLogProvider() {
        return null;
    }

    public int getParallelFileCount() {
        return parallelFileCount;
    }

    public int getParallelThumbFileCount() {
        return parallelThumbFileCount;
    }

    public int getParallelSliceCount() {
        return parallelSliceCount;
    }

    public int getMaxWaitFileCount() {
        return maxWaitFileCount;
    }

    public long getMinAvailableLocalSpace() {
        return minAvailableLocalSpace;
    }

    /**
     * Builds the key with getModuleAndIOTypeKey and returns the stored ParallelConfig, or null
     * when nothing was stored for that module and IO type pair.
     */
    public ParallelConfig getCloudModuleParallelConfig(String moduleType, int ioType) {
        return cloudModuleParallelConfigMap.get(getModuleAndIOTypeKey(moduleType, ioType));
    }

    /**
     * Returns the builder's own set instance rather than a copy, so the builder, this config and
     * callers all share it.
     */
    public Set<String> getModuleDownloadStorageInDataDirSet() {
        return moduleDownloadStorageInternalDirSet;
    }

    public CloudIOProgressConfig getIoProgressConfig() {
        return ioProgressConfig;
    }

    /**
     * This and the setters below change credentials and limits after build() without its non-empty
     * checks, so an empty appId can be set here.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppPkgId(String appPkgId) {
        this.appPkgId = appPkgId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecretKey(String appSecretKey) {
        this.appSecretKey = appSecretKey;
    }

    public void setParallelFileCount(int parallelFileCount) {
        this.parallelFileCount = parallelFileCount;
    }

    public void setParallelSliceCount(int parallelSliceCount) {
        this.parallelSliceCount = parallelSliceCount;
    }

    public void setMaxWaitFileCount(int maxWaitFileCount) {
        this.maxWaitFileCount = maxWaitFileCount;
    }

    /**
     * Copies each builder field; the parallel config map and the module set are the builder's own
     * instances, so later setModuleStorageInternalDir calls on the same builder also change this
     * config.
     */
    private CloudConfig(final Builder builder) {
        this.appId = builder.appId;
        this.appPkgId = builder.appPkgId;
        this.appKey = builder.appKey;
        this.appSecretKey = builder.appSecretKey;

        // Never null when reached through build(), which fills in RELEASE first.
        this.env = builder.env;

        this.consoleLogLevel = builder.consoleCloudLogLevel;

        this.application = builder.application;

        this.parallelFileCount = builder.parallelFileCount;
        this.parallelThumbFileCount = builder.parallelThumbFileCount;
        this.parallelSliceCount = builder.parallelSliceCount;

        this.maxWaitFileCount = builder.maxWaitFileCount;
        this.minAvailableLocalSpace = builder.minAvailableLocalSpace;
        this.enableRequestNet = builder.enableRequestNet;
        this.enableHttp = builder.enableHttp;
        this.isWriteLogFile = builder.isWriteLogFile;
        this.cloudConsoleLogProvider = builder.cloudConsoleLogProvider;
        this.cloudRepeatFileConfig = builder.cloudRepeatFileConfig;
        this.expiredDay = builder.expiredDay;
        this.uploadBufferSize = builder.uploadBufferSize;
        this.cloudModuleParallelConfigMap = builder.cloudModuleParallelConfigMap;
        this.moduleDownloadStorageInternalDirSet = builder.moduleDownloadStorageInternalDirSet;
        this.ioProgressConfig = builder.cloudIOProgressConfig;
        this.enableGuid = builder.enableGuid;
    }

    /**
     * CloudConfig Builder
     */
    @Keep
    public static class Builder{
        private static final String TAG = "CloudConfig";
        /**
         * Passed by reference to every CloudConfig this builder builds.
         */
        private final Map<String, ParallelConfig> cloudModuleParallelConfigMap = new HashMap<>();
        /**
         * The modules whose downloads are stored in the internal storage directory
         */
        private final HashSet<String> moduleDownloadStorageInternalDirSet = new HashSet<>();
        /**
         * Whether to print the log to the console
         */
        private CloudLogLevel consoleCloudLogLevel = CloudLogLevel.LEVEL_NONE;
        private NearLogCallback cloudConsoleLogProvider;
        /**
         * Fixed for the builder's life and passed unchanged to the config.
         */
        private final Application application;
        /**
         * Application Information
         */
        private String appId;
        private String appPkgId;
        private String appKey;
        private String appSecretKey;
        /**
         * upload max count (Requirements: must be greater than or equal to one)
         */
        private int parallelFileCount = DEFAULT_PARALLEL_FILE_COUNT;

        /**
         * thumb download parall count(Requirements: must be greater than or equal to one)
         */
        private int parallelThumbFileCount = MAX_PARALLEL_FILE_COUNT;

        /**
         * Maximum number of shards uploaded at once, 4 unless changed.
         */
        private int parallelSliceCount = MAX_PARALLEL_SLICE_COUNT;

        /*** Maximum number of files to wait for execution*/
        private int maxWaitFileCount = 100;

        /**
         * 1024 * 1024 * 1024 is 1073741824, which still fits in an int, and multiplying by 2L
         * widens the result to long, giving 2147483648 bytes (2 GiB); with an int 2 the product
         * would overflow to -2147483648.
         */
        private long minAvailableLocalSpace = 1024 * 1024 * 1024 * 2L;
        /**
         * whether to enable funtion of network request
         */
        private boolean enableRequestNet;
        /**
         * Whether to enable HTTP protocol
         */
        private boolean enableHttp;
        /**
         * Cloud Environment
         */
        private CloudEnv env;
        /**
         * Defaults to thresholds of 10 successes and 30 failures from getDefault().
         */
        private CloudRepeatFileConfig cloudRepeatFileConfig = CloudRepeatFileConfig.getDefault();
        /**
         * Whether to print the log to the file
         */
        private boolean isWriteLogFile = true;
        /**
         * default value: 3 days
         */
        private int expiredDay = 3;
        /**
         * Defaults to true.
         */
        private boolean enableGuid = true;

        /**
         * upload buffer size
         */
        private int uploadBufferSize;

        /**
         * Defaults to 0.5 progress steps, with 500 ms intervals for small files and 1000 ms for
         * large files.
         */
        private CloudIOProgressConfig cloudIOProgressConfig = new CloudIOProgressConfig();

        /**
         * The application is stored without a null check.
         */
        public Builder(Application application){
            this.application = application;
        }

        /**
         * Replaces the default progress config; a null passed here reaches the built config
         * unchanged.
         */
        public Builder setCloudIOProgressConfig(CloudIOProgressConfig ioProgressConfig){
            this.cloudIOProgressConfig = ioProgressConfig;
            return this;
        }

        public Builder setEnableHttp(boolean enableHttp) {
            this.enableHttp = enableHttp;
            return this;
        }

        /**
         * @param consoleCloudLogLevel {@link CloudLogLevel}
         * @return Builder
         * @see CloudLogLevel
         */
        public Builder setConsoleLogLevel(final CloudLogLevel consoleCloudLogLevel) {
            this.consoleCloudLogLevel = consoleCloudLogLevel;
            return this;
        }

        /**
         * The default value is 2.
         *
         * @param parallelFile Parallel upload files count(Requirements: must be greater than or equal to one)
         * @return Builder
         */
        public Builder setParallelFileCount(final int parallelFile) {
            // The value is stored even above MAX_PARALLEL_FILE_COUNT and exceeding it only logs an
            // error, so 6 stays 6; nothing here checks the lower bound either.
            this.parallelFileCount = parallelFile;
            if (parallelFile > MAX_PARALLEL_FILE_COUNT) {
                CloudKitLogUtil.error(TAG, "setParallelFileCount please set parallelFileCount < " + MAX_PARALLEL_FILE_COUNT + " for memory");
            }
            Log.i(TAG, "setParallelFileCount parallelFileCount:" + parallelFile);
            return this;
        }

        /**
         * Maximum parallel upload shard count, default 4
         *
         * @param count the parallel of shard count
         * @return Builder
         */
        public Builder setParallelSliceCount(final int count) {
            // Stored as given; a count above MAX_PARALLEL_SLICE_COUNT only triggers the error log
            // and is not reduced.
            this.parallelSliceCount = count;
            if (count > MAX_PARALLEL_SLICE_COUNT) {
                CloudKitLogUtil.error(TAG, "setParallelSliceCount please set parallelSliceCount < " + MAX_PARALLEL_SLICE_COUNT + " for memory");
            }
            Log.i(TAG, "setParallelFileCount parallelFileCount:" + parallelFileCount);
            return this;
        }

        /**
         * No cap check here, unlike the file and slice counts; the default is
         * MAX_PARALLEL_FILE_COUNT.
         */
        public Builder setParallelThumbFileCount(int parallelFile) {
            this.parallelThumbFileCount = parallelFile;
            Log.i(TAG, "setParallelFileCount parallelFileCount:" + parallelFile);
            return this;
        }

        /**
         * Defaults to 100 when never called; the value is stored without a range check.
         */
        public Builder setMaxWaitFileCount(int maxWaitFileCount) {
            this.maxWaitFileCount = maxWaitFileCount;
            Log.i(TAG, "setMaxWaitFileCount maxWaitFileCount:" + maxWaitFileCount);
            return this;
        }

        /**
         * Byte count replacing the 2 GiB default, stored without a range check.
         */
        public Builder setMinAvailableLocalSpace(long minSpace) {
            this.minAvailableLocalSpace = minSpace;
            return this;
        }

        /**
         * set up upload buffer size
         *
         * @param bufferSize The upload stream buffer size
         * @return Builder
         */
        public Builder setUploadBufferSize(int bufferSize) {
            // Stored as given; the field stays 0 if this is never called.
            this.uploadBufferSize = bufferSize;
            Log.i(TAG, "setUploadBufferSize uploadBufferSize:" + bufferSize);
            return this;
        }

        /**
         * @param enableRequestNet Whether to allow network requests, default false
         * @return Builder
         */
        public Builder setEnableRequestNet(boolean enableRequestNet) {
            // Defaults to false.
            this.enableRequestNet = enableRequestNet;
            return this;
        }

        /**
         * Defaults to {@link CloudEnv#RELEASE} when not set.
         *
         * @param env {@link CloudEnv} cloud env
         * @return Builder
         */
        public Builder setEnv(CloudEnv env) {
            // env must be non-null here because the log call below dereferences it, so a null
            // throws NullPointerException instead of falling back; leaving env unset is how
            // build() picks RELEASE.
            this.env = env;
            Log.i(TAG, "setEnv:" + env.toString());
            return this;
        }


        public Builder setWriteLogFile(boolean writeLogFile) {
            isWriteLogFile = writeLogFile;
            return this;
        }

        /**
         * Day count stored without a range check; the default is 3.
         */
        public Builder setFileExpiredDay(int expiredDay) {
            this.expiredDay = expiredDay;
            return this;
        }

        public Builder setEnableGuid(boolean enableGuid) {
            this.enableGuid = enableGuid;
            return this;
        }

        /**
         * @return {@link CloudConfig.Builder}
         */
        public Builder setModuleStorageInternalDir(String moduleType) {
            // Set semantics merge repeated module types into one entry, and HashSet also accepts a
            // null module type.
            this.moduleDownloadStorageInternalDirSet.add(moduleType);
            return this;
        }

        /**
         * @param cloudRepeatFileConfig @{@link CloudRepeatFileConfig}
         * @return {@link CloudConfig.Builder}
         */
        public Builder setRepeatFileInOneDayConfig(CloudRepeatFileConfig cloudRepeatFileConfig) {
            // Replaces the default thresholds of 10 successes and 30 failures.
            this.cloudRepeatFileConfig = cloudRepeatFileConfig;
            return this;
        }

        /**
         * @param appId   application id
         * @return {@link CloudConfig.Builder}
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppPkgId(String appPkgId) {
            this.appPkgId = appPkgId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecretKey(String appSecretKey) {
            this.appSecretKey = appSecretKey;
            return this;
        }

        /**
         * User-defined Log:
         *
         * @return {@link CloudConfig.Builder}
         */
        public Builder setCloudConsoleLogProvider(NearLogCallback logProvider) {
            return this;
        }

        /**
         * Set the shard upload thread pool parameters
         *
         * @param parallelConfig {@link ParallelConfig }
         * @return CloudConfig.Builder
         */
        public Builder addCloudModuleParallelConfig(ParallelConfig parallelConfig) {
            parallelConfig.getClass();
            // Always ends in a NullPointerException.
            throw null;
        }

        /**
         * @return {@link CloudConfig}
         */
        public CloudConfig build() throws IllegalArgumentException {
            // Checks run in this order and the first empty credential throws; TextUtils.isEmpty
            // treats both null and "" as empty.
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appId must mot be null or empty");
            }

            if (TextUtils.isEmpty(appPkgId)) {
                throw new IllegalArgumentException("appPkgId must mot be null or empty");
            }

            if (TextUtils.isEmpty(appKey)) {
                throw new IllegalArgumentException("appKey must mot be null or empty");
            }

            if (TextUtils.isEmpty(appSecretKey)) {
                throw new IllegalArgumentException("appSecretKey must mot be null or empty");
            }

            // Writes RELEASE into the builder itself, so later build() calls on the same builder
            // also see RELEASE.
            if (env == null) {
                env = CloudEnv.RELEASE;
            }

            // Each call creates a new config, but all of them share the builder's map and set.
            return new CloudConfig(this);
        }
    }
}
