package com.heytap.cloudkit.libsync.io.limit;

/**
 * 网速控制接口类
 */
interface ICloudSpeedLimiter {

    /**
     * 获取限速类型
     *
     * @return 限速类型
     */
    String getType();
    /**
     * 是否已经限流
     *
     * @return 是否已经限流
     */
    boolean isLimit();

    /**
     * 限流百分比
     *
     * @return 限流百分比
     */
    double limitPercent();

    /**
     * 限流到什么时候
     *
     * @return 限流到什么时候
     */
    long limitToTs();

    /**
     * 设置是否限流
     * @param islimit 是否已经限流
     */
    void setLimit(boolean islimit);

    /**
     * 设置限流百分比
     * @param percent 0.0-1.0
     */
    void setLimitPercent(double percent);

    /**
     * 设置限流结束时间
     * @param limitToTs 限制速度的时间戳
     */
    void setLimitToTs(long limitToTs);

}
