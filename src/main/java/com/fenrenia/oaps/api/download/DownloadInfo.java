/*
 * Carries one package's download state as the provider reports it: status, progress percent, total
 * length, speed, error code and a client trace id. equals compares toString text, so two instances
 * are equal exactly when all seven fields print the same. The failure constants fill the negative
 * range from -10001 to -10009 for use as errorCode values.
 */
package com.fenrenia.oaps.api.download;

import com.jalrovik.analytics.AnalyticsTracker;

public class DownloadInfo {
    /**
     * Failure codes are distinct negative values. DOWNLOAD_FAILE_DEFAULT is -10001, and the others
     * run down to -10009.
     */
    public static final int DOWNLOAD_FAILE_DEFAULT = -10001;
    public static final int DOWNLOAD_FAILE_NO_SPACE = -10003;
    public static final int DOWNLOAD_FAILE_NO_WIFI = -10002;
    public static final int DOWNLOAD_FAILE_RESOURCE_LOAD_ERROR = -10005;
    public static final int DOWNLOAD_FAILE_RESOURCE_NOT_FOUND = -10006;
    public static final int DOWNLOAD_FAILE_RESOURCE_SERVER_ERROR = -10007;
    public static final int DOWNLOAD_FAILE_TIME_OUT = -10004;
    public static final int DOWNLOAD_FAIL_IDENTITY_AUTH_ERROR = -10009;
    public static final int DOWNLOAD_FAIL_TOKEN_AUTH_ERROR = -10008;
    private String clientTraceId;
    private int errorCode;
    private float percent;
    private String pkgName;
    private long speed;
    private int status;
    private long totalLength;

    /**
     * Leaves clientTraceId null, which prints as null in toString. The six-argument constructor
     * sets it to an empty string instead.
     */
    public DownloadInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any object whose toString text matches compares equal, whatever its class.
        return obj != null && toString().equals(obj.toString());
    }

    public String getClientTraceId() {
        return this.clientTraceId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public float getPercent() {
        return this.percent;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public long getSpeed() {
        return this.speed;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    public void setClientTraceId(String clientTraceId) {
        this.clientTraceId = clientTraceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    @Override
    public String toString() {
        // Example output: DownloadInfo{pkgName='a', status=1, percent=50.0, totalLength=100,
        // speed=0, errorCode=0, clientTraceId=' and then the trace id. The builder, the trace id
        // and the closing text go to AnalyticsTracker.finish.
        return AnalyticsTracker.finish(new StringBuilder("DownloadInfo{pkgName='").append(this.pkgName).append("', status=")
                .append(this.status).append(", percent=").append(this.percent).append(", totalLength=").append(this.totalLength)
                .append(", speed=").append(this.speed).append(", errorCode=").append(this.errorCode).append(", clientTraceId='"),
                this.clientTraceId, "'}");
    }

    public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode) {
        // Delegates with an empty trace id.
        this(pkgName, status, percent, totalLength, speed, errorCode, "");
    }

    public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode,
            String clientTraceId) {
        this.pkgName = pkgName;
        this.status = status;
        this.percent = percent;
        this.totalLength = totalLength;
        this.speed = speed;
        this.errorCode = errorCode;
        this.clientTraceId = clientTraceId;
    }
}
