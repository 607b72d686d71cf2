/*
 * Holds the app-side speed limit: a flag and a percentage that the controller sets directly
 * through setLimit and setLimitPercent. It never expires on its own, because limitToTs reports
 * Long.MAX_VALUE and setLimitToTs discards its argument. The controller consults it only when the
 * server limiter is not limiting.
 */
package com.heytap.cloudkit.libsync.io.limit;

/**
 * Android应用层控制的限流
 */
class CloudAppSpeedLimiter implements ICloudSpeedLimiter {
    /**
     * 当前是否限流
     */
    private boolean isLimit;


    /**
     * 限速百分比
     */
    private double limitPercent;

    public CloudAppSpeedLimiter() {
    }


    @Override
    public String getType() {
        return CloudSpeedLimitType.APP.type;
    }

    @Override
    public boolean isLimit() {
        return isLimit;
    }

    @Override
    public double limitPercent() {
        return limitPercent;
    }

    @Override
    public long limitToTs() {
        return Long.MAX_VALUE;
    }

    @Override
    public void setLimit(boolean isLimit) {
        this.isLimit = isLimit;

    }

    @Override
    public void setLimitPercent(double percent) {
        this.limitPercent = percent;
    }

    @Override
    public void setLimitToTs(long limitToTs) {
        //ignore
    }

    @Override
    public String toString() {
        return "CloudAppSpeedLimiter{" +
                "isLimit=" + isLimit +
                ", limitPercent=" + limitPercent +
                '}';
    }
}
