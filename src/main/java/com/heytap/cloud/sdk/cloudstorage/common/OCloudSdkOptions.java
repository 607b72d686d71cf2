package com.heytap.cloud.sdk.cloudstorage.common;

/**
 * 上传Sdk配置
 */
public class OCloudSdkOptions {
    /** 调试服务器地址
     *
     */
    private String mDebugServerHost = "";

    /** dnsHost */
    private String mDNSHost = "";

    /** deviceId */
    private String mDeviceId;

    /** log回调 */
    private ILogCallback mLogCallback;

    /** 使用日志 */
    private boolean isVerboseLog;

    /** 数据上传依赖接口 */
    private IStatisticsDispatcher mStatisticsDispatcher;

    /** 设备 id 回调 */
    private IDeviceIdCallback mDeviceIdCallback;

    /** 区域标志，默认空 */
    private String mRegionMark = "";

    /**
     * 获取已配置的 dns Host
     * @return dns Host
     */
    public String getDNSHost() {
        return mDNSHost;
    }

    /**
     * 获取已配置的调试服务器地址
     * @return mDebugServerHost
     */
    public String getDebugServerHost() {
        return mDebugServerHost;
    }

    /**
     * 获取已配置的设备 id
     * @return deviceId
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /** 获取已配置的设备id回调.
     *
     * @return 回调
     */
    public IDeviceIdCallback getDeviceIdCallback() {
        return mDeviceIdCallback;
    }

    /**
     * 获取已配置的log回调
     * @return mLogCallback
     */
    public ILogCallback getLogCallback() {
        return mLogCallback;
    }

    /**
     * 获取已配置的区域标志
     * @return mRegionMark
     */
    public String getRegionMark() {
        return mRegionMark;
    }

    /**
     * 获取已配置的数据上传依赖接口
     * @return StatisticsDispatcher
     */
    public IStatisticsDispatcher getStatisticsDispatcher() {
        return mStatisticsDispatcher;
    }

    /**
     * 判断是否配置了详细日志
     * @return boolean
     */
    public boolean isVerboseLog() {
        return isVerboseLog;
    }

    /**
     * Setters return this so calls can be chained; none of them validate or copy their argument.
     */
    public OCloudSdkOptions setDNSHost(String DNSHost) {
        this.mDNSHost = DNSHost;
        return this;
    }

    /** 设置调试服务器地址
     *
     * @param debugServerHost 调试服务器地址
     * @return 参数
     */
    public OCloudSdkOptions setDebugServerHost(String debugServerHost) {
        this.mDebugServerHost = debugServerHost;
        return this;
    }

    /** 设置设备 id
     *
     * @param deviceId 设备 id
     * @return 参数
     */
    public OCloudSdkOptions setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    /** 设置设备 id 回调.
     *
     * @param callback 设备 id 回调
     * @return 参数
     */
    public OCloudSdkOptions setDeviceIdCallback(IDeviceIdCallback callback) {
        this.mDeviceIdCallback = callback;
        return this;
    }

    /** 设置日志回调
     *
     * @param logCallback 日志回调
     * @return 参数
     */
    public OCloudSdkOptions setLogCallback(ILogCallback logCallback) {
        this.mLogCallback = logCallback;
        return this;
    }

    /** 设置区域标志
     *
     * @param regionMark 区域标志
     * @return 参数
     */
    public OCloudSdkOptions setRegionMark(String regionMark) {
        this.mRegionMark = regionMark;
        return this;
    }

    /** 设置数据上传分发依赖接口
     *
     * @param statisticsDispatcher 数据上传依赖接口
     * @return 参数
     */
    public OCloudSdkOptions setStatisticsDispatcher(IStatisticsDispatcher statisticsDispatcher) {
        this.mStatisticsDispatcher = statisticsDispatcher;
        return this;
    }

    /** 是否开启详细日志
     *
     * @param verboseLog true 开启
     * @return 参数
     */
    public OCloudSdkOptions setVerboseLog(boolean verboseLog) {
        this.isVerboseLog = verboseLog;
        return this;
    }
}
