/*
 * Holds the server-issued speed limit, which is active purely by time: it limits only while
 * limitToTs is a positive timestamp still in the future, and setLimit is ignored. The controller
 * fills it by copying the percent and timestamp from a freshly built instance.
 */
package com.heytap.cloudkit.libsync.io.limit;

/**
* 服务端限流
 */
public class CloudServerSpeedLimiter implements ICloudSpeedLimiter{


    /**
     * 限速百分比
     */
    private double limitPercent;
    /**
     * 限速截止的时间戳
     */
    private long limitToTs;


    public CloudServerSpeedLimiter() {
        // Starts at full speed (1.0). With limitToTs at 0, the limiter stays inactive until a
        // future timestamp is set.
        limitPercent = 1.0;
    }

    @Override
    public String getType() {
        return CloudSpeedLimitType.SERVER.type;
    }

    @Override
    public boolean isLimit() {
        boolean currentDiscardLimit = false;
        long current = System.currentTimeMillis();
        if (limitToTs > 0 && limitToTs > current) {
            currentDiscardLimit = true;

        }
        //服务端未限速时，限流百分比置为默认的
        if (!currentDiscardLimit) {
            // Side effect: once the deadline has passed, the stale percent is reset to 1.0, so
            // callers reading limitPercent afterwards see full speed.
            limitPercent = 1.0;
        }
        return currentDiscardLimit;
    }

    @Override
    public double limitPercent() {
        return limitPercent;
    }

    @Override
    public long limitToTs() {
        return limitToTs;
    }

    @Override
    public void setLimit(boolean islimit) {
        //ignore 根据时间戳来控制是否限速
    }

    @Override
    public void setLimitPercent(double percent) {
        this.limitPercent = percent;
    }

    @Override
    public void setLimitToTs(long limitToTs) {
        this.limitToTs = limitToTs;
    }


    @Override
    public String toString() {
        return "CloudServerSpeedLimiter{" +
                "isLimit=" + isLimit() +
                ", limitPercent=" + limitPercent +
                ", limitToTs=" + limitToTs +
                '}';
    }
}
