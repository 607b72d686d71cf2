package com.heytap.cloudkit.libcommon.config;

import androidx.annotation.Keep;

@Keep
public class CloudRepeatFileConfig {
    /**
     * Both thresholds are fixed at construction, because the class has no setters.
     */
    private final int maxSuccessCount;
    private final int maxFailCount;


    /**
     * @param maxSuccessCount Threshold for recording the number of times a file has been uploaded on the cloud
     * @param maxFailCount    Threshold for uploading a file in the cloud and recording the number of failures
     */
    public CloudRepeatFileConfig(int maxSuccessCount, int maxFailCount) {
        this.maxSuccessCount = maxSuccessCount;
        this.maxFailCount = maxFailCount;
    }

    @Keep
    public static CloudRepeatFileConfig getDefault() {
        // Ten successes and thirty failures; the builder starts with this config.
        return new CloudRepeatFileConfig(10, 30);
    }

    public int getMaxFailCount() {
        return maxFailCount;
    }

    public int getMaxSuccessCount() {
        return maxSuccessCount;
    }
}
